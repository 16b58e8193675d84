package app.auth;

/**
 * Empty generic interface whose type parameter must extend Auth.
 */
public interface TypedApi<O extends Auth> {
}
