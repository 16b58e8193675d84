// Stand-in for the app's backend and its Supabase auth/REST, for local runs and tests: the catalogue files and the api/tmdb proxy over them.
package stubserver;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.*;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.stream.*;

/** Loads data/*.json and answers TMDB routes (details, seasons, people, collections, lists) from it. */
final class Catalog {
    /** TMDB's page size; -Dstubserver.pageSize sets a smaller one, so that a small genre spans pages. */
    static final int PAGE_SIZE = Integer.getInteger("stubserver.pageSize", 20);
    private static final Set<String> INTERNAL = Set.of("vipConfig", "credits", "videos", "logos", "seasons", "biography_en", "profiles");
    private static final Set<String> NOT_FILTERS = Set.of("path", "page", "query", "language", "region", "sort_by", "include_adult",
            "include_video", "append_to_response", "api_key", "with_genres", "without_genres", "with_original_language",
            "primary_release_year", "first_air_date_year", "year");

    private final Map<String, Object> files = new HashMap<>();
    final List<Map<String, Object>> movies;
    final List<Map<String, Object>> series;
    private final Map<Long, Map<String, Object>> people = new LinkedHashMap<>();
    private final Map<Long, Map<String, Object>> collections = new LinkedHashMap<>();
    private final Map<String, Map<Long, String>> genreNames = new HashMap<>();

    Catalog(Path dir) throws IOException {
        try (var list = Files.list(dir)) {
            for (Path p : list.filter(f -> f.toString().endsWith(".json")).collect(Collectors.toList())) {
                // Each file is an object whose "_comment" says what it holds; list files keep their list under "items".
                Map<String, Object> content = Json.obj(Json.load(p));
                content.remove("_comment");
                files.put(p.getFileName().toString().replace(".json", ""), content.size() == 1 && content.containsKey("items") ? content.get("items") : content);
            }
        }
        movies = Json.objs(file("movies"));
        series = Json.objs(file("series"));
        movies.forEach(m -> m.put("media_type", "movie"));
        series.forEach(s -> s.put("media_type", "tv"));
        for (Map<String, Object> p : Json.objs(file("people"))) people.put(Json.lng(p.get("id")), p);
        for (Map<String, Object> c : Json.objs(file("collections"))) collections.put(Json.lng(c.get("id")), c);
        Map<String, Object> g = Json.obj(file("genres"));
        for (String type : List.of("movie", "tv")) {
            Map<Long, String> names = new LinkedHashMap<>();
            for (Map<String, Object> x : Json.objs(g == null ? null : g.get(type))) names.put(Json.lng(x.get("id")), Json.str(x.get("name")));
            genreNames.put(type, names);
        }
        System.out.println("Loaded data from " + dir + ": " + movies.size() + " movies, " + series.size() + " series, "
                + people.size() + " people, files " + files.keySet());
    }

    /** A data file's parsed content (file name without .json), or null. */
    Object file(String name) {
        return files.get(name);
    }

    Map<String, Object> title(String type, long id) {
        for (Map<String, Object> t : "tv".equals(type) ? series : "movie".equals(type) ? movies : List.<Map<String, Object>>of()) {
            if (Json.lng(t.get("id")) == id) return t;
        }
        return null;
    }

    List<Map<String, Object>> all() {
        List<Map<String, Object>> out = new ArrayList<>(movies);
        out.addAll(series);
        return out;
    }

    static ApiError notFound() {
        return new ApiError(404, Json.map("success", false, "status_code", 34, "status_message", "The resource you requested could not be found."));
    }

    // ---- items ----

    /** A list item with the TmdbItem fields. */
    Map<String, Object> item(Map<String, Object> t) {
        boolean tv = "tv".equals(t.get("media_type"));
        Map<String, Object> m = Json.map("adult", false, "id", t.get("id"));
        if (tv) {
            m.put("name", t.get("name"));
            m.put("original_name", t.get("original_name"));
        } else {
            m.put("title", t.get("title"));
            m.put("original_title", t.get("original_title"));
        }
        m.put("overview", t.get("overview"));
        m.put("poster_path", t.get("poster_path"));
        m.put("backdrop_path", t.get("backdrop_path"));
        m.put(tv ? "first_air_date" : "release_date", t.get(tv ? "first_air_date" : "release_date"));
        for (String k : List.of("vote_average", "vote_count", "media_type", "popularity", "original_language", "genre_ids")) m.put(k, Json.copy(t.get(k)));
        return m;
    }

