/*
 * Streams the repository's categories for the playlist's id under the fixed type key "vod", or one
 * empty list when the playlist is null.
 */
package com.example.ui.viewmodel

import com.example.model.PlaylistEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

class VodCategoriesTransform(private val viewModel: MainViewModel) {
    suspend fun invoke(collector: FlowCollector<Any>, playlist: PlaylistEntity?) {
        val flow: Flow<List<*>> = if (playlist != null) {
            // The key "vod" is passed unchanged to getCategories to select the category type.
            viewModel.repository.getCategories(playlist.id, "vod")
        } else {
            flowOf(emptyList<Any>())
        }
        collector.emitAll(flow)
    }
}
