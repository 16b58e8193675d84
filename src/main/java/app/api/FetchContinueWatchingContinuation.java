/*
 * Carries the state of a suspended fetchContinueWatching call: invokeSuspend saves the resumed
 * value, sets label's sign bit and calls the static WatchProgressRepository.fetchContinueWatching
 * again, passing this object.
 */
package app.api;

import W3.e_2;
import Y3.c_2;

public final class FetchContinueWatchingContinuation extends c_2 {

   public Object result;

   public int label;

   public FetchContinueWatchingContinuation(e_2 continuation) {
      super(continuation);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      this.label |= Integer.MIN_VALUE;
      return WatchProgressRepository.fetchContinueWatching(null, null, null, this);
   }
}
