package app.api;

import W3.e_2;
import Y3.c_2;

public final class VoteCommentContinuation extends c_2 {

   public final CommentRepository owner;

   public Object result;

   public int label;

   public VoteCommentContinuation(CommentRepository owner, e_2 continuation) {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      // The sign bit tells voteComment to resume with this frame rather than allocate a new one.
      this.label |= Integer.MIN_VALUE;
      return owner.voteComment(null, 0L, 0, this);
   }
}
