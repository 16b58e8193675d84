/*
 * Carries the state of a suspended GenreRepository.fetchGenre call: invokeSuspend saves the
 * resumed value, sets label's sign bit and calls fetchGenre on owner again with this object.
 */
package app.api;

import W3.e_2;
import Y3.c_2;

public final class FetchGenreContinuation extends c_2 {

   public final GenreRepository owner;

   /**
    * This class never reads or writes source.
    */
   public GenreRepository source;

   public Object result;

   public int label;

   public FetchGenreContinuation(GenreRepository owner, e_2 continuation) {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      this.label |= Integer.MIN_VALUE;
      return owner.fetchGenre(null, null, this);
   }
}