    static String date(Map<String, Object> t) {
        Object d = t.get("release_date") != null ? t.get("release_date") : t.get("first_air_date");
        return d == null ? "" : Json.str(d);
    }

    static String name(Map<String, Object> t) {
        return Json.str(t.get("title") != null ? t.get("title") : t.get("name"));
    }

    private List<Object> genres(Map<String, Object> t) {
        List<Object> out = new ArrayList<>();
        Map<Long, String> names = genreNames.get(Json.str(t.get("media_type")));
        for (Object id : Json.list(t.get("genre_ids"))) out.add(Json.map("id", id, "name", names.getOrDefault(Json.lng(id), "?")));
        return out;
    }

    /** Names of a title's genres, for the retrospective. */
    List<String> genreNamesOf(Map<String, Object> t) {
        return genres(t).stream().map(g -> Json.str(Json.obj(g).get("name"))).collect(Collectors.toList());
    }

    // ---- the proxy ----

    Resp tmdb(Req r) {
        String path = r.qs("path");
        if (path == null) throw notFound();
        Map<String, String> params = new LinkedHashMap<>();
        int q = path.indexOf('?');
        if (q >= 0) {
            for (String[] p : Req.parseQuery(path.substring(q + 1))) params.put(p[0], p[1]);
            path = path.substring(0, q);
        }
        for (String[] p : r.query) if (!p[1].isBlank()) params.putIfAbsent(p[0], p[1].trim());
        String[] s = path.replaceAll("^/+|/+$", "").split("/");
        return Resp.ok(route(s, params));
    }

    private static Long num(String s) {
        return s.matches("\\d{1,9}") ? Long.parseLong(s) : null;
    }

    private Object route(String[] s, Map<String, String> p) {
        String a = s[0], b = s.length > 1 ? s[1] : "", c = s.length > 2 ? s[2] : null;
        int n = s.length;
        if ((a.equals("movie") || a.equals("tv")) && num(b) != null) {
            Map<String, Object> t = title(a, num(b));
            if (t == null) throw notFound();
            if (n == 2) return detail(t, p);
            if (n == 3) return part(t, c, p);
            if (a.equals("tv") && c.equals("season") && n >= 4 && num(s[3]) != null) {
                if (n == 4) return season(t, num(s[3]));
            }
            throw notFound();
        }
        if (a.equals("person") && num(b) != null) {
            Map<String, Object> person = people.get(num(b));
            if (person == null) throw notFound();
            if (n == 2) return person(person, p);
            if (n == 3) return personPart(person, c);
            throw notFound();
        }
        if (a.equals("collection") && num(b) != null && n == 2) {
            Map<String, Object> col = collections.get(num(b));
            if (col == null) throw notFound();
            Map<String, Object> out = Json.obj(Json.copy(col));
            List<Map<String, Object>> parts = new ArrayList<>();
            for (Object id : Json.list(col.get("parts"))) parts.add(title("movie", Json.lng(id)));
            parts.sort(Comparator.comparing(Catalog::date));
            out.put("parts", parts.stream().map(this::item).collect(Collectors.toList()));
            return out;
        }
        if (a.equals("genre") && n == 3 && c.equals("list") && genreNames.containsKey(b)) {
            List<Object> list = new ArrayList<>();
            genreNames.get(b).forEach((id, name) -> list.add(Json.map("id", id, "name", name)));
            return Json.map("genres", list);
        }
        String route = String.join("/", s);
        String today = LocalDate.now().toString();
        switch (route) {
            case "trending/all/day": case "trending/all/week": case "trending/movie/day": case "trending/movie/week":
            case "trending/tv/day": case "trending/tv/week": {
                List<Map<String, Object>> list = b.equals("movie") ? movies : b.equals("tv") ? series : all();
                boolean day = route.endsWith("day");
                return paged(list, p, Comparator.comparingDouble((Map<String, Object> t) -> -trendScore(t, day)));
            }
            case "movie/popular": case "tv/popular":
                return paged(a.equals("tv") ? series : movies, p, byDesc("popularity"));
            case "movie/top_rated": case "tv/top_rated":
                return paged(a.equals("tv") ? series : movies, p, byDesc("vote_average").thenComparing(byDesc("vote_count")));
            case "movie/now_playing": {
                // Every movie dated up to today counts as now playing, and the reported minimum is
                // the earliest such date. TMDB limits this list to a recent window of release
                // dates.
                List<Map<String, Object>> released = movies.stream().filter(t -> date(t).compareTo(today) <= 0).collect(Collectors.toList());
                Map<String, Object> out = paged(released, p, Comparator.comparing(Catalog::date).reversed());
                out.put("dates", Json.map("maximum", today, "minimum", released.stream().map(Catalog::date).min(String::compareTo).orElse(today)));
                return out;
            }
            case "discover/movie": case "discover/tv":
                return paged(b.equals("tv") ? series : movies, p, sortBy(p.get("sort_by")));
            case "search/multi": case "search/movie": case "search/tv":
                return search(b, p);
            default:
                throw notFound();
        }
    }

