// Stand-in for the app's backend and its Supabase auth/REST, for local runs and tests: PostgREST-style tables kept in memory.
package stubserver;

import java.util.*;

/** rest/v1/&lt;table&gt; (GET, POST, PATCH, DELETE) with row-level rules, and rest/v1/rpc/vote_comment. */
final class Rest {
    /** owner: the column holding the user id; publicRead: anyone may read; unique: the natural key; notNull: required columns. */
    record Table(String name, String owner, boolean publicRead, List<String> columns, List<String> unique, List<String> notNull) {}

    private static final Set<String> RESERVED = Set.of("select", "order", "limit", "offset", "on_conflict", "columns");
    private static final Map<String, Table> TABLES = new LinkedHashMap<>();

    static {
        add(new Table("user_profiles", "user_id", false, List.of("user_id", "profiles", "created_at", "updated_at"),
                List.of("user_id"), List.of("user_id")));
        add(new Table("favorites", "user_id", false, List.of("id", "user_id", "tmdb_id", "media_type", "title", "poster_path",
                "original_language", "created_at", "updated_at"), List.of("user_id", "tmdb_id", "media_type"),
                List.of("user_id", "tmdb_id", "media_type")));
        add(new Table("watch_progress", "user_id", false, List.of("id", "user_id", "tmdb_id", "media_type", "season", "episode",
                "title", "poster_path", "position_seconds", "duration_seconds", "created_at", "updated_at"),
                List.of("user_id", "tmdb_id", "media_type", "season", "episode"),
                List.of("user_id", "tmdb_id", "media_type", "season", "episode")));
        add(new Table("title_comments", "user_id", true, List.of("id", "tmdb_id", "media_type", "user_id", "user_display_name",
                "is_vip_author", "comment_text", "parent_id", "author_avatar", "created_at", "up_count", "down_count", "is_hidden"),
                List.of("id"), List.of("tmdb_id", "media_type", "user_id", "comment_text")));
        add(new Table("comment_reports", "reporter_id", false, List.of("id", "comment_id", "reporter_id", "reason", "created_at"),
                List.of("id"), List.of("comment_id", "reporter_id", "reason")));
    }

    private static void add(Table t) {
        TABLES.put(t.name(), t);
    }

    private final Auth auth;
    private final Map<String, List<Map<String, Object>>> data = new HashMap<>();
    private final Map<String, Long> nextId = new HashMap<>();
    /** comment id -> (user id -> vote 1 or -1). */
    private final Map<Long, Map<String, Integer>> votes = new HashMap<>();

    Rest(Auth auth) {
        this.auth = auth;
        for (String t : TABLES.keySet()) data.put(t, new ArrayList<>());
    }

    /** The stored rows of a table (live list; callers only read it). */
    List<Map<String, Object>> rows(String table) {
        return data.get(table);
    }

    Resp handle(Req r, String sub) {
        if (sub.equals("rpc/vote_comment")) return vote(r);
        if (sub.startsWith("rpc/")) {
            throw new ApiError(404, Json.map("code", "PGRST202", "message", "Could not find the function public." + sub.substring(4)));
        }
        Table t = TABLES.get(sub);
        if (t == null) throw new ApiError(404, Json.map("code", "42P01", "message", "relation \"public." + sub + "\" does not exist"));
        StubServer.only(r, "GET", "POST", "PATCH", "DELETE");
        String user = auth.optionalUser(r);
        boolean read = r.method.equals("GET") || r.method.equals("HEAD");
        if (user == null && !(read && t.publicRead())) throw new ApiError(401, Json.map("code", "42501", "message", "JWT required"));
        Prefer prefer = new Prefer(r.header("Prefer"));
        switch (r.method) {
            case "POST": return insert(r, t, user, prefer);
            case "PATCH": return update(r, t, user, prefer);
            case "DELETE": return delete(r, t, user, prefer);
            default: return Resp.ok(project(page(r, sort(r, t, match(r, t, user))), r, t));
        }
    }

