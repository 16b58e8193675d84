/*
 * Carries the state of a suspended WatchProgressRepository.syncTvContinueWatching call:
 * invokeSuspend saves the resumed value in result, sets label's sign bit and calls
 * syncTvContinueWatching on owner again with this object.
 */
package app.api;

import W3.e_2;
import Y3.c_2;

public final class SyncTvContinueWatchingContinuation extends c_2 {

   public final WatchProgressRepository owner;

   public Object result;

   public int label;

   public SyncTvContinueWatchingContinuation(WatchProgressRepository owner, e_2 continuation) {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      this.label |= Integer.MIN_VALUE;
      return owner.syncTvContinueWatching(null, null, this);
   }
}
