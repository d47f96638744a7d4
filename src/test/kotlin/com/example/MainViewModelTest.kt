/*
 * Checks MainViewModel's state flows against rows seeded before the model is built. Each assertion
 * waits for the flows to fill first. The catalog flows only show rows of the active playlist. An
 * m3u playlist older than six hours is parsed from its stored raw content when the model starts; a
 * younger one is left alone. Profile creation and the admin URL update are read back from the
 * database and from the account flow.
 */
package com.example

import androidx.test.core.app.ApplicationProvider
import com.example.model.ChannelEntity
import com.example.model.MovieEntity
import com.example.model.PlaylistEntity
import com.example.model.SeriesEntity
import com.example.model.UserAccountEntity
import com.example.model.XtreamCategoryEntity
import com.example.ui.viewmodel.MainViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainViewModelTest {
    @After fun tearDown() = closeAppDb()

    /**
     * A new model is built after each test's inserts, so it starts from that data.
     */
    private fun viewModel() = MainViewModel(ApplicationProvider.getApplicationContext())

    @Test fun catalogFlowsFollowTheActivePlaylist() {
        val p = activePlaylist()
        runBlocking {
            val db = appDb()
            // c3 sits on another playlist id and must stay out of every flow below.
            db.channelDao().insertChannels(listOf(
                ChannelEntity("c1", p.id, "News", "http://s/c1", channelNum = 1),
                ChannelEntity("c2", p.id, "Sport", "http://s/c2", channelNum = 2, isFavorite = true),
                ChannelEntity("c3", p.id + 1, "Elsewhere", "http://s/c3")
            ))
            db.movieDao().insertMovies(listOf(MovieEntity("m1", p.id, "Film", "http://s/m1", isFavorite = true), MovieEntity("m2", p.id, "Other", "http://s/m2")))
            db.seriesDao().insertSeries(listOf(SeriesEntity("s1", p.id, "Show", isFavorite = true), SeriesEntity("s2", p.id, "Plain")))
            // One category per type; each one must reach only its own flow.
            db.xtreamCategoryDao().insertCategories(listOf(
                XtreamCategoryEntity("live_1", p.id, "News", "live"),
                XtreamCategoryEntity("vod_1", p.id, "Action", "vod"),
                XtreamCategoryEntity("series_1", p.id, "Drama", "series")
            ))
        }
        val vm = viewModel()
        // All nine flows must be non-empty before anything is asserted, since each fills on its
        // own schedule.
        waitFor {
            listOf(vm.channels, vm.favoriteChannels, vm.movies, vm.favoriteMovies, vm.series, vm.favoriteSeries,
                vm.liveCategories, vm.vodCategories, vm.seriesCategories).all { it.value.isNotEmpty() }
        }
        assertEquals(listOf("c1", "c2"), vm.channels.value.map { it.id })
        assertEquals(listOf("c2"), vm.favoriteChannels.value.map { it.id })
        assertEquals(listOf("m1", "m2"), vm.movies.value.map { it.id })
        assertEquals(listOf("m1"), vm.favoriteMovies.value.map { it.id })
        assertEquals(listOf("s1", "s2"), vm.series.value.map { it.id })
        assertEquals(listOf("s1"), vm.favoriteSeries.value.map { it.id })
        // Categories are split by their type column: live, vod, series.
        assertEquals(listOf("live_1"), vm.liveCategories.value.map { it.id })
        assertEquals(listOf("vod_1"), vm.vodCategories.value.map { it.id })
        assertEquals(listOf("series_1"), vm.seriesCategories.value.map { it.id })
    }

    /**
     * Inserts an active m3u playlist that is ageMs old and returns it with the generated id. Its
     * one channel exists only in rawContent, so channel rows appear only if something parses it.
     */
    private fun m3uPlaylist(ageMs: Long): PlaylistEntity = runBlocking {
        val p = PlaylistEntity(name = "M", type = "m3u", isActive = true, lastUpdated = System.currentTimeMillis() - ageMs,
            rawContent = "#EXTM3U\n#EXTINF:-1 group-title=\"News\",News One\nhttp://s/live/1.ts\n")
        p.copy(id = appDb().playlistDao().insertPlaylist(p))
    }

    @Test fun aPlaylistOlderThanSixHoursIsSyncedSilently() {
        // 21,600,000 + 60,000 = 21,660,000 ms old. That is one minute past six hours, a margin
        // that timing jitter cannot erase.
        val p = m3uPlaylist(6 * 60 * 60 * 1000L + 60_000)
        val vm = viewModel()
        // No channel rows were inserted, so this name can only come from parsing rawContent.
        waitFor { vm.channels.value.isNotEmpty() }
        assertEquals(listOf("News One"), vm.channels.value.map { it.name })
        // The sync also moves lastUpdated past the seeded value.
        waitFor { (vm.activePlaylist.value?.lastUpdated ?: 0) > p.lastUpdated }
    }

    @Test fun aPlaylistJustUnderSixHoursOldIsNotSynced() {
        // 21,540,000 ms old, one minute short of the six-hour mark.
        val p = m3uPlaylist(6 * 60 * 60 * 1000L - 60_000)
        val vm = viewModel()
        waitFor { vm.activePlaylist.value != null }
        // With nothing to wait for, thirty idle rounds of about 10 ms each give any sync time to
        // run before asserting that none did.
        repeat(30) { waitFor { true }; Thread.sleep(10) }
        assertTrue(vm.channels.value.isEmpty())
        assertEquals(p.lastUpdated, vm.activePlaylist.value?.lastUpdated)
    }

    @Test fun aBlankProfileNameGetsTheDefaultAndANullPinIsStoredEmpty() {
        val vm = viewModel()
        // The name is spaces only and the PIN is null.
        vm.createProfile("   ", "#E50914", true, null)
        waitFor { vm.userMessage.value != null }
        assertEquals("تم إنشاء البروفايل بنجاح", vm.userMessage.value)
        // The raw row is read directly: the null PIN is stored as an empty string, and the true
        // flag as 1 in isKids.
        appDb().openHelper.readableDatabase.query("SELECT name, pinCode, isKids FROM user_profiles").use {
            assertTrue(it.moveToFirst())
            assertEquals("بروفايل جديد", it.getString(0))
            assertEquals("", it.getString(1))
            assertEquals(1, it.getInt(2))
        }
    }

    @Test fun theAdminServerUrlUpdateIsStoredOnTheAccount() {
        runBlocking {
            appDb().userAccountDao().insertAccount(UserAccountEntity(username = "u", isLoggedIn = true, adminServerUrl = "http://127.0.0.1:9/old", xtreamHost = "h"))
        }
        val vm = viewModel()
        waitFor { vm.currentAccount.value != null }
        vm.updateAdminServerUrl("http://127.0.0.1:9/new")
        // Waiting for the message as well as the URL ensures the update has finished before the
        // other fields are checked.
        waitFor { vm.currentAccount.value?.adminServerUrl == "http://127.0.0.1:9/new" && vm.userMessage.value != null }
        // The update changes only the admin URL; xtreamHost is kept.
        assertEquals("h", vm.currentAccount.value?.xtreamHost)
    }
}
