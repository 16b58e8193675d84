/*
 * Empty AuthBase implementation; Auth.defaultOptions holds one shared instance.
 */
package app.auth;

public final class NoOptions implements Auth.AuthBase {
}
