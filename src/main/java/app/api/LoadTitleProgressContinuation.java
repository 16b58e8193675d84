/*
 * Carries the state of a suspended WatchProgressRepository.loadTitleProgress call: invokeSuspend
 * saves the resumed value, sets label's sign bit and calls loadTitleProgress on owner again with
 * this object.
 */
package app.api;

import W3.e_2;
import Y3.c_2;

public final class LoadTitleProgressContinuation extends c_2 {

   public final WatchProgressRepository owner;

   /**
    * This class never reads or writes source, key, title or index.
    */
   public WatchProgressRepository source;

   public Object result;

   public int label;

   public String key;

   public String title;

   public int index;

   public LoadTitleProgressContinuation(WatchProgressRepository owner, e_2 continuation) {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      this.label |= Integer.MIN_VALUE;
      return owner.loadTitleProgress(0, null, this);
   }
}
