package app.auth;

import sdk.SdkApi;

/**
 * Empty interface annotated SdkApi; it declares no members of its own.
 */
@SdkApi
public interface SdkMarker {
}
