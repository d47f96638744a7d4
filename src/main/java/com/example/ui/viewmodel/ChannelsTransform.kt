/*
 * Forwards the repository's channel lists for the playlist's id to the collector, or one empty
 * list when the playlist is null.
 */
package com.example.ui.viewmodel

import com.example.model.PlaylistEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

class ChannelsTransform(private val viewModel: MainViewModel) {
    suspend fun invoke(collector: FlowCollector<Any>, playlist: PlaylistEntity?) {
        val flow: Flow<List<*>> = if (playlist != null) {
            viewModel.repository.getChannels(playlist.id)
        } else {
            flowOf(emptyList<Any>())
        }
        // emitAll suspends until the chosen flow completes, passing on each list in order.
        collector.emitAll(flow)
    }
}
