/*
 * Picks one movie or TV recommendation for a mood category. For VIP users, fetchRecommendations
 * draws candidates from TMDB discover queries built by fetchDiscoverItems. For everyone else it
 * uses the server's free catalog, filtered through per-movie TMDB genre details that are cached in
 * genreCache. Both paths skip keys already in seenKeys, move blocked keys to the end and mark each
 * candidate as seen before checking it. They return the first candidate that passes an
 * availability check capped at 20 seconds. seenKeys and genreCache live on this singleton and
 * carry over between calls.
 */
package app.mood

import app.api.VipState
import app.network.ApiClients
import com.solbetra.app.network.MediaSourcesApi
import com.solbetra.app.network.TmdbApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

object RecommendationRepository {
    private val tmdbApi: TmdbApi = ApiClients.tmdbApi
    private val mediaSourcesApi: MediaSourcesApi = ApiClients.mediaSourcesApi

    // Keys de filmes já exibidos (evita repetir na mesma sessão)
    private val seenKeys = mutableSetOf<String>()

    // Cache de detalhes por TMDB id → (genre_ids, overview) — evita múltiplas chamadas à API
    private val genreCache = mutableMapOf<Int, Pair<Set<Int>, String?>>()

    private var lastResult: Pair<Any?, Any?>? = null

    /**
     * When onlyEnabled is false every entry is returned; otherwise only entries whose enabled flag
     * is true.
     */
    fun filterCategories(onlyEnabled: Boolean): List<WeatherReport> {
        return WeatherReport.entries.filter { !onlyEnabled || it.enabled }
    }

    suspend fun fetchDiscoverItems(
        mood: WeatherReport,
        onlyEnabled: Boolean
    ): List<MoodPick> {
        // SURPRESA is replaced by a random other category from the filtered list. If that list
        // holds nothing but SURPRESA, random() throws NoSuchElementException.
        val effectiveMood = if (mood == WeatherReport.SURPRESA) {
            filterCategories(onlyEnabled).filterNot { it == WeatherReport.SURPRESA }.random()
        } else {
            mood
        }

        // There is one option per media type the mood has genres for, shuffled so movie and tv
        // results come in either order. The results of both options end up in one list.
        val endpointOptions = listOf(
            effectiveMood.movieGenres?.let { Pair("movie", it) },
            effectiveMood.tvGenres?.let { Pair("tv", it) }
        ).filterNotNull().shuffled()
        val results = mutableListOf<MoodPick>()

        for (option in endpointOptions) {
            val mediaType = option.first
            // Per the comment below, this is the family/kids genre id of each media type, used
            // both as an extra required genre and as the FAMILIA-only genre.
            val mediaTypeExclusion = if (mediaType == "movie") "10751" else "10762"

            var activeGenres = option.second

            // Com onlyEnabled, moods que não são FAMILIA também exigem o gênero família/infantil do tipo
            if (onlyEnabled && effectiveMood != WeatherReport.FAMILIA) {
                // For example, movie genres "35" with onlyEnabled on become "35,10751".
                activeGenres = "$activeGenres,$mediaTypeExclusion"
            }

            // The page is a random pick from 1..4 when onlyEnabled is on and from 1..8 otherwise.
            // The page-1 retry further down covers pages that turn out empty.
            val query = mutableMapOf<String, String>(
                "sort_by"          to "popularity.desc",
                "include_adult"    to "false",
                "vote_count.gte"   to if (mediaType == "movie") "200" else "60",
                "page"             to (1..if (onlyEnabled) 4 else 8).random().toString(),
                "with_genres"      to activeGenres
            )
            val rules = genreFilters(effectiveMood)
            // Despite its name, this set acts as a block list in the item loop: any item carrying
            // one of these ids is dropped.
            val allowedGenreIds: Set<Int> = if (onlyEnabled) {
                // Modo onlyEnabled: exclui a lista fixa de gêneros;
                // em FAMILIA exige apenas o gênero família/infantil do tipo.
                val vipExclusions = "27,53,80,10752,10749,18"
                query["without_genres"] = vipExclusions
                if (effectiveMood == WeatherReport.FAMILIA) {
                    query["with_genres"] = mediaTypeExclusion
                }
                parseGenreIds(vipExclusions)
            } else {
                when {
                    effectiveMood == WeatherReport.FAMILIA -> emptySet()
                    else -> {
                        val demographicBlocks = if (mediaType == "movie") "16,10751" else "16,10751,10762"
                        // For example, a movie whose rules.movieWithout is "99" gives
                        // "16,10751,99". A blank tvWithout or movieWithout is filtered out so no
                        // empty segment is joined.
                        val combinedExclusion = listOf(demographicBlocks, if (mediaType == "movie") rules.movieWithout else rules.tvWithout)
                            .filter { it.isNotBlank() }.joinToString(",")
                        query["without_genres"] = combinedExclusion
                        val exclude = parseGenreIds(combinedExclusion)

                        if (mediaType == "tv") {
                            val keywordFilter = rules.tvKeywords
                            if (keywordFilter != null) {
                                // For tv with keywords, the genre constraint is swapped for a
                                // keyword constraint and the page range becomes 1..tvMaxPage. This
                                // also leaves withGenresRequested empty, so no genre check runs
                                // later.
                                query.remove("with_genres")
                                query["with_keywords"] = keywordFilter
                                query["page"] = (1..rules.tvMaxPage).random().toString()
                            }
                        }
                        exclude
                    }
                }
            }

            // Suspense (sem onlyEnabled): filmes sorteiam entre os gêneros 27 e 53
            if (!onlyEnabled && effectiveMood == WeatherReport.SUSPENSE && mediaType == "movie") {
                // There is a 60% chance of "27", otherwise "53". This runs after the exclusion set
                // is built, so only with_genres changes.
                val pick = if (Math.random() < 0.6) "27" else "53"
                query["with_genres"] = pick
            }

            // aplicar filtro de gêneros obrigatórios (with_genres) se houver
            val withGenresRequested: Set<Int> = run {
                val w = query["with_genres"]
                if (w != null) {
                    parseGenreIds(w)
                } else emptySet()
            }

            // A failed request becomes null here and is treated as no results.
            val discoverResponse = runCatching {
                tmdbApi.discover("/discover/$mediaType", query)
            }.getOrNull()

            var items = discoverResponse?.results.orEmpty()

            // Página sorteada vazia: tenta novamente na primeira página
            if (items.isEmpty() && query["page"] != "1") {
                query["page"] = "1"
                items = runCatching {
                    tmdbApi.discover("/discover/$mediaType", query).results.orEmpty()
                }.getOrElse { emptyList() }
            }

            items.forEach { item ->
                if (item.poster_path.isNullOrBlank()) return@forEach
                if (item.overview.isNullOrBlank()) return@forEach

                val genreIds = item.genre_ids
                // Items with null genre_ids skip both genre checks and are kept.
                if (genreIds != null) {
                    // Bloquear filmes com gêneros proibidos
                    if (genreIds.any { it in allowedGenreIds }) return@forEach
                    
                    // Validar with_genres quando onlyEnabled está desligado
                    if (withGenresRequested.isNotEmpty() && !onlyEnabled) {
                        if (genreIds.none { it in withGenresRequested }) return@forEach
                    }
                }
                // media_type is stamped from the endpoint, so later key building and availability
                // checks know whether it is a movie or a series.
                results.add(MoodPick(item.copy(media_type = mediaType), mediaType))
            }
        }
        return results
    }