    private static Comparator<Map<String, Object>> byDesc(String field) {
        return (x, y) -> Json.compare(y.get(field) == null ? 0L : y.get(field), x.get(field) == null ? 0L : x.get(field));
    }

    /**
     * Trending here is derived from each title's stored popularity. The daily list also divides
     * that popularity by one plus the title's age in years: popularity 90 released 730 days ago
     * scores 90 / (1 + 2) = 30. TMDB ranks trending by recent activity on its site instead.
     */
    private static double trendScore(Map<String, Object> t, boolean day) {
        double pop = Json.dbl(t.get("popularity"));
        if (!day || date(t).isEmpty()) return pop;
        long ageDays = Math.abs(ChronoUnit.DAYS.between(LocalDate.parse(date(t)), LocalDate.now()));
        return pop / (1 + ageDays / 365.0);
    }

    private static Comparator<Map<String, Object>> sortBy(String sort) {
        String s = sort == null ? "popularity.desc" : sort;
        boolean asc = s.endsWith(".asc");
        String field = s.replaceAll("\\.(asc|desc)$", "");
        Comparator<Map<String, Object>> c;
        switch (field) {
            case "vote_average": case "vote_count": case "popularity":
                c = byDesc(field).reversed();
                break;
            case "release_date": case "primary_release_date": case "first_air_date":
                c = Comparator.comparing(Catalog::date);
                break;
            case "title": case "original_title": case "name": case "original_name":
                c = Comparator.comparing((Map<String, Object> t) -> Json.fold(name(t)));
                break;
            default:
                c = byDesc("popularity").reversed();
                asc = false;
        }
        return asc ? c : c.reversed();
    }

    /** Applies the discover-style filters of the query to list items. */
    private boolean passes(Map<String, Object> t, Map<String, String> p) {
        Map<String, Object> it = item(t);
        List<Long> ids = Json.list(t.get("genre_ids")).stream().map(Json::lng).collect(Collectors.toList());
        String with = p.get("with_genres");
        if (with != null) {
            boolean any = with.contains("|");
            List<Long> want = Arrays.stream(with.split("[,|]")).map(String::trim).map(Json::lng).collect(Collectors.toList());
            if (any ? want.stream().noneMatch(ids::contains) : !ids.containsAll(want)) return false;
        }
        String without = p.get("without_genres");
        if (without != null && Arrays.stream(without.split("[,|]")).map(x -> Json.lng(x.trim())).anyMatch(ids::contains)) return false;
        String lang = p.get("with_original_language");
        if (lang != null && !Arrays.asList(lang.split("\\|")).contains(Json.str(t.get("original_language")))) return false;
        String year = p.getOrDefault("primary_release_year", p.getOrDefault("first_air_date_year", p.get("year")));
        if (year != null && !date(t).startsWith(year.trim() + "-")) return false;
        for (Map.Entry<String, String> e : p.entrySet()) {
            String key = e.getKey();
            if (NOT_FILTERS.contains(key)) continue;
            String field = key.replaceAll("\\.(gte|lte)$", "").replace("primary_release_date", "release_date");
            if (field.equals("release_date") || field.equals("first_air_date") || field.equals("air_date")) field = "date";
            Object v = field.equals("date") ? date(t) : it.get(field);
            if (!field.equals("date") && !it.containsKey(field)) continue;
            Object arg = v instanceof Number ? (Object) Json.dbl(e.getValue()) : e.getValue();
            if (key.endsWith(".gte") && (v == null || Json.compare(v, arg) < 0)) return false;
            if (key.endsWith(".lte") && (v == null || Json.compare(v, arg) > 0)) return false;
            if (!key.endsWith(".gte") && !key.endsWith(".lte") && !String.valueOf(v).equals(e.getValue())) return false;
        }
        return true;
    }

