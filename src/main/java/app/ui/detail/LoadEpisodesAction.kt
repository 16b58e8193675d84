/*
 * Loads one season's episodes into the model's DetailUiState, first as a partial list from the
 * progress callback, then as the final list. Each write is dropped when the season no longer
 * matches, and the final write also when the selected item has changed. The earlyAutoSelected flag
 * links the callback to the final step.
 */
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
	// A failed load becomes an empty list, which reaches the last branch and clears the
	// auto-selected episode.
	val episodes = try {
		model.repository.loadEpisodes(model.mediaId, seasonNumber, preselectedEpisode) { newEpisodes ->
			// Mostra a lista parcial (2+ episódios) enquanto o carregamento continua.
			val state = model.uiState.value as? DetailUiState
				?: return@loadEpisodes
			if (state.currentSeason != seasonNumber) return@loadEpisodes
			if (state.selectedItem == preselectedEpisode &&
				!replaceSkeletonIfFiltered &&
				newEpisodes.size >= 2) {
				if (earlyAutoSelected && state.autoSelectedEpisode != preselectedEpisode) return@loadEpisodes
				model.uiState.value = state.copy(
					playerSources = newEpisodes,
					isSaving = true,
					autoSelectedEpisode = preselectedEpisode
				)
				earlyAutoSelected = true
			}
		}
	} catch (e: Exception) { emptyList() }

	// Ignora o resultado se o usuário já trocou de temporada ou episódio.
	val active = model.uiState.value as? DetailUiState ?: return
	if (active.currentSeason != seasonNumber || active.selectedItem != preselectedEpisode) return
	if (earlyAutoSelected) {
		model.uiState.value = active.copy(
			playerSources = if (episodes.size >= active.playerSources.size) episodes else active.playerSources,
			isSaving = false
		)
		return
	}

	// One episode is played at once; with several, playback starts only when
	// replaceSkeletonIfFiltered is set.
	if (episodes.size == 1) {
		model.uiState.value = active.copy(playerSources = episodes, isSaving = false, autoSelectedEpisode = null)
		onPlayRequested(episodes.first())
	} else if (episodes.size > 1) {
		if (replaceSkeletonIfFiltered) {
			model.uiState.value = active.copy(playerSources = episodes, isSaving = false, autoSelectedEpisode = null)
			onPlayRequested(episodes.first())
		} else {
			model.uiState.value = active.copy(playerSources = episodes, isSaving = false, autoSelectedEpisode = preselectedEpisode)
		}
	} else {
		model.uiState.value = active.copy(playerSources = episodes, isSaving = false, autoSelectedEpisode = null)
	}
}
