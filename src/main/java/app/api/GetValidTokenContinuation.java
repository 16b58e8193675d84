/*
 * Carries the state of a suspended TokenManager.getValidToken call: invokeSuspend saves the
 * resumed value, sets label's sign bit and calls getValidToken on owner again with this object.
 */
package app.api;

import W3.e_2;
import Y3.c_2;

public final class GetValidTokenContinuation extends c_2 {

   public final TokenManager owner;

   /**
    * Typed as an AuthSessionStore rather than the owner type; this class never reads or writes it.
    */
   public AuthSessionStore source;

   public Object result;

   public int label;

   public GetValidTokenContinuation(TokenManager owner, e_2 continuation) {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      this.label |= Integer.MIN_VALUE;
      return owner.getValidToken(0L, this);
   }
}
