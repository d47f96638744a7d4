package com.example.ui.viewmodel

import kotlinx.coroutines.flow.emitAll

class VodCategoriesTransform(private val viewModel: MainViewModel) {
    suspend fun invoke(collector: kotlinx.coroutines.flow.FlowCollector<Any>, playlist: Any?) {
        val p = playlist as com.example.model.PlaylistEntity?
        val flow: kotlinx.coroutines.flow.Flow<List<*>> = if (p != null) {
            viewModel.repository.getCategories(p.id, "vod")
        } else {
            // With no playlist, one empty list is emitted and then the flow completes.
            kotlinx.coroutines.flow.flowOf(emptyList<Any>())
        }
        collector.emitAll(flow)
    }
}
