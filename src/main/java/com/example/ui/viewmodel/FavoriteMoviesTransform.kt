package com.example.ui.viewmodel

import kotlinx.coroutines.flow.emitAll

class FavoriteMoviesTransform(private val viewModel: MainViewModel) {
    suspend fun invoke(collector: kotlinx.coroutines.flow.FlowCollector<Any>, playlist: Any?) {
        // Null passes the cast unchanged; a non-PlaylistEntity value throws ClassCastException.
        val p = playlist as com.example.model.PlaylistEntity?
        val flow: kotlinx.coroutines.flow.Flow<List<*>> = if (p != null) {
            viewModel.repository.getFavoriteMovies(p.id)
        } else {
            kotlinx.coroutines.flow.flowOf(emptyList<Any>())
        }
        collector.emitAll(flow)
    }
}
