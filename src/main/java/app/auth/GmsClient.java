/*
 * SdkApi-annotated client contract covering the connection lifecycle: connect with sign-in
 * callbacks, disconnect with or without a reason, and query connection state. It also fetches a
 * remote service for a set of scopes and reports requirements such as minimum APK version and
 * whether sign-in is needed.
 */
package app.auth;

import common.ApiFeature;

import java.util.Set;

import sdk.SdkApi;

@SdkApi
public interface GmsClient extends SdkVisible {
    Set getScopes();

    void connect(com.google.android.gms.common.internal.d_2 signInCallbacks);

    void disconnect();

    void disconnect(String reason);

    ApiFeature[] getAvailableFeatures();

    String getEndpointPackageName();

    String getLastDisconnectMessage();

    int getMinApkVersion();

    void getRemoteService(com.google.android.gms.common.internal.m_2 remoteService, Set scopes);

    boolean isConnected();

    boolean isConnecting();

    void onUserSignOut(com.google.android.gms.common.internal.e_2 signOutCallbacks);

    boolean requiresGooglePlayServices();

    boolean requiresSignIn();
}
