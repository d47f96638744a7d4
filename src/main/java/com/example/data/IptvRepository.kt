/*
 * Sits between the app and Room: it exposes the DAOs' Flows and one-shot writes, and fills a
 * playlist's tables from an Xtream server or an M3U text. syncPlaylistContent fetches everything
 * first and only then deletes the playlist's old channels, series and categories and inserts the
 * new ones, so a failed fetch leaves the stored rows in place. Xtream movies are not fetched by
 * the sync; loadCategoryMovies loads them one category at a time, and the sync keeps them.
 * storeLoggedInAccount switches the single logged-in account and the single active playlist
 * together.
 */
package com.example.data

import com.example.model.ChannelEntity
import com.example.model.MovieEntity
import com.example.model.PlaylistEntity
import com.example.model.SeriesEntity
import com.example.model.UserAccountEntity
import com.example.model.UserProfileEntity
import com.example.model.XtreamCategoryEntity
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The app's data: the Room tables, filled from the Xtream panel or an M3U playlist. */
class IptvRepository(private val db: AppDatabase) {
    /**
     * activePlaylist and loggedInAccount emit null whenever no row is flagged.
     */
    val activePlaylist = db.playlistDao().getActivePlaylist()
    val loggedInAccount = db.userAccountDao().getLoggedInAccount()
    val downloads = db.downloadedItemDao().getAllDownloads()

    fun getChannels(playlistId: Long) = db.channelDao().getChannels(playlistId)
    fun getFavoriteChannels(playlistId: Long) = db.channelDao().getFavoriteChannels(playlistId)
    fun getMovies(playlistId: Long) = db.movieDao().getMoviesByPlaylist(playlistId)
    fun getFavoriteMovies(playlistId: Long) = db.movieDao().getFavoriteMovies(playlistId)
    fun getSeries(playlistId: Long) = db.seriesDao().getSeries(playlistId)
    fun getFavoriteSeries(playlistId: Long) = db.seriesDao().getFavoriteSeries(playlistId)
    fun getCategories(playlistId: Long, type: String) = db.xtreamCategoryDao().getCategories(playlistId, type)

    suspend fun updateAccount(account: UserAccountEntity) = db.userAccountDao().updateAccount(account)
    suspend fun createProfile(profile: UserProfileEntity) = db.userProfileDao().insertProfile(profile)
    suspend fun logoutUserAccount() = db.userAccountDao().logoutAll()
    suspend fun setMovieFavorite(movie: MovieEntity, isFav: Boolean) = db.movieDao().updateFavorite(movie.id, isFav)
    suspend fun deleteDownload(id: String) = db.downloadedItemDao().deleteDownload(id)

    /** Stores the account logged in (the only one) and its Xtream playlist as the active one. */
    suspend fun storeLoggedInAccount(account: UserAccountEntity) {
        // The order matters: logging out and deactivating first leaves the new account and
        // playlist as the only flagged rows, which the LIMIT 1 reads depend on.
        db.userAccountDao().logoutAll()
        db.userAccountDao().insertAccount(account.copy(isLoggedIn = true))
        db.playlistDao().deactivateAll()
        // The playlist takes the account's username as its name and uses the Xtream host and
        // credentials the account carries.
        db.playlistDao().insertPlaylist(
            PlaylistEntity(
                name = account.username, type = "xtream", serverUrl = account.xtreamHost,
                username = account.xtreamUsername, password = account.xtreamPassword, isActive = true
            )
        )
    }

    /** Fetches one vod category's streams (categoryId as stored, "vod_<id>") and stores them. */
    suspend fun loadCategoryMovies(playlist: PlaylistEntity, categoryId: String) {
        // substringAfterLast('_') turns "vod_12" into "12", and an id without '_' is passed whole.
        // The REPLACE insert means loading a category twice does not duplicate its movies.
        db.movieDao().insertMovies(XtreamCodesClient.fetchVodStreams(playlist, categoryId.substringAfterLast('_')))
    }

