package com.example.ui.viewmodel

import kotlinx.coroutines.flow.emitAll

class SeriesCategoriesTransform(private val viewModel: MainViewModel) {
    suspend fun invoke(collector: kotlinx.coroutines.flow.FlowCollector<Any>, playlist: Any?) {
        val p = playlist as com.example.model.PlaylistEntity?
        val flow: kotlinx.coroutines.flow.Flow<List<*>> = if (p != null) {
            viewModel.repository.getCategories(p.id, "series")
        } else {
            kotlinx.coroutines.flow.flowOf(emptyList<Any>())
        }
        // Suspends until the category flow completes or the collecting coroutine is cancelled.
        collector.emitAll(flow)
    }
}
