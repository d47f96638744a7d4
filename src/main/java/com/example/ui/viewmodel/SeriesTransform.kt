/*
 * Forwards the repository's series lists for the playlist's id to the collector, or a single empty
 * list when the playlist is null.
 */
package com.example.ui.viewmodel

import com.example.model.PlaylistEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

class SeriesTransform(private val viewModel: MainViewModel) {
    suspend fun invoke(collector: FlowCollector<Any>, playlist: PlaylistEntity?) {
        val flow: Flow<List<*>> = if (playlist != null) {
            viewModel.repository.getSeries(playlist.id)
        } else {
            flowOf(emptyList<Any>())
        }
        // emitAll relays every list from the chosen flow and returns once it completes.
        collector.emitAll(flow)
    }
}
