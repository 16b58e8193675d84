package app.auth;

import sdk.SdkApi;

/**
 * Empty SdkApi-annotated interface; GmsClient extends it.
 */
@SdkApi
public interface SdkVisible {
}
