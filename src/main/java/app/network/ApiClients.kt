package app.network

import android.content.Context
import app.api.AuthSessionStore
import app.api.FavoritesRepository
import app.api.ReferralService
import app.api.TokenManager
import app.api.WatchProgressRepository
import app.navigation.appVersionCheck
import app.notify.SeriesCache
import androidx.compose.runtime.mutableStateOf
import com.solbetra.app.network.AnnouncementsApi
import com.solbetra.app.network.SubtitleApi
import com.solbetra.app.network.AppVersionApi
import com.solbetra.app.network.AppVersionResponse
import com.solbetra.app.network.CommentsApi
import com.solbetra.app.network.FavoritesApi
import com.solbetra.app.network.FreeCatalogApi
import com.solbetra.app.network.LiveTvApi
import com.solbetra.app.network.MediaSourcesApi
import com.solbetra.app.network.ReelsApi
import com.solbetra.app.network.SupabaseAuthApi
import com.solbetra.app.network.TmdbApi
import com.solbetra.app.network.VipApi
import com.solbetra.app.network.WatchProgressApi
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.util.Properties
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The app's HTTP clients. Base URLs come from backend.properties on the class path; a JVM system
 * property of the same name overrides each one. Hosts that the code names in full ("host.<name>")
 * are sent to the base set for them.
 */
object ApiClients {

    private val settings = Properties().apply {
        ApiClients::class.java.getResourceAsStream("/backend.properties")?.use { load(it) }
    }

    fun setting(name: String): String? = System.getProperty(name) ?: settings.getProperty(name)

    val apiBaseUrl: String = setting("api.base") ?: "http://127.0.0.1:8787/"
    val supabaseBaseUrl: String = setting("supabase.base") ?: apiBaseUrl
    val imageBaseUrl: String = setting("image.base") ?: "${apiBaseUrl}img/"

    private val hostBases: Map<String, HttpUrl> =
        settings.stringPropertyNames().filter { it.startsWith("host.") }
            .associate { it.removePrefix("host.") to setting(it)!!.toHttpUrl() }

    val apiClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .addInterceptor { chain ->
            val request = chain.request()
            val base = hostBases[request.url.host]
            chain.proceed(
                if (base == null) request
                else request.newBuilder()
                    .url(request.url.newBuilder().scheme(base.scheme).host(base.host).port(base.port).build())
                    .build()
            )
        }
        .build()

    private val moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    private fun retrofit(baseUrl: String): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(apiClient)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build()

    private val backend: Retrofit by lazy { retrofit(apiBaseUrl) }
    private val supabaseRest: Retrofit by lazy { retrofit(supabaseBaseUrl) }

    /** The signed-in session, set when the app's root is first composed. */
    @Volatile
    var sessionStore: AuthSessionStore? = null

    val tmdbApi: TmdbApi by lazy { backend.create(TmdbApi::class.java) }
    val mediaSourcesApi: MediaSourcesApi by lazy { backend.create(MediaSourcesApi::class.java) }
    val vipApi: VipApi by lazy { backend.create(VipApi::class.java) }
    val freeCatalogApi: FreeCatalogApi by lazy { backend.create(FreeCatalogApi::class.java) }
    val versionApi: Lazy<AppVersionApi> = lazy { backend.create(AppVersionApi::class.java) }
    val providerLazy: Lazy<ReelsApi> = lazy { backend.create(ReelsApi::class.java) }
    val favoritesApi: Lazy<FavoritesApi> = lazy { supabaseRest.create(FavoritesApi::class.java) }
    val commentsApi: CommentsApi by lazy { supabaseRest.create(CommentsApi::class.java) }
    val watchProgressApi: WatchProgressApi by lazy { supabaseRest.create(WatchProgressApi::class.java) }
    private val supabaseAuth: SupabaseAuthApi by lazy { supabaseRest.create(SupabaseAuthApi::class.java) }

    fun supabase(): SupabaseAuthApi = supabaseAuth

    /** The newer version when the backend forces an update, else null. */
    suspend fun checkAppVersion(): AppVersionResponse? {
        val forced = mutableStateOf<AppVersionResponse?>(null)
        appVersionCheck(forced)
        return forced.value
    }

    /** Makes sure a session store exists and renews its token ahead of the first calls. */
    suspend fun prefetch(context: Context) {
        if (sessionStore == null) sessionStore = AuthSessionStore(context.applicationContext)
        runCatching { TokenManager.getFreshToken() }
    }

    /**
     * Mirrors the user's TV favorites and continue-watching titles into the series cache that the
     * new-episode notifications read.
     */
    suspend fun syncUser(context: Context, userId: String?) {
        if (userId.isNullOrBlank()) return
        if (SeriesCache.prefs == null) {
            SeriesCache.prefs = context.applicationContext
                .getSharedPreferences("sfv_followed_series", Context.MODE_PRIVATE)
        }
        val token = TokenManager.getFreshToken() ?: return
        runCatching { FavoritesRepository().pushTvFavorites(token, userId) }
        runCatching { WatchProgressRepository().loadContinueWatching(token, userId) }
    }

    /** Registers the signed-in user with the referral program, which gives the user a code. */
    suspend fun registerUser(userId: String?) {
        if (userId.isNullOrBlank()) return
        runCatching { ReferralService.fetchReferralInfo() }
    }

    /** A full URL that the code names, sent to the base that backend.properties sets for its host. */
    fun resolveUrl(url: String): String {
        val parsed = url.toHttpUrl()
        val base = hostBases[parsed.host] ?: return url
        return parsed.newBuilder().scheme(base.scheme).host(base.host).port(base.port).build().toString()
    }

    val liveTvApi: LiveTvApi by lazy { backend.create(LiveTvApi::class.java) }

    val announcementsApi: AnnouncementsApi by lazy { backend.create(AnnouncementsApi::class.java) }

    val subtitleApi: SubtitleApi by lazy { backend.create(SubtitleApi::class.java) }
}
