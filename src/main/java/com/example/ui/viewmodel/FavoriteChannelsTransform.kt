package com.example.ui.viewmodel

import kotlinx.coroutines.flow.emitAll

class FavoriteChannelsTransform(private val viewModel: MainViewModel) {
    suspend fun invoke(collector: kotlinx.coroutines.flow.FlowCollector<Any>, playlist: Any?) {
        val p = playlist as com.example.model.PlaylistEntity?
        val flow: kotlinx.coroutines.flow.Flow<List<*>> = if (p != null) {
            viewModel.repository.getFavoriteChannels(p.id)
        } else {
            // Without a playlist, collectors still receive one empty list instead of waiting.
            kotlinx.coroutines.flow.flowOf(emptyList<Any>())
        }
        collector.emitAll(flow)
    }
}
