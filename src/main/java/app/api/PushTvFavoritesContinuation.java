/*
 * Carries the state of a suspended FavoritesRepository.pushTvFavorites call: invokeSuspend saves
 * the resumed value in result, sets label's sign bit and calls pushTvFavorites on owner again with
 * this object.
 */
package app.api;

import W3.e_2;
import Y3.c_2;

public final class PushTvFavoritesContinuation extends c_2 {

   public final FavoritesRepository owner;

   public Object result;

   public int label;

   public PushTvFavoritesContinuation(FavoritesRepository owner, e_2 continuation) {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      this.label |= Integer.MIN_VALUE;
      return owner.pushTvFavorites(null, null, this);
   }
}
