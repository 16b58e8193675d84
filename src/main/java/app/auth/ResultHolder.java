package app.auth;

/**
 * Empty generic interface whose type parameter is bounded by Result.
 */
public interface ResultHolder<R extends Result> {
}
