/*
 * Carries the state of a suspended DetailRepository.fetchShow call: invokeSuspend saves the
 * resumed value, sets label's sign bit and calls fetchShow on owner again with this object.
 */
package app.api;

import W3.e_2;
import Y3.c_2;

public final class FetchShowContinuation extends c_2 {

   public final DetailRepository owner;

   public Object result;

   public int label;

   /**
    * This class never reads or writes title.
    */
   public String title;

   public FetchShowContinuation(DetailRepository owner, e_2 continuation) {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      this.label |= Integer.MIN_VALUE;
      return owner.fetchShow(null, null, null, this);
   }
}