    private static int page(Map<String, String> p) {
        String s = p.getOrDefault("page", "1");
        Long page = num(s);
        if (page == null || page < 1 || page > 500) {
            throw new ApiError(400, Json.map("success", false, "status_code", 22,
                    "status_message", "Invalid page: Pages start at 1 and max at 500. They are expected to be an integer."));
        }
        return page.intValue();
    }

    private Map<String, Object> paged(List<Map<String, Object>> list, Map<String, String> p, Comparator<Map<String, Object>> order) {
        List<Map<String, Object>> items = list.stream().filter(t -> passes(t, p)).sorted(order).collect(Collectors.toList());
        return pageOf(items.stream().map(this::item).collect(Collectors.toList()), p);
    }

    private static Map<String, Object> pageOf(List<? extends Object> items, Map<String, String> p) {
        int page = page(p);
        int from = Math.min(items.size(), (page - 1) * PAGE_SIZE);
        List<Object> results = new ArrayList<>(items.subList(from, Math.min(items.size(), from + PAGE_SIZE)));
        return Json.map("page", page, "results", results, "total_pages", Math.max(1, (items.size() + PAGE_SIZE - 1) / PAGE_SIZE),
                "total_results", items.size());
    }

    private Map<String, Object> search(String kind, Map<String, String> p) {
        // Matching is a plain substring test on the accent-folded and lower-cased title plus
        // original title, and the hits are ranked by popularity. TMDB's own search is looser and
        // ranks by its own relevance.
        String q = Json.fold(p.getOrDefault("query", "")).trim();
        List<Map<String, Object>> pool = kind.equals("movie") ? movies : kind.equals("tv") ? series : all();
        List<Map<String, Object>> hits = new ArrayList<>();
        if (!q.isEmpty()) {
            for (Map<String, Object> t : pool) {
                String names = Json.fold(name(t) + " " + t.getOrDefault("original_title", t.get("original_name")));
                if (names.contains(q) && passes(t, p)) hits.add(t);
            }
        }
        hits.sort(byDesc("popularity"));
        List<Object> results = hits.stream().map(this::item).collect(Collectors.toList());
        // People who match are added after all title hits rather than mixed in by popularity, so a
        // title and a person compete for the same 20-slot page only in that order.
        if (kind.equals("multi") && !q.isEmpty()) {
            for (Map<String, Object> person : people.values()) {
                if (!Json.fold(Json.str(person.get("name"))).contains(q)) continue;
                List<Object> known = credits(person).get("cast").stream().limit(3).collect(Collectors.toList());
                results.add(Json.map("adult", false, "id", person.get("id"), "name", person.get("name"), "media_type", "person",
                        "popularity", person.get("popularity"), "profile_path", person.get("profile_path"),
                        "known_for_department", person.get("known_for_department"), "known_for", known));
            }
        }
        return pageOf(results, p);
    }

    // ---- details ----

