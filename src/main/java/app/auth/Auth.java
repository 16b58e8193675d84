/*
 * Marker hierarchy for option types: AccountAuth and ScopeAuth extend both AuthMarker and
 * AuthBase, while GoogleAccountAuth extends only AuthMarker.
 */
package app.auth;

import android.accounts.Account;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public interface Auth {
    /**
     * One shared NoOptions instance, created when Auth is initialised.
     */
    public static final NoOptions defaultOptions = new NoOptions();

    public interface AccountAuth extends AuthMarker, AuthBase {
        Account getAccount();
    }

    public interface AuthBase extends Auth {
    }

    public interface AuthMarker extends Auth {
    }

    public interface GoogleAccountAuth extends AuthMarker {
        GoogleSignInAccount getSignInAccount();
    }

    public interface ScopeAuth extends AuthMarker, AuthBase {
    }
}
