// Stand-in for TheIntroDB, for local runs and tests: GET v4/media?tmdb_id=&season=&episode= over data/intros.json.
package stubserver;

import java.util.List;
import java.util.Map;

/** Answers an episode's intro and credits times; an episode with none on file is a 404. */
final class IntroApi {
    private IntroApi() {}

    static Resp media(Catalog catalog, Req r) {
        Integer id = r.qInt("tmdb_id"), season = r.qInt("season"), episode = r.qInt("episode");
        if (id == null || season == null || episode == null) throw ApiError.of(400, "tmdb_id, season and episode are required");
        for (Map<String, Object> e : Json.objs(catalog.file("intros"))) {
            if (Json.lng(e.get("tmdb_id")) != id.longValue() || Json.lng(e.get("season")) != season.longValue()
                    || Json.lng(e.get("episode")) != episode.longValue()) continue;
            Object intro = e.get("intro");
            Object credits = e.get("credits_start_ms");
            return Resp.ok(Json.map(
                    "tmdb_id", id, "season", season, "episode", episode,
                    "intro", intro == null ? List.of() : List.of(intro),
                    "credits", credits == null ? List.of() : List.of(Json.map("start_ms", credits))));
        }
        throw ApiError.of(404, "No times for this episode");
    }
}