    /**
     * Busca filmes do catálogo gratuito do servidor.
     * Filtragem por humor é feita aqui via TMDB /movie/${id}, com cache em memória dos detalhes.
     */
    private suspend fun fetchFreeCatalogItems(
        mood: WeatherReport,
        onlyEnabled: Boolean
    ): List<MoodPick> {
        // At most 100 catalog entries are requested. A failed request leaves the pool empty, and
        // fetchRecommendations then returns null.
        val safeCount = 100
        val allItems = runCatching {
            val catalogApi = ApiClients.freeCatalogApi
            catalogApi.getFreeCatalog(count = safeCount).items
        }.getOrElse { emptyList() }

        // Genres are split on '|' or ','. Non-numeric parts are dropped. A null result, from
        // SURPRESA or a mood without movieGenres, disables the target-genre filter.
        val targetGenreIdSet: Set<Int>? = when (mood) {
            WeatherReport.SURPRESA -> null  // sem filtro por gênero
            else -> mood.movieGenres?.split('|', ',')?.mapNotNull { it.toIntOrNull() }?.toSet()
        }

        val librariesKids = "27,53,80,10752,10749,18".split(',').map { it.toInt() }.toSet()
        val moviesOnly = allItems.filter { it.resolvedMediaType == "movie" && !it.poster_path.isNullOrBlank() }

        return moviesOnly.mapNotNull { item ->
            val cachedDetails = genreCache[item.id] ?: run {
                val detail = runCatching {
                    val resp = fetchMovieDetails(tmdbApi, "/movie/${item.id}")
                    Pair(
                        resp.genres.orEmpty().map { it.id }.toSet(),
                        resp.overview
                    )
                }.getOrNull() ?: return@mapNotNull null

                genreCache[item.id] = detail
                detail
            }

            val (genres, tmdbOverview) = cachedDetails

            if (onlyEnabled) {
                if (genres.any { it in librariesKids }) return@mapNotNull null
                // In onlyEnabled mode a movie must carry 10751 or 16 and none of the blocked ids.
                if (10751 !in genres && 16 !in genres) return@mapNotNull null
            }

            if (targetGenreIdSet != null && genres.none { it in targetGenreIdSet }) {
                return@mapNotNull null
            }

            // This mirrors the discover path's demographic and mood exclusions. The check is
            // applied here on fetched genres instead of in a query.
            if (!onlyEnabled && mood != WeatherReport.FAMILIA) {
                val demographicBlocks = parseGenreIds("16,10751")
                val moodWithout = if (mood != WeatherReport.SURPRESA) {
                    parseGenreIds(genreFilters(mood).movieWithout)
                } else emptySet()

                val allExclusions = demographicBlocks + moodWithout
                if (genres.any { it in allExclusions }) return@mapNotNull null
            }

            // A non-blank catalog overview wins; otherwise the TMDB overview is used, which may be
            // null.
            val overview = item.overview?.takeIf { it.isNotBlank() } ?: tmdbOverview

            MoodPick(item.copy(overview = overview, media_type = "movie"), "movie")
        }
    }

