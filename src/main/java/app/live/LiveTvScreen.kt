/*
 * Shows the live TV list of a LiveTvViewModel. The screen copies the view model's uiState flow
 * into one local Compose state, and the tabs, search field, category chips and channel rows all
 * read from that snapshot. User actions go back to the view model through small callback objects
 * (TabSelectLambda, ChannelActionLambda with kinds 0 and 1, ChannelSelectLambda) and through
 * setSearch and load. The resulting state then comes back through the same flow. The two
 * ChannelCard overloads draw a full row and a logo tile.
 */
package app.live

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.solbetra.app.network.LiveCategory
import com.solbetra.app.network.LiveChannel
import com.solbetra.app.ui.livetv.LiveTvViewModel

/**
 * The livetv route: the channel list of a LiveTvViewModel. onChannelSelected opens a channel
 * (NavigationHandler's live kind); onPlanSelected takes a VIP plan tier.
 */
@Composable
fun LiveTvPlayer(
    upiNumber: String?,
    onPlanSelected: (Enum<*>) -> Unit,
    onBack: () -> Unit,
    onChannelSelected: (Any?) -> Any? = {},
) {
    // viewModel() returns the LiveTvViewModel of the current ViewModelStoreOwner and creates it on
    // first use, so the list outlives recomposition.
    LiveTvScreen(viewModel(), onChannelSelected, onBack)
}

/** Tabs (channels, favourites, recent), categories, search and the channel rows. */
@Composable
fun LiveTvScreen(viewModel: LiveTvViewModel, onChannelSelected: (Any?) -> Any?, onBack: () -> Unit) {
    // The rows read the state through one holder, as ChannelSelectLambda does.
    val uiState = remember { mutableStateOf(viewModel.uiState.value) }
    // The holder starts from uiState.value, so the first frame already has data. Collection
    // restarts only if the view model instance changes.
    LaunchedEffect(viewModel) { viewModel.uiState.collect { uiState.value = it } }
    val state = uiState.value
    Column(Modifier.fillMaxSize().background(Color.Black)) {
        // Tab indices rely on enum order (CHANNELS 0, FAVORITES 1, RECENT 2), so the labels list
        // must keep that order.
        TabRow(selectedTabIndex = state.tab.ordinal) {
            listOf("Canais", "Favoritos", "Recentes").forEachIndexed { index, label ->
                Tab(selected = state.tab.ordinal == index, onClick = TabSelectLambda(viewModel, index), text = { Text(label) })
            }
        }
        // The field shows state.searchQuery, so typed text appears only after setSearch's change
        // comes back through the flow.
        OutlinedTextField(
            value = state.searchQuery,
            onValueChange = viewModel::setSearch,
            placeholder = { Text("Buscar canal") },
            singleLine = true,
            modifier = Modifier.fillMaxWidth().padding(8.dp),
        )
        // Category chips appear only on the channels tab.
        if (state.tab == LiveTab.CHANNELS) {
            // The "all" chip is placed first. getValue throws if categoryLabels has no "all"
            // entry, and since ids are item keys, the server's categories must not use the id
            // "all" too.
            val categories = listOf(LiveCategory("all", LiveTvUiState.categoryLabels.getValue("all"))) + state.categories
            LazyRow(horizontalArrangement = Arrangement.spacedBy(6.dp), modifier = Modifier.padding(horizontal = 8.dp)) {
                items(categories, key = { it.id }) { category ->
                    val selected = category.id == state.selectedCategoryId
                    // A chip hands ChannelActionLambda kind 0 a LiveChannel that carries only the
                    // category id, which is the same action a row uses as onFocus.
                    Text(
                        category.name,
                        color = if (selected) Color.Black else Color.White,
                        modifier = Modifier.clip(RoundedCornerShape(50))
                            .background(if (selected) Color.White else Color.White.copy(alpha = 0.12f))
                            .clickable(onClick = ChannelActionLambda(viewModel, LiveChannel(id = category.id), 0))
                            .padding(horizontal = 12.dp, vertical = 6.dp),
                    )
                }
            }
        }
        // weight(1f) gives the list area all the height left under the tabs, search and chips.
        Box(Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.Center) {
            val error = state.error
            when {
                // The spinner and the error show only while there are no channels. Once some are
                // loaded, a reload or a later error keeps the list on screen.
                state.isLoading && state.channels.isEmpty() -> CircularProgressIndicator()
                error != null && state.channels.isEmpty() -> Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(error, color = Color.White)
                    TextButton(onClick = viewModel::load) { Text("Tentar novamente") }
                }
                else -> LazyColumn(Modifier.fillMaxSize()) {
                    // The filter is recomputed each time the list content is rebuilt from a new
                    // state.
                    val channels = state.filteredChannels()
                    // Channel ids are item keys, so they must be unique within the filtered list.
                    items(channels, key = { it.id }) { channel ->
                        ChannelCard(
                            channel,
                            channel.id == state.selectedChannelId,
                            state.favoriteIds.contains(channel.id),
                            state.getGroupLabel(channel),
                            state.hasNowEpg(channel),
                            state.getNextTitle(channel),
                            ChannelActionLambda(viewModel, channel, 0),
                            ChannelActionLambda(viewModel, channel, 1),
                            ChannelSelectLambda(viewModel, channel, onChannelSelected, uiState),
                        )
                    }
                }
            }
        }
    }
}

