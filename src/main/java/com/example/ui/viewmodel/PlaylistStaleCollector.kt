/*
 * Watches playlist emissions. For a non-null playlist last updated more than six hours ago, it
 * starts a silent repository sync on the IO dispatcher without waiting for it.
 */
package com.example.ui.viewmodel

import com.example.model.PlaylistEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class PlaylistStaleCollector(
    private val scope: CoroutineScope,
    private val model: MainViewModel
) : FlowCollector<PlaylistEntity?> {
    override suspend fun emit(value: PlaylistEntity?) {
            if (value != null) {
                // If catalog is older than 6 hours, trigger a silent background sync
                val staleTimeMs = 6 * 60 * 60 * 1000L // 6 hours
                // For example, a lastUpdated seven hours ago gives 25,200,000 ms, which is above
                // 21,600,000, so a sync starts; exactly six hours does not start one.
                if (System.currentTimeMillis() - value.lastUpdated > staleTimeMs) {
                    scope.launch(Dispatchers.IO) {
                        try {
                            model.repository.syncPlaylistContent(value, silent = true)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
}
