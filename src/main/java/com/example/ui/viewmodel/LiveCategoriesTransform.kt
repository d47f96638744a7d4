package com.example.ui.viewmodel

import kotlinx.coroutines.flow.emitAll

class LiveCategoriesTransform(private val viewModel: MainViewModel) {
    suspend fun invoke(collector: kotlinx.coroutines.flow.FlowCollector<Any>, playlist: Any?) {
        // Null passes the cast; a non-null value of any other type throws ClassCastException.
        val p = playlist as com.example.model.PlaylistEntity?
        val flow: kotlinx.coroutines.flow.Flow<List<*>> = if (p != null) {
            viewModel.repository.getCategories(p.id, "live")
        } else {
            kotlinx.coroutines.flow.flowOf(emptyList<Any>())
        }
        collector.emitAll(flow)
    }
}
