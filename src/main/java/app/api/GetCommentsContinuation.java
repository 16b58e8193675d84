/*
 * Carries the state of a suspended CommentRepository.getComments call: invokeSuspend saves the
 * resumed value, sets label's sign bit and calls getComments on owner again with this object.
 */
package app.api;

import W3.e_2;
import Y3.c_2;

public final class GetCommentsContinuation extends c_2 {

   public final CommentRepository owner;

   /**
    * This class never reads or writes source, index or key.
    */
   public CommentRepository source;

   public Object result;

   public int label;

   public int index;

   public String key;

   public GetCommentsContinuation(CommentRepository owner, e_2 continuation) {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      this.label |= Integer.MIN_VALUE;
      return owner.getComments(0, null, this);
   }
}
