/*
 * Decides which top-level screen the app shows and builds the main screen frame around navigation.
 * AuthContent first asks the server for version info; while it has any, only the update download
 * section is drawn. Otherwise it shows the splash, then sign-in until a session exists, then a
 * profile check before MainScaffold. AuthSessionStore shares the session with ApiClients and
 * supplies the token, user id and stored email, while flows from NoticeCenter, ProfileStore,
 * ConnectivityMonitor, OfflineDownloader and DeepLinkIntents drive recomposition. MainScaffold
 * starts the per-user server calls and chooses the top bar, bottom bar and offline banner from the
 * current route.
 */
package app.navigation

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.solbetra.app.network.AppVersionResponse
import download.ui.DownloadSection
import com.solbetra.app.ui.auth.AuthViewModel
import app.api.AuthSessionStore
import app.api.DetailRepository
import app.api.Notice
import app.api.NoticeCenter
import app.api.OtpAuthRepository
import app.notify.DeepLinkIntents
import app.network.ApiClients
import app.offline.ConnectivityMonitor
import app.offline.OfflineDownloader
import app.profile.ProfilePicker
import app.ui.home.LogoHeader
import app.ui.home.NavBarHost
import app.profile.ProfileStore
import app.splash.SplashScreen
import app.ui.auth.AuthScreen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// ── Server notice dialog ──────────────────────────────────────────────────────

@Composable
fun NoticeDialog() {
    // Each new value from NoticeCenter.current recomposes this dialog, and may show it again.
    val notice by NoticeCenter.current.collectAsState()
    // Held with remember, not rememberSaveable, so it resets when the dialog leaves composition; a
    // later notice unequal to this one is shown.
    var dismissedNotice by remember { mutableStateOf<Notice?>(null) }
    var isWorking by remember { mutableStateOf(false) }
    var errorMessage by remember { mutableStateOf<String?>(null) }
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // Keyed on Unit, so the refresh runs once each time the dialog enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) { NoticeCenter.refresh(context) }

    // All remember calls sit above this early return, so their slots exist on every pass whether
    // or not a notice is drawn.
    val current = notice ?: return
    // A notice that was already dismissed is not shown again
    if (dismissedNotice == current) return

    // A tag of "A1" appends " (A1)" to the message; a null tag appends nothing.
    val suffix = current.tag?.let { " ($it)" } ?: ""

    // Tapping outside only hides the notice here; the dismiss button also reports it through
    // NoticeCenter.dismiss.
    AlertDialog(
        onDismissRequest = { dismissedNotice = current },
        confirmButton = {
            TextButton(
                enabled = !isWorking,
                onClick = {
                    scope.launch {
                        // The busy flag disables the confirm button, so a second tap cannot start
                        // another performAction while one is running.
                        isWorking = true
                        errorMessage = null
                        // A failure shows its message under the text; on success nothing here
                        // hides the dialog, which stays until the notice changes or is dismissed.
                        NoticeCenter.performAction(current).onFailure { errorMessage = it.message }
                        // Reached after both success and failure, so the button is enabled again
                        // either way.
                        isWorking = false
                    }
                }
            ) {
                Text(current.actionLabel)
            }
        },
        dismissButton = {
            TextButton(onClick = { dismissedNotice = current; NoticeCenter.dismiss(current) }) {
                Text(current.dismissLabel)
            }
        },
        title = { Text(current.title) },
        text = {
            Column {
                Text(current.message + suffix)
                // Shown only after a failed action, and cleared when the next attempt starts.
                errorMessage?.let { Text(it) }
            }
        }
    )
}

/**
 * Picks one screen per pass in a fixed order: update prompt, splash, sign-in, then profile check
 * and main content.
 */