    /**
     * Only return=representation and the two resolution values are read here; other Prefer
     * settings, such as count=exact, return=headers-only or missing=default, are ignored, whereas
     * PostgREST honours them.
     */
    private record Prefer(boolean representation, String resolution) {
        Prefer(String header) {
            this(header != null && header.contains("return=representation"),
                    header == null ? null : header.contains("resolution=merge-duplicates") ? "merge"
                            : header.contains("resolution=ignore-duplicates") ? "ignore" : null);
        }
    }

    private static void checkColumn(Table t, String col) {
        if (!t.columns().contains(col)) {
            throw new ApiError(400, Json.map("code", "42703", "message", "column " + t.name() + "." + col + " does not exist"));
        }
    }

    private static String text(Object v) {
        return v == null ? null : Json.str(v);
    }

    /** Rows the user may see that pass every filter of the query. */
    private List<Map<String, Object>> match(Req r, Table t, String user) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<String[]> filters = new ArrayList<>();
        for (String[] p : r.query) {
            if (RESERVED.contains(p[0])) continue;
            checkColumn(t, p[0]);
            filters.add(p);
        }
        boolean ownOnly = !t.publicRead() || !(r.method.equals("GET") || r.method.equals("HEAD"));
        for (Map<String, Object> row : data.get(t.name())) {
            if (ownOnly && !user.equals(row.get(t.owner()))) continue;
            boolean ok = true;
            for (String[] f : filters) ok &= test(row.get(f[0]), f[1]);
            if (ok) out.add(row);
        }
        return out;
    }

    private static boolean test(Object value, String filter) {
        int dot = filter.indexOf('.');
        String op = dot < 0 ? filter : filter.substring(0, dot);
        String arg = dot < 0 ? "" : filter.substring(dot + 1);
        String v = text(value);
        // Only eq, neq, is and in are understood, and is takes just null, true or false; gt, lt,
        // like, the not. prefix and the other PostgREST operators fall through to the parse error
        // here, whereas PostgREST accepts them.
        switch (op) {
            case "eq": return v != null && v.equals(arg);
            case "neq": return v != null && !v.equals(arg);
            case "is":
                if (arg.equals("null")) return value == null;
                if (arg.equals("true") || arg.equals("false")) return value != null && v.equals(arg);
                break;
            case "in":
                if (arg.startsWith("(") && arg.endsWith(")")) {
                    for (String s : arg.substring(1, arg.length() - 1).split(",")) {
                        if (v != null && v.equals(s.trim().replaceAll("^\"|\"$", ""))) return true;
                    }
                    return false;
                }
                break;
            default:
        }
        throw new ApiError(400, Json.map("code", "PGRST100", "message", "failed to parse filter (" + filter + ")"));
    }

    private List<Map<String, Object>> sort(Req r, Table t, List<Map<String, Object>> rows) {
        String order = r.qs("order");
        if (order == null) return rows;
        Comparator<Map<String, Object>> cmp = null;
        for (String term : order.split(",")) {
            String[] parts = term.trim().split("\\.");
            String col = parts[0];
            checkColumn(t, col);
            List<String> mods = Arrays.asList(parts).subList(1, parts.length);
            boolean desc = mods.contains("desc");
            boolean nullsFirst = mods.contains("nullsfirst") || (desc && !mods.contains("nullslast"));
            Comparator<Map<String, Object>> c = (a, b) -> {
                Object x = a.get(col), y = b.get(col);
                if (x == null || y == null) return x == y ? 0 : (x == null) == nullsFirst ? -1 : 1;
                int res = Json.compare(x, y);
                return desc ? -res : res;
            };
            cmp = cmp == null ? c : cmp.thenComparing(c);
        }
        List<Map<String, Object>> out = new ArrayList<>(rows);
        out.sort(cmp);
        return out;
    }

    /**
     * Paging comes only from the offset and limit parameters; a Range header is ignored and no
     * Content-Range header is sent back, unlike PostgREST.
     */
    private static List<Map<String, Object>> page(Req r, List<Map<String, Object>> rows) {
        Integer offset = r.qInt("offset"), limit = r.qInt("limit");
        int from = Math.min(rows.size(), Math.max(0, offset == null ? 0 : offset));
        int to = limit == null ? rows.size() : Math.min(rows.size(), from + Math.max(0, limit));
        return rows.subList(from, to);
    }

    /** Copies of the rows holding only the selected columns (nested selects are ignored). */
    private static List<Object> project(List<Map<String, Object>> rows, Req r, Table t) {
        String select = r.qs("select");
        List<String[]> cols = new ArrayList<>();
        int depth = 0;
        StringBuilder cur = new StringBuilder();
        for (char ch : ((select == null ? "*" : select) + ",").toCharArray()) {
            if (ch == '(') depth++;
            if (ch == ')') depth--;
            if (ch == ',' && depth == 0) {
                String item = cur.toString().trim();
                cur.setLength(0);
                if (item.isEmpty() || item.contains("(")) continue;
                if (item.equals("*")) {
                    for (String c : t.columns()) cols.add(new String[] {c, c});
                    continue;
                }
                // A trailing ::type cast is dropped and the stored value is copied as it is, so
                // the cast is not applied as PostgREST would apply it.
                String name = item.replaceAll("::\\w+$", "");
                int colon = name.indexOf(':');
                String[] pair = colon < 0 ? new String[] {name, name} : new String[] {name.substring(0, colon), name.substring(colon + 1)};
                checkColumn(t, pair[1]);
                cols.add(pair);
            } else {
                cur.append(ch);
            }
        }
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (String[] c : cols) m.put(c[0], Json.copy(row.get(c[1])));
            out.add(m);
        }
        return out;
    }

    private Resp written(Req r, Table t, Prefer prefer, List<Map<String, Object>> rows, int status) {
        if (!prefer.representation()) return Resp.empty(status == 201 ? 201 : 204);
        return Resp.json(status, project(rows, r, t));
    }

    private static ApiError rls(Table t) {
        return new ApiError(403, Json.map("code", "42501", "message", "new row violates row-level security policy for table \"" + t.name() + "\""));
    }

    private Map<String, Object> findComment(Object id) {
        for (Map<String, Object> c : data.get("title_comments")) if (c.get("id").equals(Json.lng(id))) return c;
        return null;
    }

    private Resp insert(Req r, Table t, String user, Prefer prefer) {
        Object body = r.json();
        List<Map<String, Object>> input = body instanceof List ? Json.objs(body) : new ArrayList<>();
        if (body instanceof Map) input.add(Json.obj(body));
        if (input.isEmpty() || (body instanceof List && input.size() != Json.list(body).size())) {
            throw new ApiError(400, Json.map("code", "PGRST102", "message", "Body must be a JSON object or an array of objects"));
        }
        String onConflict = r.qs("on_conflict");
        List<String> key = onConflict != null ? Arrays.asList(onConflict.split("\\s*,\\s*")) : t.unique();
        for (String c : key) checkColumn(t, c);
        String now = Json.now();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> m : data.get(t.name())) rows.add(Json.obj(Json.copy(m)));
        long id = nextId.getOrDefault(t.name(), 1L);
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> in : input) {
            for (String c : in.keySet()) checkColumn(t, c);
            Object owner = in.get(t.owner());
            if (owner != null && !user.equals(owner)) throw rls(t);
            Map<String, Object> row = new LinkedHashMap<>();
            for (String c : t.columns()) row.put(c, in.get(c));
            row.put(t.owner(), user);
            if (t.name().equals("title_comments")) {
                row.put("id", null);
                row.put("created_at", null);
                row.put("up_count", 0L);
                row.put("down_count", 0L);
                row.put("is_hidden", false);
                if (row.get("is_vip_author") == null) row.put("is_vip_author", false);
                if (row.get("parent_id") != null && findComment(row.get("parent_id")) == null) throw foreignKey(t, "parent_id");
            }
            if (t.name().equals("comment_reports") && findComment(row.get("comment_id")) == null) throw foreignKey(t, "comment_id");
            for (String c : t.notNull()) {
                Object v = row.get(c);
                if (v == null || (v instanceof String s && c.equals("comment_text") && s.isBlank())) {
                    throw new ApiError(400, Json.map("code", "23502",
                            "message", "null value in column \"" + c + "\" of relation \"" + t.name() + "\" violates not-null constraint"));
                }
            }
            Map<String, Object> existing = null;
            for (Map<String, Object> old : rows) {
                boolean same = true;
                for (String c : key) same &= row.get(c) != null && text(row.get(c)).equals(text(old.get(c)));
                if (same) existing = old;
            }
            if (existing != null && !user.equals(existing.get(t.owner()))) throw rls(t);
            if (existing != null && prefer.resolution() == null) {
                throw new ApiError(409, Json.map("code", "23505", "message",
                        "duplicate key value violates unique constraint \"" + t.name() + "_key\"", "details", "Key (" + String.join(", ", key) + ") already exists."));
            }
            if (existing != null && prefer.resolution().equals("ignore")) continue;
            if (existing != null) {
                for (String c : in.keySet()) if (!c.equals("id") && !c.equals("created_at")) existing.put(c, in.get(c));
                if (t.columns().contains("updated_at") && !in.containsKey("updated_at")) existing.put("updated_at", now);
                result.add(existing);
                continue;
            }
            if (t.columns().contains("id") && row.get("id") == null) row.put("id", id++);
            if (row.get("created_at") == null) row.put("created_at", now);
            if (t.columns().contains("updated_at") && row.get("updated_at") == null) row.put("updated_at", now);
            rows.add(row);
            result.add(row);
        }
        data.put(t.name(), rows);
        // The id counter is saved only when the whole batch succeeds, so a failed insert leaves no
        // gap in the ids, unlike a PostgreSQL sequence, which is used up even when the insert
        // fails.
        nextId.put(t.name(), id);
        return written(r, t, prefer, result, 201);
    }

    private static ApiError foreignKey(Table t, String col) {
        return new ApiError(409, Json.map("code", "23503", "message",
                "insert or update on table \"" + t.name() + "\" violates foreign key constraint \"" + t.name() + "_" + col + "_fkey\""));
    }

    private Resp update(Req r, Table t, String user, Prefer prefer) {
        Map<String, Object> body = Json.obj(r.json());
        if (body == null) throw new ApiError(400, Json.map("code", "PGRST102", "message", "Body must be a JSON object"));
        for (String c : body.keySet()) checkColumn(t, c);
        if (body.containsKey(t.owner()) && !user.equals(body.get(t.owner()))) throw rls(t);
        List<Map<String, Object>> rows = match(r, t, user);
        String now = Json.now();
        for (Map<String, Object> row : rows) {
            row.putAll(Json.obj(Json.copy(body)));
            if (t.columns().contains("updated_at") && !body.containsKey("updated_at")) row.put("updated_at", now);
        }
        return written(r, t, prefer, rows, 200);
    }

    private Resp delete(Req r, Table t, String user, Prefer prefer) {
        List<Map<String, Object>> rows = match(r, t, user);
        data.get(t.name()).removeAll(rows);
        if (t.name().equals("title_comments")) for (Map<String, Object> c : rows) votes.remove(Json.lng(c.get("id")));
        return written(r, t, prefer, rows, 200);
    }

    /** POST rest/v1/rpc/vote_comment {p_comment_id, p_value}: one vote per user per comment, then a recount. */
    private Resp vote(Req r) {
        StubServer.only(r, "POST");
        String user = auth.requireUser(r);
        Map<String, Object> body = Json.obj(r.json());
        Long commentId = body == null ? null : Json.lng(body.get("p_comment_id"));
        Long value = body == null ? null : Json.lng(body.get("p_value"));
        if (commentId == null || value == null || value < -1 || value > 1) {
            throw new ApiError(400, Json.map("code", "22023", "message", "p_comment_id and p_value (-1, 0 or 1) are required"));
        }
        Map<String, Object> comment = findComment(commentId);
        if (comment == null) throw new ApiError(400, Json.map("code", "P0001", "message", "Comentário não encontrado"));
        Map<String, Integer> byUser = votes.computeIfAbsent(commentId, k -> new HashMap<>());
        if (value == 0) byUser.remove(user);
        else byUser.put(user, value.intValue());
        comment.put("up_count", byUser.values().stream().filter(v -> v > 0).count());
        comment.put("down_count", byUser.values().stream().filter(v -> v < 0).count());
        return Resp.empty(204);
    }
}
