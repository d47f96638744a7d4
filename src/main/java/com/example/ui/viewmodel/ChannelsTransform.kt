package com.example.ui.viewmodel

import kotlinx.coroutines.flow.emitAll

class ChannelsTransform(private val viewModel: MainViewModel) {
    suspend fun invoke(collector: kotlinx.coroutines.flow.FlowCollector<Any>, playlist: Any?) {
        val p = playlist as com.example.model.PlaylistEntity?
        val flow: kotlinx.coroutines.flow.Flow<List<*>> = if (p != null) {
            viewModel.repository.getChannels(p.id)
        } else {
            // No playlist yields a single empty channel list rather than no emission at all.
            kotlinx.coroutines.flow.flowOf(emptyList<Any>())
        }
        collector.emitAll(flow)
    }
}
