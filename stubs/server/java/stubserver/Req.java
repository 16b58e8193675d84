// Stand-in for the app's backend and its Supabase auth/REST, for local runs and tests: one parsed HTTP request.
package stubserver;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;

/** Method, decoded path (no leading slash), query pairs in order, headers, body and the base URL. */
final class Req {
    final String method;
    final String path;
    final List<String[]> query;
    final Map<String, List<String>> headers;
    final byte[] body;
    /** "http://host:port/" as the client addressed this server. */
    final String base;

    Req(String method, String path, List<String[]> query, Map<String, List<String>> headers, byte[] body, String base) {
        this.method = method;
        this.path = path;
        this.query = query;
        this.headers = headers;
        this.body = body;
        this.base = base;
    }

    static List<String[]> parseQuery(String raw) {
        List<String[]> out = new ArrayList<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq);
            String v = eq < 0 ? "" : part.substring(eq + 1);
            out.add(new String[] {decode(k), decode(v)});
        }
        return out;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    /** First value of a query parameter, or null. */
    String q(String name) {
        for (String[] p : query) if (p[0].equals(name)) return p[1];
        return null;
    }

    /** First value of a query parameter, null when absent or blank. */
    String qs(String name) {
        String v = q(name);
        return v == null || v.isBlank() ? null : v.trim();
    }

    Integer qInt(String name) {
        String v = qs(name);
        if (v == null) return null;
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw ApiError.of(400, "Parâmetro inválido: " + name);
        }
    }

    String header(String name) {
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) return e.getValue().get(0);
        }
        return null;
    }

    String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The body parsed as JSON; an empty body is null. */
    Object json() {
        String text = bodyText();
        return text.isBlank() ? null : Json.parse(text);
    }

    /** The body as a JSON object; anything else is a 400 with the given message. */
    Map<String, Object> jsonObject(String message) {
        Object o;
        try {
            o = json();
        } catch (ApiError e) {
            throw ApiError.of(400, message);
        }
        Map<String, Object> m = Json.obj(o);
        if (m == null) throw ApiError.of(400, message);
        return m;
    }

    /** The Bearer token of the Authorization header, or null. */
    String bearer() {
        String h = header("Authorization");
        if (h == null || !h.regionMatches(true, 0, "Bearer ", 0, 7)) return null;
        String t = h.substring(7).trim();
        return t.isEmpty() ? null : t;
    }
}