@Composable
fun AuthContent() {
    val context = LocalContext.current
    // Created once per composition and published to ApiClients.sessionStore, so network calls
    // share this session before the version check runs.
    val sessionStore = remember { AuthSessionStore(context).also { ApiClients.sessionStore = it } }
    val authRepository = remember { OtpAuthRepository(sessionStore) }
    // The factory captures authRepository; viewModel returns the same instance to later
    // recompositions of this owner.
    val vm = viewModel<AuthViewModel>(
        factory = viewModelFactory {
            initializer { AuthViewModel(authRepository) }
        }
    )

    // ── App Version Check ──────────────────────────────────────────────────
    var sessionStarted by remember { mutableStateOf(sessionStore.getAccessToken() != null) }
    // Any non-null result switches the whole screen to the update prompt; no version comparison
    // happens here.
    var versionInfo  by remember { mutableStateOf<AppVersionResponse?>(null) }
    // -1 means no download is running; other values are the progress that installUpdate reports.
    val updateProgress = remember { mutableStateOf(-1) }
    // These states are passed as objects into installUpdate, so it can write progress, error and
    // busy flag back and recompose the section.
    val updateError    = remember { mutableStateOf<String?>(null) }
    val updateLoading  = remember { mutableStateOf(false) }
    val scope        = rememberCoroutineScope()

    LaunchedEffect(Unit) {
        versionInfo = ApiClients.checkAppVersion()
    }

    // While version info exists, nothing below runs, so the splash and sign-in are never reached.
    if (versionInfo != null) {
        // The delegated var is copied into a local val because a smart cast does not apply to a
        // delegated property.
        val info = versionInfo!!
        DownloadSection.render(
            title = "Nova versão ${info.versionName}",
            message = info.releaseNotes ?: "",
            inProgress = updateLoading.value,
            progress = updateProgress.value,
            info = updateError.value ?: "",
            onDownload = {
                updateLoading.value = true
                scope.launch { installUpdate(context, info.apkUrl, updateError, updateProgress, updateLoading) }
            },
        )
        // Because of this return, the splash state below is only created once no update is
        // pending.
        return
    }

    var showSplash by remember { mutableStateOf(true) }

    when {
        showSplash -> {
            // SplashScreen ends the splash by calling onTimeout.
            SplashScreen(onTimeout = { showSplash = false }) { }
        }

        // Starts from whether a stored access token exists; sign-in sets it true and
        // MainScaffold's onLogin sets it false again.
        !sessionStarted -> {
            AuthScreen(
                viewModel       = vm,
                onAuthenticated = { sessionStarted = true }
            )
        }

        else -> {
            val ctx = LocalContext.current
            val userId = sessionStore.getUserId()

            // Keyed on userId, so a different user resets both flags and the profile check runs
            // again.
            var profileChecked by remember(userId) { mutableStateOf(false) }
            var showProfilePicker by remember(userId) { mutableStateOf(false) }
            var profileEditing by remember { mutableStateOf(false) }

            LaunchedEffect(userId) {
                // More than one profile shows the picker; a single one is chosen without asking.
                val pick = mutableStateOf(false)
                // loadProfilesJob is awaited here; pick is read only after it returns.
                loadProfilesJob(ctx, userId, sessionStore, pick, mutableStateOf(false))
                showProfilePicker = pick.value
                // Until this is set, only the dark placeholder below is drawn.
                profileChecked = true
            }

            val profileScope = rememberCoroutineScope()
            val currentProfile by ProfileStore.activeProfileFlow.collectAsState()

            if (!profileChecked) {
                // Fills the screen with a solid background while profiles load, so no main content
                // shows before the picker decision.
                Spacer(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color(0xFF070B12))
                )
            } else if (!showProfilePicker && !profileEditing) {
                // Recreate the main content whenever the selected profile changes
                key(currentProfile?.id) {
                    // The session values are read again on each recomposition, not captured once.
                    MainScaffold(
                        vm              = vm,
                        userId          = sessionStore.getUserId(),
                        email           = sessionStore.prefs.getString("email", null),
                        accessToken     = sessionStore.getAccessToken(),
                        onLogin         = { sessionStarted = false },
                        onSwitchProfile = { showProfilePicker = true },
                    )
                }
            } else {
                // Shown when the profile check asked for it or after onSwitchProfile; picking a
                // profile returns to the main content.
                ProfilePicker(
                    onPicked = { _ ->
                        showProfilePicker = false
                        profileEditing = false
                    },
                    onProfilesChanged = { profileScope.launch { userId?.let { saveProfileJob(it) } } },
                    initialManaging      = profileEditing
                )
            }
        }
    }
}

// ────────────────────────────────────────────────────────────────────────────
//  Main content — top bar, bottom bar and navigation host
// ────────────────────────────────────────────────────────────────────────────

