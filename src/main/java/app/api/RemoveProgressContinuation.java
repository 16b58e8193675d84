/*
 * Carries the state of a suspended WatchProgressRepository.removeProgress call: invokeSuspend
 * saves the resumed value, sets label's sign bit and calls removeProgress on owner again with this
 * object.
 */
package app.api;

import W3.e_2;
import Y3.c_2;

public final class RemoveProgressContinuation extends c_2 {

   public final WatchProgressRepository owner;

   /**
    * This class never reads or writes source, key, title, seconds, episode or season.
    */
   public WatchProgressRepository source;

   public Object result;

   public int label;

   public String key;

   public String title;

   public int seconds;

   public int episode;

   public int season;

   public RemoveProgressContinuation(WatchProgressRepository owner, e_2 continuation) {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      this.label |= Integer.MIN_VALUE;
      return owner.removeProgress(null, null, 0, null, 0, 0, this);
   }
}
