/*
 * Picks the favourite-series flow for a playlist, or a one-value empty list when there is none,
 * and forwards every value into the caller's collector.
 */
package com.example.ui.viewmodel

import com.example.model.PlaylistEntity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

// Body of the `flatMapLatest` in `MainViewModel` that maps the selected playlist to its favorite series
internal class FavoriteSeriesFlatMap(private val viewModel: MainViewModel) {
    /**
     * A null playlist still emits one empty list, so downstream gets a value rather than waiting
     * forever.
     */
    suspend operator fun invoke(collector: FlowCollector<Any?>, playlist: PlaylistEntity?) {
        val flow = if (playlist != null) {
            viewModel.repository.getFavoriteSeries(playlist.id)
        } else {
            // Typed as a list of unknown items; MainViewModel casts the whole flow back to lists
            // of SeriesEntity.
            flowOf<List<*>>(emptyList<Any>())
        }
        // flatMapLatest cancels this collection when a newer playlist arrives.
        collector.emitAll(flow)
    }
}