    suspend fun fetchRecommendations(mood: WeatherReport, onlyEnabled: Boolean): MoodPick? {

        // Carrega as chaves bloqueadas a cada chamada;
        // itens bloqueados vão para o fim da fila.
        val blockedKeys = withContext(Dispatchers.IO) { loadBlockedKeys() }

        // ──────────────────────────────────────────────────────────────────────
        // VIP: usa catálogo completo via TMDB Discover
        // ──────────────────────────────────────────────────────────────────────
        if (VipState.isVipActive()) {
            // The return inside this inline lambda exits fetchRecommendations itself. Each round
            // issues a new randomized discover query.
            repeat(3) {
                // Até 3 tentativas com páginas aleatórias do Discover
                val discoverItems = fetchDiscoverItems(mood, onlyEnabled)
                    .distinctBy { "${it.mediaType}:${it.item.id}" }
                    .filter { "${it.mediaType}:${it.item.id}" !in seenKeys }
                if (discoverItems.isNotEmpty()) {
                    val unblocked = discoverItems.filter { "${it.mediaType}:${it.item.id}" !in blockedKeys }
                    val blocked   = discoverItems.filter { "${it.mediaType}:${it.item.id}" in blockedKeys }
                    // At most 4 candidates per round get an availability check, so there are no
                    // more than 12 checks in total, each up to 20 seconds.
                    val sortedPool = (unblocked.shuffled() + blocked.shuffled()).take(4)

                    for (moodPick in sortedPool) {
                        val key = "${moodPick.mediaType}:${moodPick.item.id}"
                        // The key is marked seen before the check, so a candidate that is
                        // unavailable or times out is not offered again this session.
                        seenKeys.add(key)
                        if (isAvailableWithTimeout(moodPick)) return moodPick
                    }
                }
            }
            // VIP users never fall back to the free catalog; after three empty or unavailable
            // rounds the result is null.
            return null
        }

        // ──────────────────────────────────────────────────────────────────────
        // GRATUITO: usa o catálogo gratuito do servidor
        // ──────────────────────────────────────────────────────────────────────
        val catalogItems = fetchFreeCatalogItems(mood, onlyEnabled)

        // Tentar itens novos primeiro; se esgotados, reciclar (limpar seenKeys)
        val freshFiltered = catalogItems.filter { "${it.mediaType}:${it.item.id}" !in seenKeys }
        // When every catalog key has been seen, those keys are cleared and the whole catalog is
        // reused. An empty catalog leaves the pool empty, so null is returned.
        val pool = if (freshFiltered.isEmpty() && catalogItems.isNotEmpty()) {
            catalogItems.forEach { seenKeys.remove("${it.mediaType}:${it.item.id}") }
            catalogItems
        } else {
            freshFiltered
        }

        val finalUnblocked = pool.filter { "${it.mediaType}:${it.item.id}" !in blockedKeys }
        val finalBlocked   = pool.filter { "${it.mediaType}:${it.item.id}" in blockedKeys }
        val finalPool = finalUnblocked.shuffled() + finalBlocked.shuffled()

        for (moodPick in finalPool) {
            val key = "${moodPick.mediaType}:${moodPick.item.id}"
            seenKeys.add(key)
            if (isAvailableWithTimeout(moodPick)) return moodPick
        }
        return null
    }

    suspend fun isAvailableWithTimeout(item: MoodPick): Boolean {
        // A timeout yields null, which counts as unavailable.
        return withTimeoutOrNull(20_000L) { checkAvailability(item) } ?: false
    }
}

/** The repository under its JVM name, as the draw's coroutine frame (MoodSubmitContinuation) names it. */
val RecommendationRepository.INSTANCE: RecommendationRepository
    get() = this

/**
 * fetchRecommendations as the draw's coroutine frame calls it, pickFor(report, option) with the frame
 * as its continuation: the pick, or COROUTINE_SUSPENDED until the frame is resumed with it.
 */
fun RecommendationRepository.pickFor(report: WeatherReport, option: Boolean, completion: kotlin.coroutines.Continuation<Any?>): Any? =
    (suspend { fetchRecommendations(report, option) }).startCoroutineUninterceptedOrReturn(completion)