    private Map<String, Object> detail(Map<String, Object> t, Map<String, String> p) {
        Map<String, Object> d = new LinkedHashMap<>();
        t.forEach((k, v) -> {
            if (!INTERNAL.contains(k)) d.put(k, Json.copy(v));
        });
        d.put("genres", genres(t));
        if ("tv".equals(t.get("media_type"))) {
            List<Object> seasons = new ArrayList<>();
            int episodes = 0;
            for (Map<String, Object> s : Json.objs(t.get("seasons"))) {
                int count = Json.list(s.get("episodes")).size();
                episodes += count;
                // A season's id here is the show id times 100 plus the season number, so show 5
                // season 2 gets 502. TMDB gives seasons ids of their own.
                seasons.add(Json.map("id", Json.lng(t.get("id")) * 100 + Json.lng(s.get("season_number")), "season_number", s.get("season_number"),
                        "episode_count", count, "name", s.get("name"), "overview", s.get("overview"), "poster_path", s.get("poster_path"),
                        "air_date", s.get("air_date")));
            }
            d.put("seasons", seasons);
            d.put("number_of_seasons", seasons.size());
            d.put("number_of_episodes", episodes);
        } else {
            Map<String, Object> ref = null;
            for (Map<String, Object> c : collections.values()) {
                if (Json.list(c.get("parts")).contains(t.get("id"))) {
                    ref = Json.map("id", c.get("id"), "name", c.get("name"), "poster_path", c.get("poster_path"), "backdrop_path", c.get("backdrop_path"));
                }
            }
            d.put("belongs_to_collection", ref);
        }
        String append = p.get("append_to_response");
        if (append != null) {
            for (String part : append.split(",")) {
                part = part.trim();
                if (List.of("credits", "videos", "images", "recommendations", "similar").contains(part)) d.put(part, part(t, part, p));
            }
        }
        return d;
    }

    private Object part(Map<String, Object> t, String part, Map<String, String> p) {
        switch (part) {
            case "credits": {
                Map<String, Object> credits = Json.obj(t.get("credits"));
                List<Object> cast = new ArrayList<>(), crew = new ArrayList<>();
                for (Map<String, Object> c : Json.objs(credits == null ? null : credits.get("cast"))) {
                    Map<String, Object> m = personRef(c);
                    m.put("character", c.get("character"));
                    m.put("order", c.get("order"));
                    cast.add(m);
                }
                for (Map<String, Object> c : Json.objs(credits == null ? null : credits.get("crew"))) {
                    Map<String, Object> m = personRef(c);
                    m.put("job", c.get("job"));
                    m.put("department", c.get("department"));
                    crew.add(m);
                }
                return Json.map("id", t.get("id"), "cast", cast, "crew", crew);
            }
            case "videos":
                return Json.map("id", t.get("id"), "results", Json.copy(t.getOrDefault("videos", List.of())));
            case "images":
                // The answer always holds exactly one backdrop and one poster, taken from the
                // title's own paths, with no size fields. TMDB lists every stored image with its
                // dimensions.
                return Json.map("id", t.get("id"), "backdrops", List.of(Json.map("file_path", t.get("backdrop_path"))),
                        "posters", List.of(Json.map("file_path", t.get("poster_path"))), "logos", Json.copy(t.getOrDefault("logos", List.of())));
            case "recommendations": case "similar": {
                boolean rec = part.equals("recommendations");
                // Related titles here are the same-type titles sharing at least one genre. They
                // are ordered by how many genres they share, then by popularity for
                // recommendations or by rating for similar. TMDB computes these lists by its own
                // methods.
                List<Long> mine = Json.list(t.get("genre_ids")).stream().map(Json::lng).collect(Collectors.toList());
                Map<Map<String, Object>, Long> shared = new HashMap<>();
                for (Map<String, Object> o : "tv".equals(t.get("media_type")) ? series : movies) {
                    long k = Json.list(o.get("genre_ids")).stream().map(Json::lng).filter(mine::contains).count();
                    if (o != t && k > 0) shared.put(o, k);
                }
                Comparator<Map<String, Object>> order = Comparator.comparingLong((Map<String, Object> o) -> -shared.get(o))
                        .thenComparing(byDesc(rec ? "popularity" : "vote_average"));
                return paged(new ArrayList<>(shared.keySet()), Map.of("page", p.getOrDefault("page", "1")), order);
            }
            default:
                throw notFound();
        }
    }

    private Map<String, Object> personRef(Map<String, Object> credit) {
        Map<String, Object> person = people.get(Json.lng(credit.get("id")));
        if (person == null) return Json.map("id", credit.get("id"), "name", "?");
        return Json.map("adult", false, "id", person.get("id"), "name", person.get("name"), "gender", person.get("gender"),
                "known_for_department", person.get("known_for_department"), "popularity", person.get("popularity"),
                "profile_path", person.get("profile_path"));
    }

