/*
 * Carries the state of a suspended CommentRepository.reportComment call: invokeSuspend saves the
 * resumed value in result, sets label's sign bit and calls reportComment on owner again with this
 * object.
 */
package app.api;

import W3.e_2;
import Y3.c_2;

public final class ReportCommentContinuation extends c_2 {

   public final CommentRepository owner;

   public Object result;

   public int label;

   public ReportCommentContinuation(CommentRepository owner, e_2 continuation) {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      this.label |= Integer.MIN_VALUE;
      return owner.reportComment(null, null, 0L, null, this);
   }
}
