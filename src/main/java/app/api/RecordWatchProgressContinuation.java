/*
 * Carries the state of a suspended WatchProgressRepository.recordWatchProgress call: invokeSuspend
 * saves the resumed value, sets label's sign bit and calls recordWatchProgress on owner again with
 * this object.
 */
package app.api;

import W3.e_2;
import Y3.c_2;

public final class RecordWatchProgressContinuation extends c_2 {

   public final WatchProgressRepository owner;

   /**
    * This class never reads or writes any of the fields from source to overview; they are public
    * slots for the recordWatchProgress arguments, namely strings for key, title, subtitle,
    * posterPath and overview, and ints for progress, duration, seconds, episode and season.
    */
   public WatchProgressRepository source;

   public Object result;

   public int label;

   public String key;

   public String title;

   public int progress;

   public String subtitle;

   public int duration;

   public String posterPath;

   public int seconds;

   public int episode;

   public int season;

   public String overview;

   public RecordWatchProgressContinuation(WatchProgressRepository owner, e_2 continuation) {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      this.label |= Integer.MIN_VALUE;
      return owner.recordWatchProgress(null, null, 0, null, 0, 0, null, null, 0, 0, this);
   }
}
