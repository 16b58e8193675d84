/*
 * Deprecated empty interface whose members all come from ApiCallbacks.
 */
package app.auth;

import compat.ApiCallbacks;

@Deprecated
public interface LegacyApi extends ApiCallbacks {
}
