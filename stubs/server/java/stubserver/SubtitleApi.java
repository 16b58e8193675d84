// Stand-in for the app's online subtitles, for local runs and tests: GET api/subtitles over the .srt files of data/subtitles.
package stubserver;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * A search (tmdb_id, type, season, episode) lists the title's files, named "id.lang.srt" or
 * "id-sSeE.lang.srt", the first Portuguese one preferred; a download (file_id) gives one file's text,
 * out of a quota of downloads kept in memory.
 */
final class SubtitleApi {
    private static final int DOWNLOAD_QUOTA = 20;
    private static final Map<String, Integer> served = new HashMap<>();

    private SubtitleApi() {}

    static Resp handle(Catalog catalog, Req r) {
        List<Path> files = files();
        Integer fileId = r.qInt("file_id");
        if (fileId != null) return download(files, fileId);
        Integer id = r.qInt("tmdb_id");
        if (id == null) throw ApiError.of(400, "tmdb_id or file_id is required");
        boolean tv = "tv".equals(r.qs("type"));
        String key = tv ? id + "-s" + r.qInt("season") + "e" + r.qInt("episode") : String.valueOf(id);
        Map<String, Object> title = catalog.title(tv ? "tv" : "movie", id);
        List<Object> results = new ArrayList<>();
        String prefer = null;
        for (int i = 0; i < files.size(); i++) {
            String name = base(files.get(i));
            if (!name.substring(0, name.indexOf('.')).equals(key)) continue;
            String lang = name.substring(name.indexOf('.') + 1);
            if (prefer == null && lang.startsWith("pt")) prefer = name;
            String release = (title == null ? key : Catalog.name(title)) + (tv ? " " + key.substring(key.indexOf('-') + 1).toUpperCase() : "") + " " + lang;
            results.add(Json.map("id", name, "release", release, "downloads", served.getOrDefault(name, 0), "fps", null,
                    "hd", false, "file_id", i + 1, "url", null, "lang", lang, "source", "stub"));
        }
        return Resp.ok(Json.map("results", results, "error", results.isEmpty() ? "Nenhuma legenda encontrada" : null, "prefer", prefer));
    }

    private static Resp download(List<Path> files, int fileId) {
        if (fileId < 1 || fileId > files.size()) throw ApiError.of(404, "Legenda não encontrada");
        int total = served.values().stream().mapToInt(Integer::intValue).sum();
        if (total >= DOWNLOAD_QUOTA) throw ApiError.of(429, "Limite de downloads atingido");
        String name = base(files.get(fileId - 1));
        int before = served.getOrDefault(name, 0);
        served.put(name, before + 1);
        try {
            String content = new String(Files.readAllBytes(files.get(fileId - 1)), StandardCharsets.UTF_8);
            return Resp.ok(Json.map("content", content, "remaining", DOWNLOAD_QUOTA - total - 1, "from_cache", before > 0, "error", null));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static List<Path> files() {
        Path dir = Path.of(System.getProperty("stubserver.data", "stubs/server/data"), "subtitles");
        try (Stream<Path> list = Files.list(dir)) {
            return list.filter(p -> p.toString().endsWith(".srt")).sorted().collect(Collectors.toList());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String base(Path file) {
        String name = file.getFileName().toString();
        return name.substring(0, name.length() - 4);
    }
}
