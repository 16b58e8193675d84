// Stand-in for the app's backend and its Supabase auth/REST, for local runs and tests: JSON and small value helpers.
package stubserver;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.Normalizer;
import java.util.*;

/** Moshi's generic Map/List adapter plus helpers to read loosely typed trees. */
final class Json {
    private static final JsonAdapter<Object> ADAPTER = new Moshi.Builder().build().adapter(Object.class).serializeNulls();

    private Json() {}

    /** Parses JSON text; whole-number doubles become Long so that ids compare and print as integers. */
    static Object parse(String text) {
        try {
            return normalize(ADAPTER.fromJson(text));
        } catch (IOException | RuntimeException e) {
            throw new ApiError(400, map("message", "Invalid JSON: " + e.getMessage(), "code", "PGRST102"));
        }
    }

    static Object load(Path file) throws IOException {
        return normalize(ADAPTER.fromJson(Files.readString(file, StandardCharsets.UTF_8)));
    }

    static String write(Object value) {
        return ADAPTER.toJson(value);
    }

    @SuppressWarnings("unchecked")
    static Object normalize(Object v) {
        if (v instanceof Double d && !d.isInfinite() && d == Math.rint(d) && Math.abs(d) < 9e15) return d.longValue();
        if (v instanceof Map<?, ?> m) {
            Map<String, Object> out = new LinkedHashMap<>();
            m.forEach((k, x) -> out.put((String) k, normalize(x)));
            return out;
        }
        if (v instanceof List<?> l) {
            List<Object> out = new ArrayList<>();
            for (Object x : l) out.add(normalize(x));
            return out;
        }
        return v;
    }

    /** Deep copy of a tree (maps and lists), so callers can change answers freely. */
    static Object copy(Object v) {
        return normalize(v);
    }

    /** Builds an ordered map from key, value pairs. */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> obj(Object v) {
        return v instanceof Map ? (Map<String, Object>) v : null;
    }

    @SuppressWarnings("unchecked")
    static List<Object> list(Object v) {
        return v instanceof List ? (List<Object>) v : new ArrayList<>();
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> objs(Object v) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Object o : list(v)) if (o instanceof Map) out.add((Map<String, Object>) o);
        return out;
    }

    static String str(Object v) {
        return v == null ? null : v instanceof String s ? s : String.valueOf(v);
    }

    static Long lng(Object v) {
        if (v instanceof Number n) return n.longValue();
        if (v instanceof String s) {
            try {
                return Long.parseLong(s.trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    static double dbl(Object v) {
        if (v instanceof Number n) return n.doubleValue();
        try {
            return v == null ? 0 : Double.parseDouble(v.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean truthy(Object v) {
        return Boolean.TRUE.equals(v) || "true".equals(v);
    }

    private static final java.time.format.DateTimeFormatter ISO =
            java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").withZone(java.time.ZoneOffset.UTC);

    /** The current time as fixed-width ISO-8601 UTC text (millisecond precision), so such texts sort in time order. */
    static String now() {
        return ISO.format(java.time.Instant.now());
    }

    /** Lower-cased text without accents, for case- and accent-insensitive matching. */
    static String fold(String s) {
        if (s == null) return "";
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}+", "").toLowerCase(Locale.ROOT);
    }

    /** Orders values the way the stub needs: numbers numerically, other values as text. */
    static int compare(Object a, Object b) {
        if (a instanceof Number x && b instanceof Number y) return Double.compare(x.doubleValue(), y.doubleValue());
        if (a instanceof Boolean x && b instanceof Boolean y) return Boolean.compare(x, y);
        return String.valueOf(a).compareTo(String.valueOf(b));
    }
}
