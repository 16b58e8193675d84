/*
 * Handles each intent through both deep-link handlers: onCreate handles the launch intent before
 * setting the Compose content, and onNewIntent does the same for each later intent.
 */
package com.solbetra.app

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import app.navigation.ComposeContentLambda
import app.notify.DeepLinkIntents
import app.privivio.DeepLinkHandler

/** The app's one activity: edge to edge, picture-in-picture (manifest), the root from AppTheme down. */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Runs before setContent, so the deep link is handled before the first composition.
        handle(intent)
        setContent { ComposeContentLambda.ContentBody() }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent, so later reads of intent return this one rather than the
        // launch intent.
        setIntent(intent)
        handle(intent)
    }

    private fun handle(intent: Intent?) {
        DeepLinkIntents.handleIntent(intent)
        // A null intent passes null data.
        DeepLinkHandler.handleDeepLink(intent?.data)
    }
}
