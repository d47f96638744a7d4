/*
 * Checks the movie and download DAOs against the app database, which is closed after each test.
 * The tests show that queries and favourite clearing are scoped by playlist id. They also show
 * that inserting an existing id replaces the row.
 */
package com.example

import com.example.model.DownloadedItemEntity
import com.example.model.MovieEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DaoTest {
    @After fun tearDown() = closeAppDb()

    @Test fun movieDaoStoresFiltersFavoritesAndDeletesByPlaylist() = runBlocking {
        val dao = appDb().movieDao()
        dao.insertMovies(listOf(
            MovieEntity("m1", 1, "One", "http://s/1", category = "vod_1", rating = "7.5", releaseYear = "2020"),
            MovieEntity("m2", 1, "Two", "http://s/2", category = "vod_2"),
            MovieEntity("m3", 2, "Other", "http://s/3", category = "vod_1")
        ))
        // m3 belongs to playlist 2, so only m1 and m2 come back.
        assertEquals(listOf("m1", "m2"), dao.getMoviesByPlaylist(1).first().map { it.id })
        // Full equality shows that the optional fields (rating, release year) survive the round
        // trip.
        assertEquals(MovieEntity("m1", 1, "One", "http://s/1", category = "vod_1", rating = "7.5", releaseYear = "2020"),
            dao.getMoviesByPlaylist(1).first()[0])
        assertEquals(listOf("m1"), dao.getMoviesByPlaylistAndCategorySync(1, "vod_1").map { it.id })
        dao.updateFavorite("m2", true)
        dao.updateFavorite("m3", true)
        // m3 is a favourite too, but it belongs to playlist 2.
        assertEquals(listOf("m2"), dao.getFavoriteMovies(1).first().map { it.id })
        // Only playlist 1 loses its favourites; the next assert shows that playlist 2's m3 keeps
        // its flag.
        dao.clearAllFavorites(1)
        assertEquals(emptyList<MovieEntity>(), dao.getFavoriteMovies(1).first())
        assertEquals(listOf("m3"), dao.getFavoriteMovies(2).first().map { it.id })
        // Inserting id m1 again replaces the row's title rather than adding a second m1.
        dao.insertMovies(listOf(MovieEntity("m1", 1, "One again", "http://s/1")))
        assertEquals("One again", dao.getMoviesByPlaylist(1).first().single { it.id == "m1" }.title)
        dao.deleteByPlaylist(1)
        assertEquals(emptyList<MovieEntity>(), dao.getMoviesByPlaylist(1).first())
        assertEquals(1, dao.getMoviesByPlaylist(2).first().size)
    }

    @Test fun downloadedItemDaoReplacesListsAndDeletes() = runBlocking {
        val dao = appDb().downloadedItemDao()
        val item = DownloadedItemEntity("d1", 1, "Film", "", "http://s/f", "MOVIE", 700, 40, "DOWNLOADING", "/data/f.mp4", 5)
        dao.insertDownload(item)
        // The same id d1 overwrites the first insert, so the list below holds only the completed
        // copy of d1.
        dao.insertDownload(item.copy(progressPercent = 100, status = "COMPLETED"))
        dao.insertDownload(item.copy(id = "d2"))
        // Sorted so the assertion does not depend on the order the DAO returns.
        val all = dao.getAllDownloads().first().sortedBy { it.id }
        assertEquals(listOf(item.copy(progressPercent = 100, status = "COMPLETED"), item.copy(id = "d2")), all)
        dao.deleteDownload("d1")
        // Deleting an unknown id changes nothing and does not throw.
        dao.deleteDownload("missing")
        assertEquals(listOf("d2"), dao.getAllDownloads().first().map { it.id })
    }
}
