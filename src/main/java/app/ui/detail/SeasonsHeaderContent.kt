/*
 * Draws the season section header: a "Temporadas" title and, when the VIP config gives a
 * free-episode limit without a VIP lock and the user is not VIP, a small primary-colored notice
 * naming the last free episode.
 */
package app.ui.detail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solbetra.app.network.VipTitleConfig

@Composable
fun LazyItemScope.SeasonsHeaderContent(
	uiState: DetailUiState,
	isVip: State<Boolean>
) {
	Column(
		modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
	) {
		Text(text = "Temporadas", fontSize = 16.sp, fontWeight = FontWeight.SemiBold)

		val vip: VipTitleConfig? = uiState.vipConfig
		val freeEpisodeLimit: Int? = vip?.vip_free_episode_limit
		// A missing config and a null vip_lock both count as unlocked.
		val vipLock = vip?.vip_lock == true
		// Aviso de episódios grátis, oculto para quem já é VIP.
		if (!vipLock && freeEpisodeLimit != null && !isVip.value) {
			Spacer(modifier = Modifier.height(2.dp))
			Text(
				text = "Gr\u00e1tis at\u00e9 o epis\u00f3dio " + freeEpisodeLimit + " \u2014 demais exigem VIP",
				color = MaterialTheme.colorScheme.primary,
				fontSize = 12.sp
			)
		}
	}
}
