/*
 * Fills in episodes, genre and cast for a series on the detail screen. A series with a usable
 * streamUrl gets one episode built from its own fields. Otherwise, an id starting with xt_ser_
 * triggers an Xtream Codes episode fetch against the active playlist, which is logged remotely.
 * Any other series gets empty results. The result is written to the model's mediaDetail only if
 * that screen still shows the same series.
 */
package com.example.ui.viewmodel

import com.example.data.RemoteLogger
import com.example.data.XtreamCodesClient
import com.example.model.Episode
import com.example.model.SeriesEntity

internal class SeriesDetailLoader(
    private val seriesItem: SeriesEntity,
    private val model: MainViewModel
) {
    suspend fun execute() {
            // Check if it contains an explicit nested episode streamUrl
            var episodes: List<Episode> = emptyList()
            var seriesGenre: String = ""
            var seriesCast: String = ""

            if (seriesItem.streamUrl.isNotBlank() && !seriesItem.streamUrl.startsWith("http://dummy")) {
                // Mock series or direct episode streams
                episodes = listOf(
                    Episode(
                        id = "${seriesItem.id}_ep1",
                        seriesId = seriesItem.id,
                        seasonNumber = 1,
                        episodeNumber = 1,
                        title = seriesItem.title,
                        streamUrl = seriesItem.streamUrl,
                        duration = "غير محدد",
                        plot = if (seriesItem.plot.isBlank()) "تشغيل البث المباشر لهذا المسلسل." else seriesItem.plot
                    )
                )
            } else if (seriesItem.id.startsWith("xt_ser_")) {
                // Xtream Codes series
                val active = model.activePlaylist.value
                // The real id is the last underscore-separated piece, so xt_ser_1234 gives 1234.
                val realId = seriesItem.id.split("_").lastOrNull()
                RemoteLogger.log(
                    level = "DEBUG", tag = "SyncDebug",
                    message = "openSeriesDetail id=${seriesItem.id} parsedRealId=$realId activePlaylist=${active?.id} host=${active?.serverUrl}"
                )
                // With no active playlist, episodes, genre and cast stay empty, and the skip is
                // logged as an error.
                if (active != null && realId != null) {
                    val result = XtreamCodesClient.fetchSeriesEpisodes(active, realId)
                    episodes = result.episodes
                    seriesGenre = result.genre
                    seriesCast = result.cast
                    // The level is ERROR when the fetch returned no episodes and DEBUG otherwise.
                    RemoteLogger.log(
                        level = if (episodes.isEmpty()) "ERROR" else "DEBUG", tag = "SyncDebug",
                        message = "fetchSeriesEpisodes seriesId=$realId -> episodes=${episodes.size}"
                    )
                } else {
                    RemoteLogger.log(
                        level = "ERROR", tag = "SyncDebug",
                        message = "openSeriesDetail SKIPPED: active=$active realId=$realId"
                    )
                }
            }

            // Only update if the detail screen still shows this series
            val current = model._mediaDetail.value
            // If another series was opened or the detail was cleared while this ran, the result is
            // dropped instead of overwriting it.
            if (current != null && current.series?.id == seriesItem.id) {
                model._mediaDetail.value = current.copy(
                    episodes = episodes,
                    genre = seriesGenre,
                    cast = seriesCast
                )
            }
        }
}
