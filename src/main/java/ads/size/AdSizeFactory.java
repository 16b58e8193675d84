/*
 * Declares how an AdSizeSpec is built for an ad unit, with width and height lookup delegated to a
 * caller-supplied resolver.
 */
package ads.size;

import android.content.Context;

public interface AdSizeFactory {
    @annotations.InterfaceMarker
    interface AdSizeResolver {
        int resolveWidth(Context context, String unitId, boolean isFluid);
        int resolveHeight(Context context, String unitId);
    }

    AdSizeSpec createAd(Context context, String unitId, AdSizeResolver resolver);
}
