/*
 * Rebuilds Scope, Status or SavedIntState objects from a Parcel, chosen by the kind given at
 * construction: 0 gives Scope, 1 gives Status, and any other value gives SavedIntState. The first
 * two kinds read a block of tagged fields, looping until the parcel position reaches the end
 * offset returned by validateHeader. Each field is assigned by its tag, and unknown tags are
 * skipped. newArray uses the same kind mapping, so its arrays match the objects createFromParcel
 * returns.
 */
package app.auth;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;

import common.ConnectionOutcome;
import parcel.ParcelReader;
import savedstate.SavedIntState;

public final class ParcelCreator implements Parcelable.Creator {
    public final int kind;

    public ParcelCreator(int i) {
        this.kind = i;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            case 0:
                int scopeEnd = ParcelReader.validateHeader(parcel);
                String string = null;
                int i = 0;
                while (parcel.dataPosition() < scopeEnd) {
                    int scopeHeader = parcel.readInt();
                    // Casting to char keeps the low 16 bits of the header, which this switch
                    // treats as the field tag; a header whose low 16 bits equal 2 selects the
                    // string field.
                    switch ((char) scopeHeader) {
                        case 1:
                            i = ParcelReader.readInt(scopeHeader, parcel);
                            break;
                        case 2:
                            string = ParcelReader.readString(scopeHeader, parcel);
                            break;
                        default:
                            // Unknown tags are skipped rather than rejected, so a parcel carrying
                            // extra fields still decodes.
                            ParcelReader.skipUnknownField(scopeHeader, parcel);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(scopeEnd, parcel);
                // Fields that never appear keep their starting values: a block with only tag 2
                // gives Scope(0, thatString).
                return new Scope(i, string);
            case 1:
                int statusEnd = ParcelReader.validateHeader(parcel);
                String message = null;
                PendingIntent pendingIntent = null;
                ConnectionOutcome outcome = null;
                // Tags 1 to 4 fill the code, message, pending intent and outcome; any absent field
                // stays 0 or null.
                int statusCode = 0;
                while (parcel.dataPosition() < statusEnd) {
                    int statusHeader = parcel.readInt();
                    switch ((char) statusHeader) {
                        case 1:
                            statusCode = ParcelReader.readInt(statusHeader, parcel);
                            break;
                        case 2:
                            message = ParcelReader.readString(statusHeader, parcel);
                            break;
                        case 3:
                            pendingIntent = (PendingIntent) ParcelReader.readParcelable(parcel, statusHeader, PendingIntent.CREATOR);
                            break;
                        case 4:
                            outcome = (ConnectionOutcome) ParcelReader.readParcelable(parcel, statusHeader, ConnectionOutcome.CREATOR);
                            break;
                        default:
                            ParcelReader.skipUnknownField(statusHeader, parcel);
                            break;
                    }
                }
                ParcelReader.ensureAtEnd(statusEnd, parcel);
                return new Status(statusCode, message, pendingIntent, outcome);
            default:
                // Any kind other than 0 or 1, such as 2 or -1, ends up here; the value int is read
                // after the constructor call, from the parcel's current position.
                SavedIntState savedState = new SavedIntState(parcel);
                savedState.value = parcel.readInt();
                return savedState;
        }
    }

    @Override
    public final Object[] newArray(int i) {
        switch (this.kind) {
            case 0:
                return new Scope[i];
            case 1:
                return new Status[i];
            default:
                return new SavedIntState[i];
        }
    }
}
