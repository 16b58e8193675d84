package app.ui.detail

import com.solbetra.app.ui.detail.DetailViewModel

/**
 * Carrega episódios da temporada sob demanda.
 */
suspend fun loadEpisodesAction(
	model: DetailViewModel,
	seasonNumber: Int,
	preselectedEpisode: Int,
	onPlayRequested: (Any?) -> Unit,
	replaceSkeletonIfFiltered: Boolean
) {
	var earlyAutoSelected = false
	// A failed load is treated as an empty list, so the state still leaves the loading flag.
	val episodes = try {
		model.repository.loadEpisodes(model.mediaId, seasonNumber, preselectedEpisode) { newEpisodes ->
			// Mostra a lista parcial (2+ episódios) enquanto o carregamento continua.
			val state = model.uiState.value as? DetailUiState
				?: return@loadEpisodes
			if (state.selectedSeason != seasonNumber) return@loadEpisodes
			if (state.selectedEpisode == preselectedEpisode &&
				!replaceSkeletonIfFiltered &&
				newEpisodes.size >= 2) {
				// Once a partial list was shown, later partial results are dropped if the
				// auto-selected episode changed meanwhile.
				if (earlyAutoSelected && state.autoSelectedEpisode != preselectedEpisode) return@loadEpisodes
				model.uiState.value = state.copy(
					episodes = newEpisodes,
					episodesLoading = true,
					autoSelectedEpisode = preselectedEpisode
				)
				earlyAutoSelected = true
			}
		}
	} catch (e: Exception) { emptyList() }

	// Ignora o resultado se o usuário já trocou de temporada ou episódio.
	val active = model.uiState.value as? DetailUiState ?: return
	if (active.selectedSeason != seasonNumber || active.selectedEpisode != preselectedEpisode) return
	if (earlyAutoSelected) {
		// Keeps whichever list is longer, so a shorter final result never shrinks the partial list
		// already shown.
		model.uiState.value = active.copy(
			episodes = if (episodes.size >= active.episodes.size) episodes else active.episodes,
			episodesLoading = false
		)
		return
	}

	// One episode, or several with replaceSkeletonIfFiltered set, starts the first one at once and
	// clears the auto-selection.
	if (episodes.size == 1) {
		model.uiState.value = active.copy(episodes = episodes, episodesLoading = false, autoSelectedEpisode = null)
		onPlayRequested(episodes.first())
	} else if (episodes.size > 1) {
		if (replaceSkeletonIfFiltered) {
			model.uiState.value = active.copy(episodes = episodes, episodesLoading = false, autoSelectedEpisode = null)
			onPlayRequested(episodes.first())
		} else {
			model.uiState.value = active.copy(episodes = episodes, episodesLoading = false, autoSelectedEpisode = preselectedEpisode)
		}
	} else {
		model.uiState.value = active.copy(episodes = episodes, episodesLoading = false, autoSelectedEpisode = null)
	}
}
