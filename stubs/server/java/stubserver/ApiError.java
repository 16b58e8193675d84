// Stand-in for the app's backend and its Supabase auth/REST, for local runs and tests: an HTTP error answer thrown by handlers.
package stubserver;

/** Thrown by handlers to answer with a status and a JSON body. */
final class ApiError extends RuntimeException {
    private static final long serialVersionUID = 1L;
    final int status;
    final Object body;

    ApiError(int status, Object body) {
        super(String.valueOf(body), null, false, false);
        this.status = status;
        this.body = body;
    }

    /** An error answer of the form {"error": message}, as the app's own api/ endpoints give. */
    static ApiError of(int status, String message) {
        return new ApiError(status, Json.map("error", message));
    }
}
