// Stand-in for the app's backend and its Supabase auth/REST, for local runs and tests: one HTTP answer.
package stubserver;

import java.nio.charset.StandardCharsets;

/** Status, content type and body bytes of an answer. */
final class Resp {
    final int status;
    final String contentType;
    final byte[] body;

    Resp(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    static Resp json(int status, Object value) {
        return new Resp(status, "application/json; charset=utf-8", Json.write(value).getBytes(StandardCharsets.UTF_8));
    }

    static Resp ok(Object value) {
        return json(200, value);
    }

    static Resp empty(int status) {
        return new Resp(status, null, new byte[0]);
    }

    static Resp text(int status, String contentType, String text) {
        return new Resp(status, contentType, text.getBytes(StandardCharsets.UTF_8));
    }
}
