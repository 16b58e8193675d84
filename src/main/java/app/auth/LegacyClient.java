/*
 * Deprecated empty interface whose members all come from ClientCallbacks.
 */
package app.auth;

import compat.ClientCallbacks;

@Deprecated
public interface LegacyClient extends ClientCallbacks {
}
