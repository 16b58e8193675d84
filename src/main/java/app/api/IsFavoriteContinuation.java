/*
 * Carries the state of a suspended FavoritesRepository.isFavorite call: invokeSuspend saves the
 * resumed value, sets label's sign bit and calls isFavorite on owner again with this object.
 */
package app.api;

import W3.e_2;
import Y3.c_2;

public final class IsFavoriteContinuation extends c_2 {

   public final FavoritesRepository owner;

   /**
    * This class never reads or writes source, key, title or index.
    */
   public FavoritesRepository source;

   public Object result;

   public int label;

   public String key;

   public String title;

   public int index;

   public IsFavoriteContinuation(FavoritesRepository owner, e_2 continuation) {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      this.label |= Integer.MIN_VALUE;
      return owner.isFavorite(null, null, 0, null, this);
   }
}
