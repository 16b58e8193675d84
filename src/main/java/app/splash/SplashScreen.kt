/*
 * Shows a full-screen dark box with a spinner and the caller's content on top, and calls onTimeout
 * once after 1200 ms.
 */
package app.splash

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.delay

/** The start screen: a dark page with a spinner and the given content, then onTimeout. */
@Composable
fun SplashScreen(onTimeout: () -> Unit, content: @Composable () -> Unit) {
    // Keyed on Unit, so the delay starts once per entry into composition; leaving before it ends
    // cancels it and onTimeout does not run.
    LaunchedEffect(Unit) {
        delay(1200)
        onTimeout()
    }
    Box(
        modifier = Modifier.fillMaxSize().background(Color(0xFF070B12)),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator()
        content()
    }
}
