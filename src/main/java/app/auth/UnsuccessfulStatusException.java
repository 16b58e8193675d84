/*
 * ApiException subclass that passes its Status through unchanged, so the message format matches.
 */
package app.auth;

import com.google.android.gms.common.api.Status;

public final class UnsuccessfulStatusException extends ApiException {
    public UnsuccessfulStatusException(Status status) {
        super(status);
    }
}
