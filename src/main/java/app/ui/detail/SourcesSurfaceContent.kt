/*
 * Wraps the source picker in a full-screen black Surface. Every argument passes straight through,
 * under the same name, to SourcesSheetContent.
 */
package app.ui.detail

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.solbetra.app.network.VipSource

@Composable
internal fun SourcesSurfaceContent(
    loadingSources: Boolean,
    visibleSources: List<VipSource>,
    filteredSources: List<VipSource>,
    onDismiss: () -> Unit,
    title: String,
    providers: List<String>,
    selectedProvider: MutableState<String?>,
    qualityMenuExpanded: Boolean,
    onQualityMenuExpanded: () -> Unit,
    onSourceSelected: (VipSource) -> Unit,
) = Surface(
    modifier = Modifier.fillMaxSize(),
    color = Color.Black,
) {
    // The Column in SourcesSheetContent sets no background, so this Surface's black shows behind
    // its header, chips and messages.
    SourcesSheetContent(
        loadingSources = loadingSources,
        visibleSources = visibleSources,
        filteredSources = filteredSources,
        onDismiss = onDismiss,
        title = title,
        providers = providers,
        selectedProvider = selectedProvider,
        qualityMenuExpanded = qualityMenuExpanded,
        onQualityMenuExpanded = onQualityMenuExpanded,
        onSourceSelected = onSourceSelected,
    )
}
