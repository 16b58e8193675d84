/*
 * Carries the state of a suspended TokenManager.refreshSession call: invokeSuspend saves the
 * resumed value, sets label's sign bit and calls refreshSession on owner again with this object.
 */
package app.api;

import W3.e_2;
import Y3.c_2;

public final class RefreshSessionContinuation extends c_2 {

   public final TokenManager owner;

   public AuthSessionStore source;

   public int label;

   public B4.d_2 progress;

   /**
    * This class never uses result$data, source, progress or timestamp.
    */
   public Object result$data;

   public Object value;

   public long timestamp;

   public RefreshSessionContinuation(TokenManager owner, e_2 continuation) {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      // Unlike the sibling classes, the resumed value goes into value, not into a field named
      // result.
      this.value = $result;
      this.label |= Integer.MIN_VALUE;
      return owner.refreshSession(null, null, 0L, this);
   }
}
