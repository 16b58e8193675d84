package app.api;

import W3.e_2;
import Y3.c_2;

public final class VerifyOtpContinuation extends c_2 {

   public final OtpAuthRepository owner;

   public OtpAuthRepository source;

   public Object result;

   public int label;

   public VerifyOtpContinuation(OtpAuthRepository owner, e_2 continuation) {
      super(continuation);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      // The sign bit marks a resume, and verifyOtp restores source from this frame instead of
      // restarting.
      this.label |= Integer.MIN_VALUE;
      return owner.verifyOtp(null, null, this);
   }
}
