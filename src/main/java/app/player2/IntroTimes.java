/*
 * Immutable value holding intro start, intro end and credits start in milliseconds plus a database
 * flag, with value-based equals, hashCode and toString. The flags constructor and the two-argument
 * one both funnel into the four-field constructor, which alone assigns the fields.
 */
package app.player2;

import com.google.android.gms.internal.ads.jz;

public final class IntroTimes {
    public final long introStartMs;
    public final long introEndMs;
    public final long creditsStartMs;
    public final boolean fromDatabase;

    // Bit 4 of flags puts creditsStartMs to 0; bit 8 sets fromDatabase.
    public IntroTimes(
            long introStartMs,
            long introEndMs,
            long creditsStartMs,
            int flags
    ) {
        // Example: flags 4 gives creditsStartMs 0 and fromDatabase false; flags 8 keeps the passed
        // credits value and sets fromDatabase true; other bits have no effect.
        this(
                introStartMs,
                introEndMs,
                (flags & 4) != 0 ? 0L : creditsStartMs,
                (flags & 8) != 0
        );
    }

    // The two-argument form, as IntroDetector builds saved times: both defaults (flags 12).
    public IntroTimes(long introStartMs, long introEndMs) {
        // So new IntroTimes(1000, 5000) holds creditsStartMs 0 and fromDatabase true.
        this(introStartMs, introEndMs, 0L, 12);
    }

    public IntroTimes(
            long introStartMs,
            long introEndMs,
            long creditsStartMs,
            boolean fromDatabase
    ) {
        this.introStartMs = introStartMs;
        this.introEndMs = introEndMs;
        this.creditsStartMs = creditsStartMs;
        this.fromDatabase = fromDatabase;
    }

    public final long getIntroStartMs() {
        return this.introStartMs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof IntroTimes)) return false;

        // All four fields must match; two times that differ only in fromDatabase are unequal.
        return this.introStartMs == ((IntroTimes) obj).introStartMs &&
                this.introEndMs == ((IntroTimes) obj).introEndMs &&
                this.creditsStartMs == ((IntroTimes) obj).creditsStartMs &&
                this.fromDatabase == ((IntroTimes) obj).fromDatabase;
    }

    @Override
    public final int hashCode() {
        // Folds the same four fields that equals compares, in declaration order.
        int startMs = Long.hashCode(this.introStartMs);
        int endMs = jz.f(startMs * 31, this.introEndMs, 31);
        int creditMs = jz.f(endMs, this.creditsStartMs, 31);

        return creditMs + Boolean.hashCode(this.fromDatabase);
    }

    @Override
    public final String toString() {
        return "IntroTimes(introStartMs=" + introStartMs + ", introEndMs=" + introEndMs + ", creditsStartMs="
                + creditsStartMs + ", fromDatabase=" + fromDatabase + ")";
    }

}