@Composable
fun MainScaffold(
    vm: AuthViewModel,
    userId: String?,
    email: String?,
    accessToken: String?,
    onLogin: () -> Unit,
    onSwitchProfile: () -> Unit,
) {
    // The NavController lives only as long as this composition; key(currentProfile?.id) in
    // AuthContent builds a fresh one on a profile change.
    val navController = rememberNavController()
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    val currentRoute = navBackStackEntry?.destination?.route
    // Exact string match, so a route with arguments such as "detail/…" gets no bottom bar.
    val showBottomBar = currentRoute in listOf("home", "explore", "reels", "livetv", "profile")
    // "reels" and "livetv" get the bottom bar but no logo header; "mylist" and "genres" get the
    // header without the bar.
    val showHorizontalBg = currentRoute in listOf("home", "explore", "profile", "mylist", "genres")
    val coroutineScope = rememberCoroutineScope()
    val progressDialogState = remember { mutableStateOf(false) }
    // AppContent receives the state object and sets it; this delegate only reads it to draw the
    // spinner.
    var showProgressDialog by progressDialogState
    val detailRepo = remember { DetailRepository() }

    val context = LocalContext.current
    // prefetch runs once; the user effects below rerun whenever userId changes.
    LaunchedEffect(Unit) {
        ApiClients.prefetch(context)
    }
    LaunchedEffect(userId) {
        ApiClients.syncUser(context, userId)
    }
    LaunchedEffect(userId) {
        ApiClients.registerUser(userId)
    }
    // Once signed in: the VIP state from the server, then a referral code kept at sign-up.
    LaunchedEffect(userId) {
        // Sequential: the referral cleanup starts only after the VIP refresh returns.
        VipStatusRefresher(userId).run()
        ReferralCleaner(userId, context).run()
    }

    NoticeDialog()
    VipSwitchDialog()

    // The result callback is empty; granting or denying changes nothing here.
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { }
    LaunchedEffect(Unit) {
        // Asked once, 2.5 s after start, on API 33+ and with notifications switched on.
        notificationPermissionCheck(context) { permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS) }
    }

    val navRequest by DeepLinkIntents.deepLinkFlow.collectAsState()
    // Only the NavController is passed, not the request value; a null value triggers nothing.
    LaunchedEffect(navRequest) {
        navRequest?.let { pendingDetailNavigation(navController) }
    }

    if (showProgressDialog) {
        // The dismiss request does nothing, so the spinner stays until AppContent clears the flag.
        Dialog(onDismissRequest = {}) {
            CircularProgressIndicator()
        }
    }

    val isOnline by ConnectivityMonitor.isOnline.collectAsState()
    val downloads by OfflineDownloader.downloadsFlow.collectAsState()
    // Only completed downloads count; running or failed ones do not change the banner text.
    val hasOfflineDownloads = downloads.any { it.isCompleted }
    // Offline, with finished downloads and none running, the downloads screen opens by itself once.
    val downloadsShown = rememberSaveable { mutableStateOf(false) }
    // Runs on each change of connectivity, and acts only on the switch to offline.
    LaunchedEffect(isOnline) {
        if (!isOnline) downloadsNavigationCheck(downloadsShown, navController)
    }

    // Saved across configuration changes, so a restored screen does not repeat the start
    // navigation.
    var startRouteHandled by rememberSaveable { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        if (!startRouteHandled) {
            startRouteHandled = true
            pendingDetailNavigation(navController)
        }
    }

    // Offline banner is hidden on the downloads screen and on every player screen
    val showOfflineBanner = !isOnline && currentRoute != null && currentRoute != "downloads" &&
        !currentRoute.startsWith("player") && !currentRoute.startsWith("offlineplayer") &&
        !currentRoute.startsWith("liveplayer") && !currentRoute.startsWith("reelplayer")

    Scaffold(
        containerColor = Color.Transparent,
        topBar = {
            Column {
                if (showOfflineBanner) {
                    OfflineBanner(
                        isDownloadsRoot = hasOfflineDownloads,
                        isPlayer = !showHorizontalBg,
                        onClick = { navController.navigate("downloads") }
                    )
                }
                if (showHorizontalBg) {
                    LogoHeader(
                        actionOnClick = { navController.navigate("search") },
                        favoritesOnClick = { navController.navigate("mylist") },
                        profileOnClick = onSwitchProfile
                    )
                }
            }
        },
        bottomBar = {
            if (showBottomBar) {
                // NavBarHost draws the tabs and navigates through the shared controller.
                NavBarHost.NavDestinations(navController = navController)
            }
        },
        contentWindowInsets = if (currentRoute?.startsWith("detail") == true)
            WindowInsets(0, 0, 0, 0)
        else
            WindowInsets.systemBars
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
        ) {
            // The busy flag opens the spinner dialog above while it is true.
            AppContent(
                progressDialogState,
                navController,
                vm,
                onLogin,
                {
                    // accessToken is the value MainScaffold received; without a token the user
                    // goes to sign-in, otherwise to the profile picker.
                    if (accessToken == null) {
                        onLogin()
                    } else {
                        onSwitchProfile()
                    }
                },
                userId ?: "",
                accessToken ?: "",
                email ?: "",
                detailRepo,
                coroutineScope,
            )(innerPadding)
        }
    }
}

// ── Offline download banner ───────────────────────────────────────────────────

@Composable
fun OfflineBanner(
    isDownloadsRoot: Boolean,
    isPlayer: Boolean,
    onClick: () -> Unit,
) {
    // The whole strip is one click target; on routes marked as player it is padded above the
    // navigation bar.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFF2A1F00))
            .then(if (isPlayer) Modifier.navigationBarsPadding() else Modifier)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The message depends on whether any completed download exists.
        Text(
            text = if (isDownloadsRoot) "Sem internet \u00b7 seus downloads funcionam offline" else "Sem internet \u00b7 conecte para assistir",
            color = Color(0xFFFFD27A),
            fontSize = 13.sp,
            modifier = Modifier.weight(1f)
        )
        // The "Ver downloads" label appears in both cases, since the click always opens the
        // downloads route.
        Text(
            text = "Ver downloads",
            color = Color.White,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
