/*
 * Forwards the repository's favorite-channel lists for the playlist's id to the collector, and a
 * null playlist yields one empty list instead.
 */
package com.example.ui.viewmodel

import com.example.model.PlaylistEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

class FavoriteChannelsTransform(private val viewModel: MainViewModel) {
    suspend fun invoke(collector: FlowCollector<Any>, playlist: PlaylistEntity?) {
        val flow: Flow<List<*>> = if (playlist != null) {
            viewModel.repository.getFavoriteChannels(playlist.id)
        } else {
            // flowOf emits exactly one empty list and then completes, so the collector still
            // receives a result.
            flowOf(emptyList<Any>())
        }
        collector.emitAll(flow)
    }
}