    /**
     * Replaces the playlist's catalog rows with a fresh read and sets lastUpdated. A silent sync only
     * logs a failure; otherwise it is thrown to the caller.
     */
    suspend fun syncPlaylistContent(playlist: PlaylistEntity, silent: Boolean = false) {
        try {
            val categories = mutableListOf<XtreamCategoryEntity>()
            // For Xtream, the categories for live, vod and series are gathered in that order, and
            // the movie list stays empty.
            val parsed = if (playlist.type == "xtream") {
                listOf("live", "vod", "series").forEach { categories += XtreamCodesClient.fetchCategories(playlist, it) }
                ParsedPlaylistResult(XtreamCodesClient.fetchLiveStreams(playlist), emptyList(), XtreamCodesClient.fetchSeries(playlist))
            } else {
                // rawContent is used when it is not blank; otherwise the playlist URL is
                // downloaded on the IO dispatcher.
                val text = playlist.rawContent.ifBlank { withContext(Dispatchers.IO) { URL(playlist.playlistUrl).readText() } }
                parseM3u(text, playlist.id)
            }
            // The deletes run only after every fetch has succeeded, so an exception above leaves
            // the stored catalog untouched.
            db.channelDao().deleteByPlaylist(playlist.id)
            db.seriesDao().deleteByPlaylist(playlist.id)
            db.xtreamCategoryDao().deleteByPlaylist(playlist.id)
            // Xtream movies are kept because this sync brings none for them.
            if (playlist.type != "xtream") db.movieDao().deleteByPlaylist(playlist.id)
            // For M3U the categories list is empty, so the playlist's xtream_categories rows are
            // only cleared.
            db.xtreamCategoryDao().insertCategories(categories)
            db.channelDao().insertChannels(parsed.channels)
            db.movieDao().insertMovies(parsed.movies)
            db.seriesDao().insertSeries(parsed.series)
            // The timestamp goes on a copy, and the playlist passed in is not changed.
            db.playlistDao().updatePlaylist(playlist.copy(lastUpdated = System.currentTimeMillis()))
        } catch (e: Exception) {
            // A silent failure returns normally and leaves lastUpdated as it was.
            if (!silent) throw e
            RemoteLogger.log("ERROR", "Sync", "syncPlaylistContent ${playlist.id} failed: $e")
        }
    }

    /** Reads an extended M3U: /movie/ and /series/ URLs become movies and series, the rest channels. */
    fun parseM3u(text: String, playlistId: Long): ParsedPlaylistResult {
        val channels = mutableListOf<ChannelEntity>()
        val movies = mutableListOf<MovieEntity>()
        val series = mutableListOf<SeriesEntity>()
        var info = ""
        // Each line is trimmed first, so indented lines are matched the same way.
        text.lineSequence().map { it.trim() }.forEach { line ->
            when {
                // An #EXTINF line is held until the next URL line, which takes its name, group and
                // logo.
                line.startsWith("#EXTINF") -> info = line
                // Blank lines and other # directives are skipped without clearing info.
                line.isEmpty() || line.startsWith("#") -> Unit
                else -> {
                    // The name is the text after the last comma. For #EXTINF:-1 tvg-logo="a.png"
                    // group-title="News",News One, the name is "News One", the group "News" and
                    // the logo "a.png". A URL with no #EXTINF before it uses the URL as its name
                    // and gets an empty group and logo.
                    val name = info.substringAfterLast(',', "").trim().ifEmpty { line }
                    val group = Regex("group-title=\"([^\"]*)\"").find(info)?.groupValues?.get(1).orEmpty()
                    val logo = Regex("tvg-logo=\"([^\"]*)\"").find(info)?.groupValues?.get(1).orEmpty()
                    // The id is built from the URL's hashCode, so the same URL twice in one
                    // playlist gives one id, and the REPLACE insert keeps a single row.
                    val id = "m3u_${playlistId}_${line.hashCode()}"
                    when {
                        "/movie/" in line -> movies += MovieEntity(id, playlistId, name, line, posterUrl = logo, category = group)
                        "/series/" in line -> series += SeriesEntity(id, playlistId, name, posterUrl = logo, category = group, streamUrl = line)
                        else -> channels += ChannelEntity(id, playlistId, name, line, logo, group, channels.size + 1)
                    }
                    // Cleared so that the next URL without its own #EXTINF does not reuse this
                    // one.
                    info = ""
                }
            }
        }
        return ParsedPlaylistResult(channels, movies, series)
    }
}
