/*
 * Carries the state of a suspended FavoritesRepository.syncFavorite call: invokeSuspend saves the
 * resumed value, sets label's sign bit and calls syncFavorite on owner again with this object.
 */
package app.api;

import W3.e_2;
import Y3.c_2;

public final class SyncFavoriteContinuation extends c_2 {

   public final FavoritesRepository owner;

   public Object result;

   public int label;

   /**
    * This class never reads or writes the fields from posterPath to rating, source included.
    */
   public String posterPath;

   public String overview;

   public String releaseDate;

   public FavoritesRepository source;

   public String title;

   public String subtitle;

   public int rating;

   public SyncFavoriteContinuation(FavoritesRepository owner, e_2 continuation) {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      this.label |= Integer.MIN_VALUE;
      return owner.syncFavorite(null, null, null, null, null, 0, null, this);
   }
}
