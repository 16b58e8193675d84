/*
 * Carries the state of a suspended upsertRemoteFavorite call: invokeSuspend saves the resumed
 * value, sets label's sign bit and calls the static FavoritesRepository.upsertRemoteFavorite again
 * with this object.
 */
package app.api;

import W3.e_2;
import Y3.c_2;

public final class UpsertRemoteFavoriteContinuation extends c_2 {

   public Object result;

   public int label;

   public UpsertRemoteFavoriteContinuation(e_2 continuation) {
      super(continuation);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      this.label |= Integer.MIN_VALUE;
      return FavoritesRepository.upsertRemoteFavorite(null, null, 0, null, null, null, null, null, this);
   }
}
