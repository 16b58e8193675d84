/*
 * Carries the state of a suspended fetchProgressForTitle call: invokeSuspend saves the resumed
 * value, sets label's sign bit and calls the static WatchProgressRepository method again with this
 * object.
 */
package app.api;

import W3.e_2;
import Y3.c_2;

public final class FetchProgressForTitleContinuation extends c_2 {

   public Object result;

   public int label;

   /**
    * This class never reads or writes key.
    */
   public String key;

   public FetchProgressForTitleContinuation(e_2 continuation) {
      super(continuation);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      this.label |= Integer.MIN_VALUE;
      return WatchProgressRepository.fetchProgressForTitle(null, null, 0, null, null, this);
   }
}
