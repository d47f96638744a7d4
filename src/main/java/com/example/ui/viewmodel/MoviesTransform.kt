package com.example.ui.viewmodel

import kotlinx.coroutines.flow.emitAll

class MoviesTransform(private val viewModel: MainViewModel) {
    suspend fun invoke(collector: kotlinx.coroutines.flow.FlowCollector<Any>, playlist: Any?) {
        // Only null or a PlaylistEntity is accepted; any other type fails this cast.
        val p = playlist as com.example.model.PlaylistEntity?
        val flow: kotlinx.coroutines.flow.Flow<List<*>> = if (p != null) {
            viewModel.repository.getMovies(p.id)
        } else {
            kotlinx.coroutines.flow.flowOf(emptyList<Any>())
        }
        collector.emitAll(flow)
    }
}
