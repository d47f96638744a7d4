/*
 * Fetches categories, live channels, movies, series, episodes and short EPG listings from an
 * Xtream Codes panel, and maps the JSON into the model's rows. Every call goes through api, which
 * builds a player_api.php URL with the playlist's credentials, reads the body on Dispatchers.IO
 * and throws IOException on any status other than 200. The JSON is then parsed in the caller's
 * context. Ids get a prefix per kind (xt_live_, xt_vod_, xt_ser_, xt_ep_, or the category type),
 * so ids of different kinds never collide in one table.
 */
package com.example.data

import android.util.Base64
import com.example.model.ChannelEntity
import com.example.model.Episode
import com.example.model.MovieEntity
import com.example.model.PlaylistEntity
import com.example.model.SeriesEntity
import com.example.model.XtreamCategoryEntity
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/** Episodes, genre and cast of one series, as get_series_info answers them. */
data class SeriesEpisodesResult(val episodes: List<Episode>, val genre: String, val cast: String)

/**
 * Client of an Xtream Codes panel's player_api.php, at the playlist's serverUrl with its username
 * and password. Ids of stored rows carry the panel's ids after their last underscore.
 */
object XtreamCodesClient {
    /**
     * Form-encodes credentials and ids so characters such as & or spaces cannot break the query
     * string.
     */
    private fun enc(s: String) = URLEncoder.encode(s, "UTF-8")

    /**
     * extra must begin with & and must already be encoded, while action is inserted as is.
     * trimEnd('/') removes trailing slashes from serverUrl, so the path never gets a double slash.
     */
    private suspend fun api(p: PlaylistEntity, action: String, extra: String = ""): String = withContext(Dispatchers.IO) {
        val url = "${p.serverUrl.trimEnd('/')}/player_api.php?username=${enc(p.username)}&password=${enc(p.password)}&action=$action$extra"
        val conn = URL(url).openConnection() as HttpURLConnection
        // Allows ten seconds to connect and twenty to read; a timeout reaches the caller as an
        // exception.
        conn.connectTimeout = 10_000
        conn.readTimeout = 20_000
        try {
            // Reading responseCode performs the request, and a non-200 answer throws before any
            // body is read.
            if (conn.responseCode != 200) throw IOException("$action: HTTP ${conn.responseCode}")
            conn.inputStream.bufferedReader().use { it.readText() }
        } finally {
            // Runs on success and on failure alike, after the body has been read fully into a
            // string.
            conn.disconnect()
        }
    }

    /**
     * Throws JSONException if any element is not an object.
     */
    private fun JSONArray.objects(): List<JSONObject> = (0 until length()).map { getJSONObject(it) }

    /** The stream URL the panel serves: kind is "live", "movie" or "series". */
    fun streamUrl(p: PlaylistEntity, kind: String, id: String, ext: String) =
        "${p.serverUrl.trimEnd('/')}/$kind/${p.username}/${p.password}/$id.$ext"

    /** type is "live", "vod" or "series"; the stored id is "<type>_<category_id>". */
    suspend fun fetchCategories(p: PlaylistEntity, type: String): List<XtreamCategoryEntity> =
        JSONArray(api(p, "get_${type}_categories")).objects().map {
            // getString makes category_id required (JSONException if absent), while a missing name
            // becomes empty. For type "vod" and category_id "12" the id is "vod_12", the same form
            // the stream fetchers store in their category field.
            XtreamCategoryEntity("${type}_${it.getString("category_id")}", p.id, it.optString("category_name"), type)
        }

    suspend fun fetchLiveStreams(p: PlaylistEntity): List<ChannelEntity> =
        JSONArray(api(p, "get_live_streams")).objects().map {
            // stream_id is required. It becomes both the row id suffix and the file name of the
            // stream URL, which is played as .ts.
            val id = it.getString("stream_id")
            ChannelEntity(
                id = "xt_live_$id", playlistId = p.id, name = it.optString("name"),
                streamUrl = streamUrl(p, "live", id, "ts"), logoUrl = it.optString("stream_icon"),
                category = "live_${it.optString("category_id")}", channelNum = it.optInt("num")
            )
        }