/**
 * One row of the list: logo, name, what is on now (or the category) and next, and the favourite
 * button. onFocus is the row's category action (ChannelActionLambda kind 0).
 */
@Composable
fun ChannelCard(
    channel: LiveChannel,
    isSelected: Boolean,
    isFavorite: Boolean,
    groupLabel: String,
    hasNowEpg: Boolean,
    nextTitle: String?,
    onFocus: () -> Unit,
    onToggleFavorite: () -> Unit,
    onSelect: () -> Unit,
) {
    // The whole row selects the channel. The favourite button at its end has its own click.
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onSelect)
            .background(if (isSelected) Color.White.copy(alpha = 0.1f) else Color.Transparent)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A selected channel's logo is drawn at 1.1 times its size.
        ChannelCardContent(channel, if (isSelected) 1.1f else 1f)
        Column(Modifier.weight(1f).padding(horizontal = 12.dp)) {
            Text(channel.name, color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Bold, maxLines = 1)
            // The "Agora · " prefix appears only when the channel has a current EPG entry, for
            // example "Agora · Esportes". Otherwise the line shows just the group label.
            Text(if (hasNowEpg) "Agora · $groupLabel" else groupLabel, color = Color.White.copy(alpha = 0.8f), fontSize = 12.sp, maxLines = 1)
            // The next-programme line is left out when there is no next title.
            if (nextTitle != null) {
                Text("A seguir · $nextTitle", color = Color.White.copy(alpha = 0.5f), fontSize = 11.sp, maxLines = 1)
            }
        }
        IconButton(onClick = onToggleFavorite) { BadgeContent(1, isFavorite) }
    }
}

/** The channel's logo at the given scale; its initials until the logo has loaded. */
@Composable
fun ChannelCard(channel: LiveChannel, scale: Float) {
    // Keyed on the logo URL, so a new logo shows the initials again until it loads.
    val loaded = remember(channel.logo) { mutableStateOf(false) }
    Box(
        Modifier.size(48.dp).scale(scale).clip(RoundedCornerShape(8.dp)).background(Color.White.copy(alpha = 0.12f)),
        contentAlignment = Alignment.Center,
    ) {
        // The initials are the first two characters in upper case, so "globo" gives "GL". They sit
        // under the image and disappear once the image reports success.
        if (!loaded.value) Text(channel.name.take(2).uppercase(), color = Color.White, fontWeight = FontWeight.Bold)
        // A blank logo is passed as null and is never requested as a URL.
        AsyncImage(
            model = channel.logo?.takeIf { it.isNotBlank() },
            contentDescription = channel.name,
            onSuccess = LoadedOnSuccess(loaded),
            onError = LoadedOnError(loaded),
            modifier = Modifier.fillMaxSize(),
        )
    }
}