    private Map<String, Object> season(Map<String, Object> t, long number) {
        for (Map<String, Object> s : Json.objs(t.get("seasons"))) {
            if (Json.lng(s.get("season_number")) != number) continue;
            long showId = Json.lng(t.get("id"));
            List<Object> eps = new ArrayList<>();
            for (Map<String, Object> e : Json.objs(s.get("episodes"))) {
                Map<String, Object> m = Json.obj(Json.copy(e));
                // An episode's id is built as show id × 10000 + season × 100 + episode number, so
                // show 5, season 2, episode 3 gives 50203. TMDB episode ids are independent of
                // these numbers.
                m.put("id", showId * 10000 + number * 100 + Json.lng(e.get("episode_number")));
                m.put("season_number", number);
                m.put("show_id", showId);
                eps.add(m);
            }
            return Json.map("id", showId * 100 + number, "name", s.get("name"), "overview", s.get("overview"), "poster_path", s.get("poster_path"),
                    "season_number", number, "air_date", s.get("air_date"), "episodes", eps);
        }
        throw notFound();
    }

    /** A season's episodes as served by /tv/{id}/season/{n}; empty when the season is unknown. */
    List<Map<String, Object>> episodes(Map<String, Object> t, long seasonNumber) {
        try {
            return Json.objs(season(t, seasonNumber).get("episodes"));
        } catch (ApiError e) {
            return new ArrayList<>();
        }
    }

    // ---- people ----

    private Map<String, Object> person(Map<String, Object> person, Map<String, String> p) {
        Map<String, Object> d = new LinkedHashMap<>();
        person.forEach((k, v) -> {
            if (!INTERNAL.contains(k)) d.put(k, Json.copy(v));
        });
        // With no language, the Portuguese biography is served, and only a language starting with
        // "en" picks biography_en. TMDB's default language is en-US.
        boolean english = p.getOrDefault("language", "pt-BR").toLowerCase().startsWith("en");
        d.put("biography", Json.str(person.getOrDefault(english ? "biography_en" : "biography", "")));
        String append = p.get("append_to_response");
        if (append != null) {
            for (String part : append.split(",")) {
                part = part.trim();
                if (part.equals("combined_credits") || part.equals("images")) d.put(part, personPart(person, part));
            }
        }
        return d;
    }

    private Object personPart(Map<String, Object> person, String part) {
        if (part.equals("combined_credits")) {
            Map<String, List<Object>> c = credits(person);
            return Json.map("id", person.get("id"), "cast", c.get("cast"), "crew", c.get("crew"));
        }
        if (part.equals("images")) {
            List<Object> profiles = new ArrayList<>();
            // Every profile image is reported as 400 by 600 whatever the file holds, whereas TMDB
            // gives each image's real width and height.
            profiles.add(Json.map("file_path", person.get("profile_path"), "width", 400, "height", 600));
            for (Object extra : Json.list(person.get("profiles"))) profiles.add(Json.map("file_path", extra, "width", 400, "height", 600));
            return Json.map("id", person.get("id"), "profiles", profiles);
        }
        throw notFound();
    }

    private Map<String, List<Object>> credits(Map<String, Object> person) {
        List<Object> cast = new ArrayList<>(), crew = new ArrayList<>();
        for (Map<String, Object> t : all()) {
            Map<String, Object> credits = Json.obj(t.get("credits"));
            if (credits == null) continue;
            for (Map<String, Object> c : Json.objs(credits.get("cast"))) {
                if (!c.get("id").equals(person.get("id"))) continue;
                Map<String, Object> m = item(t);
                m.put("character", c.get("character"));
                cast.add(m);
            }
            for (Map<String, Object> c : Json.objs(credits.get("crew"))) {
                if (!c.get("id").equals(person.get("id"))) continue;
                Map<String, Object> m = item(t);
                m.put("job", c.get("job"));
                m.put("department", c.get("department"));
                crew.add(m);
            }
        }
        Map<String, List<Object>> out = new HashMap<>();
        out.put("cast", cast);
        out.put("crew", crew);
        return out;
    }
}
