/*
 * Carries the state of a suspended removeRemoteFavorite call: invokeSuspend saves the resumed
 * value, sets label's sign bit and calls the static FavoritesRepository.removeRemoteFavorite again
 * with this object.
 */
package app.api;

import W3.e_2;
import Y3.c_2;

public final class RemoveRemoteFavoriteContinuation extends c_2 {

   public Object result;

   public int label;

   public RemoveRemoteFavoriteContinuation(e_2 continuation) {
      super(continuation);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      this.label |= Integer.MIN_VALUE;
      return FavoritesRepository.removeRemoteFavorite(null, null, 0, null, null, this);
   }
}
