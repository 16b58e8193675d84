/*
 * Holds an ad size as a kind code plus width and height, and builds one from a zzq request.
 */
package ads.size;

import com.google.android.gms.ads.internal.client.zzq;

/**
 * A lightweight representation of a `zzq`.
 */
public final class AdSizeSpec {
    public int kind;
    public int height;
    public int width;

    public AdSizeSpec() {
        this.kind = 0;
        this.height = 0;
        this.width = 0;
    }

    public AdSizeSpec(int kind, int width, int height) {
        this.kind = kind;
        this.width = width;
        this.height = height;
    }

    /**
     * Takes height before width, unlike the three-argument constructor, so swapped arguments
     * silently transpose dimensions.
     */
    public AdSizeSpec(int kind, int height, int width, boolean dynamic) {
        this.kind = kind;
        this.height = height;
        this.width = width;
    }

    /**
     * Flags are tested in order zzd, zzi, zzh and the first true one wins, giving kind 3, 2 or 0
     * with zero size; otherwise kind 1 takes zzf_2 as width and zzc as height.
     */
    public static AdSizeSpec fromRequest(zzq request) {
        // Map flags to kinds
        if (request.zzd) return new AdSizeSpec(3, 0, 0);
        if (request.zzi) return new AdSizeSpec(2, 0, 0);
        if (request.zzh) return new AdSizeSpec(0, 0, 0);
        // Explicit fixed size
        return new AdSizeSpec(1, request.zzf_2, request.zzc);
    }

    /**
     * Kind 3 is the one fromRequest assigns when zzd is set.
     */
    public boolean isFluid() {
        return kind == 3;
    }
}