    /** categoryId is the panel's category_id. */
    suspend fun fetchVodStreams(p: PlaylistEntity, categoryId: String): List<MovieEntity> =
        JSONArray(api(p, "get_vod_streams", "&category_id=${enc(categoryId)}")).objects().map {
            // container_extension sets the file suffix and falls back to mp4 when absent.
            val id = it.getString("stream_id")
            MovieEntity(
                id = "xt_vod_$id", playlistId = p.id, title = it.optString("name"),
                streamUrl = streamUrl(p, "movie", id, it.optString("container_extension", "mp4")),
                posterUrl = it.optString("stream_icon"), category = "vod_${it.optString("category_id")}",
                rating = it.optString("rating"), releaseYear = it.optString("year"), plot = it.optString("plot")
            )
        }

    suspend fun fetchSeries(p: PlaylistEntity): List<SeriesEntity> =
        JSONArray(api(p, "get_series")).objects().map {
            // releaseDate is cut to its first four characters, so "2019-05-01" gives "2019".
            // streamUrl keeps its empty default; playable URLs come per episode from
            // fetchSeriesEpisodes.
            SeriesEntity(
                id = "xt_ser_${it.getString("series_id")}", playlistId = p.id, title = it.optString("name"),
                posterUrl = it.optString("cover"), category = "series_${it.optString("category_id")}",
                rating = it.optString("rating"), releaseYear = it.optString("releaseDate").take(4), plot = it.optString("plot")
            )
        }

    suspend fun fetchSeriesEpisodes(p: PlaylistEntity, seriesId: String): SeriesEpisodesResult {
        val json = JSONObject(api(p, "get_series_info", "&series_id=${enc(seriesId)}"))
        // A missing info or episodes object becomes an empty one, giving empty genre and cast or
        // no episodes instead of an error.
        val info = json.optJSONObject("info") ?: JSONObject()
        val seasons = json.optJSONObject("episodes") ?: JSONObject()
        // Seasons are the keys of the episodes object, sorted as numbers, so "10" comes after "2".
        // A non-numeric key counts as 0 and sorts first. Within a season, episodes keep the
        // panel's order.
        val episodes = seasons.keys().asSequence().sortedBy { it.toIntOrNull() ?: 0 }.flatMap { season ->
            seasons.getJSONArray(season).objects().map {
                val id = it.getString("id")
                val epInfo = it.optJSONObject("info") ?: JSONObject()
                // seasonNumber uses the episode's own season field, else the key as a number, else
                // 1. seriesId uses the same xt_ser_ prefix as fetchSeries, so it matches the
                // stored series row.
                Episode(
                    id = "xt_ep_$id", seriesId = "xt_ser_$seriesId", seasonNumber = it.optInt("season", season.toIntOrNull() ?: 1),
                    episodeNumber = it.optInt("episode_num"), title = it.optString("title"),
                    streamUrl = streamUrl(p, "series", id, it.optString("container_extension", "mp4")),
                    duration = epInfo.optString("duration"), plot = epInfo.optString("plot")
                )
            }
        }.toList()
        return SeriesEpisodesResult(episodes, info.optString("genre"), info.optString("cast"))
    }

    /** streamId is the panel's stream_id; title and description come base64-encoded. */
    suspend fun fetchShortEpg(p: PlaylistEntity, streamId: String): List<ShortEpgEntry> {
        // A body without epg_listings gives an empty list.
        val listings = JSONObject(api(p, "get_short_epg", "&stream_id=${enc(streamId)}")).optJSONArray("epg_listings") ?: JSONArray()
        // Base64.decode throws IllegalArgumentException on malformed input, and an empty field
        // decodes to an empty string.
        fun decode(s: String) = String(Base64.decode(s, Base64.DEFAULT), Charsets.UTF_8)
        return listings.objects().map {
            // Timestamps are read as strings and parsed; a missing or non-numeric value becomes 0.
            ShortEpgEntry(
                decode(it.optString("title")), decode(it.optString("description")),
                it.optString("start_timestamp").toLongOrNull() ?: 0L, it.optString("stop_timestamp").toLongOrNull() ?: 0L
            )
        }
    }
}
