/*
 * Checked exception that carries a Status; its message joins two Status fields with ": ", and a
 * null second field becomes an empty string.
 */
package app.auth;

import com.google.android.gms.common.api.Status;

public class ApiException extends Exception {
    public final Status status;

    public ApiException(Status status) {
        super(status.a + ": " + (status.b != null ? status.b : ""));
        this.status = status;
    }
}
