/*
 * Carries the state of a suspended DetailRepository.fetchReviews call: invokeSuspend saves the
 * resumed value, sets label's sign bit and calls fetchReviews on owner2 again with this object.
 */
package app.api;

import W3.e_2;
import Y3.c_2;

public final class FetchReviewsContinuation extends c_2 {

   /**
    * Unlike owner2, owner is not final and is never used by this class; index is untouched here
    * too.
    */
   public DetailRepository owner;

   public final DetailRepository owner2;

   public Object result;

   public int label;

   public int index;

   public FetchReviewsContinuation(DetailRepository owner2, e_2 continuation) {
      super(continuation);
      this.owner2 = owner2;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      this.label |= Integer.MIN_VALUE;
      return owner2.fetchReviews(0, this);
   }
}
