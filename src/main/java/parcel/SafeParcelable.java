/*
 * Parcelable extension that declares the string constant NULL and eight nested marker annotations,
 * none of which has members.
 */
package parcel;

import android.os.Parcelable;

import annotations.ConstantMarker;

public abstract interface SafeParcelable extends Parcelable {

    @ConstantMarker
    public static final String NULL = "SAFE_PARCELABLE_NULL_STRING";

    /**
     * None of these annotations declares a retention policy, so Java gives them CLASS retention
     * and they can't be read through reflection at run time.
     */
    public @interface ParcelConstructor { }

    public @interface ParcelClass { }

    public @interface ParcelCreator { }

    public @interface ParcelIndicator { }

    public @interface ParcelVersion { }

    public @interface ParcelField { }

    public @interface ParcelKeep { }

    public @interface ParcelReserved { }
}
