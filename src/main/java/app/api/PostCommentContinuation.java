/*
 * Carries the state of a suspended CommentRepository.postComment call: invokeSuspend saves the
 * resumed value in result, sets label's sign bit and calls postComment on owner again, passing
 * this object last.
 */
package app.api;

import W3.e_2;
import Y3.c_2;

public final class PostCommentContinuation extends c_2 {

   public final CommentRepository owner;

   public Object result;

   public int label;

   public PostCommentContinuation(CommentRepository owner, e_2 continuation) {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      this.label |= Integer.MIN_VALUE;
      return owner.postComment(null, null, null, false, 0, null, null, null, this);
   }
}
