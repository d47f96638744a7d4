package com.example.ui.viewmodel

import kotlinx.coroutines.flow.emitAll

class SeriesTransform(private val viewModel: MainViewModel) {
    suspend fun invoke(collector: kotlinx.coroutines.flow.FlowCollector<Any>, playlist: Any?) {
        val p = playlist as com.example.model.PlaylistEntity?
        val flow: kotlinx.coroutines.flow.Flow<List<*>> = if (p != null) {
            viewModel.repository.getSeries(p.id)
        } else {
            kotlinx.coroutines.flow.flowOf(emptyList<Any>())
        }
        // Forwards every list the repository flow emits, for as long as it keeps emitting.
        collector.emitAll(flow)
    }
}
