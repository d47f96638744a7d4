/*
 * Runs the view model's network jobs against two local HTTP servers. The admin panel checks the
 * activation code, answers login and keeps track of which device type holds the single slot. The
 * Xtream server answers catalog, stream, series-info and EPG actions only for the expected
 * credentials. Every admin request is recorded as path?query, so tests check both the resulting
 * state and the exact calls made. Each test stops both servers and closes the database.
 */
package com.example

import androidx.test.core.app.ApplicationProvider
import com.example.model.ChannelEntity
import com.example.model.PlaylistEntity
import com.example.model.SeriesEntity
import com.example.model.UserAccountEntity
import com.example.ui.viewmodel.MainViewModel
import java.util.Collections
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The jobs that talk to the Xtream panel and the admin panel, against servers on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
class NetworkJobsTest {
    /**
     * Synchronized because the panel's handler appends while the test thread reads and clears the
     * list.
     */
    private val calls: MutableList<String> = Collections.synchronizedList(mutableListOf())
    /**
     * The device type the panel currently reports as holding the slot, or null when the slot is
     * free. Tests preset it to stand for another device.
     */
    private var holder: String? = null
    private val panel = serve { path, query ->
        calls += "$path?$query"
        when {
            // Every panel endpoint answers 403 with a message unless the query carries code=1234.
            !query.contains("code=1234") -> 403 to """{"message":"Invalid activation code"}"""
            path == "/api/login" -> 200 to """{"fullName":"Demo","xtreamHost":"http://127.0.0.1:9","xtreamUsername":"xu","xtreamPassword":"xp","expiresAt":5}"""
            // Takes the slot for the type named in the query; a query without type= leaves holder
            // null.
            path == "/api/device/set" -> { holder = Regex("type=(\\w+)").find(query)?.groupValues?.get(1); 200 to "{}" }
            path == "/api/device/clear" -> { holder = null; 200 to "{}" }
            else -> 200 to """{"deviceType":${holder?.let { "\"$it\"" } ?: "null"}}"""
        }
    }
    private val xtream = serve { _, query ->
        val action = Regex("action=(\\w+)").find(query)?.groupValues?.get(1)
        // Refuses with 401 unless the query begins with exactly username=xu&password=xp. VOD
        // streams echo whatever follows category_id= as their category. Series info lists season 2
        // before season 1. Any unknown action gets the EPG listing.
        if (!query.startsWith("username=xu&password=xp")) 401 to "{}" else 200 to when (action) {
            "get_live_categories" -> """[{"category_id":"1","category_name":"News"}]"""
            "get_vod_categories" -> """[{"category_id":"10","category_name":"Action"}]"""
            "get_series_categories" -> """[{"category_id":"20","category_name":"Comedy"}]"""
            "get_live_streams" -> """[{"num":1,"name":"News 24","stream_id":101,"category_id":"1"}]"""
            "get_series" -> """[{"name":"Office Life","series_id":301,"category_id":"20","releaseDate":"2020-01-01"}]"""
            "get_vod_streams" -> """[{"name":"Fast Chase","stream_id":201,"category_id":"${query.substringAfter("category_id=")}","container_extension":"mkv","rating":"7.2"}]"""
            "get_series_info" -> """{"info":{"genre":"Comedy","cast":"Ann Lee"},"episodes":{"2":[{"id":"3021","episode_num":1,"title":"New Season","season":2,"container_extension":"mp4"}],
                "1":[{"id":"3011","episode_num":1,"title":"Pilot","season":1,"container_extension":"mp4"}]}}"""
            else -> """{"epg_listings":[{"title":"TW9ybmluZyBOZXdz","description":"SGVhZGxpbmVz","start_timestamp":"100","stop_timestamp":"200"},
                {"title":"V2VhdGhlcg==","description":"Rm9yZWNhc3Q=","start_timestamp":"200","stop_timestamp":"300"}]}"""
        }
    }

    @After fun tearDown() {
        // A zero delay stops each server at once.
        panel.stop(0)
        xtream.stop(0)
        closeAppDb()
    }

    private fun viewModel() = MainViewModel(ApplicationProvider.getApplicationContext())

    /**
     * Seeds a logged-in account that points at the panel. Returns a model only once it has loaded
     * the account and made its slot check.
     */
    private fun loggedIn(): MainViewModel {
        runBlocking {
            appDb().userAccountDao().insertAccount(UserAccountEntity(username = "demo", activationCode = "1234", isLoggedIn = true, adminServerUrl = panel.url))
        }
        // Cleared after the insert so the wait sees only this model's requests.
        calls.clear()
        // the view model checks the slot of each account that is logged in
        return viewModel().also { vm -> waitFor { vm.currentAccount.value != null && calls.any { it.startsWith("/api/device?") } } }
    }

    /**
     * Points the active playlist at the Xtream server with the accepted credentials. lastUpdated
     * defaults to now, well inside the six-hour window.
     */
    private fun playlist(lastUpdated: Long = System.currentTimeMillis()) = activePlaylist(xtream.url, lastUpdated).let {
        runBlocking { it.copy(username = "xu", password = "xp").also { p -> appDb().playlistDao().updatePlaylist(p) } }
    }

    @Test fun signInStoresTheAccountAndItsPlaylistAndTakesTheSlot() {
        val vm = viewModel()
        vm.login(panel.url, "demo", "1234")
        waitFor { vm.currentAccount.value != null && vm.activePlaylist.value != null }
        val p = vm.activePlaylist.value!!
        // The playlist's host and credentials come from the login response, not from the panel
        // URL.
        assertEquals(listOf("xtream", "http://127.0.0.1:9", "xu", "xp"), listOf(p.type, p.serverUrl, p.username, p.password))
        assertEquals(panel.url, vm.currentAccount.value?.adminServerUrl)
        // Login also took the slot as TV.
        assertEquals("TV", holder)
        assertFalse(vm.lockedByOtherDevice.value)
    }

    @Test fun aWrongCodeLeavesNoAccountAndShowsTheRefusal() {
        val vm = viewModel()
        vm.login(panel.url, "demo", "0000")
        waitFor { vm.userMessage.value != null }
        assertEquals("Invalid activation code", vm.userMessage.value)
        // A refused code stores no account at all.
        assertEquals(null, runBlocking { appDb().userAccountDao().getLoggedInAccount().first() })
        vm.login(panel.url, "demo", "1234")
        waitFor { vm.currentAccount.value != null }
        // A successful retry clears the earlier refusal message.
        assertEquals(null, vm.userMessage.value)
    }

    @Test fun anotherDeviceLocksAndForcingTheDesktopOutRetakesTheSlot() {
        holder = "DESKTOP"
        val vm = loggedIn()
        // The slot check saw DESKTOP, so the model marks itself locked.
        waitFor { vm.lockedByOtherDevice.value }
        calls.clear()
        vm.forceDesktopLogout()
        waitFor { !vm.lockedByOtherDevice.value }
        // Queries are stripped so only paths are compared. The exact list shows that clear comes
        // before set and that nothing else was called.
        assertEquals(listOf("/api/device/clear", "/api/device/set"), calls.map { it.substringBefore('?') })
        assertEquals("TV", holder)
    }

    @Test fun logoutClearsTheSlotAndReturnToLoginLocallyCallsNoServer() {
        holder = "TV"
        var vm = loggedIn()
        vm.logout()
        waitFor { vm.currentAccount.value == null }
        // Logout freed the slot on the panel.
        assertEquals(null, holder)
        vm = loggedIn()
        calls.clear()
        runBlocking { vm.returnToLoginLocally() }
        waitFor { vm.currentAccount.value == null }
        // Unlike logout, this signs out without freeing the slot on the panel.
        assertTrue(calls.none { it.startsWith("/api/device/clear") })
    }

    @Test fun aStaleXtreamPlaylistIsSyncedIntoItsRows() {
        // lastUpdated 0 makes the playlist stale. The channel seeded below must be replaced by the
        // sync.
        val old = playlist(lastUpdated = 0)
        runBlocking { appDb().channelDao().insertChannels(listOf(ChannelEntity("gone", old.id, "Old", "http://s/old"))) }
        val vm = viewModel()
        // Ids join a type prefix and the stream id: stream 101 becomes xt_live_101. The old row
        // must be gone as well.
        waitFor { vm.series.value.isNotEmpty() && vm.channels.value.map { it.id } == listOf("xt_live_101") && (vm.activePlaylist.value?.lastUpdated ?: 0) > 0 }
        // Live URLs are built as server/live/user/pass/streamId.ts.
        assertEquals(listOf("xt_live_101" to "${xtream.url}/live/xu/xp/101.ts"), vm.channels.value.map { it.id to it.streamUrl })
        // Category ids get the type prefix too: category 1 becomes live_1.
        assertEquals(listOf("live_1"), vm.channels.value.map { it.category })
        assertEquals(listOf("xt_ser_301"), vm.series.value.map { it.id })
        waitFor { vm.vodCategories.value.map { it.name } == listOf("Action") && vm.liveCategories.value.isNotEmpty() && vm.seriesCategories.value.isNotEmpty() }
        assertEquals(listOf("Action"), vm.vodCategories.value.map { it.name })
    }

    @Test fun aCategorysMoviesAreFetchedAndStored() {
        playlist()
        val vm = viewModel()
        waitFor { vm.activePlaylist.value != null }
        // The server echoes back the requested category_id, so the stored category reflects what
        // was asked for.
        vm.loadCategoryStreams("vod_10")
        waitFor { vm.movies.value.isNotEmpty() }
        val movie = vm.movies.value.single()
        // The movie URL takes the stream's container extension, here mkv:
        // server/movie/xu/xp/201.mkv.
        assertEquals(listOf("xt_vod_201", "vod_10", "${xtream.url}/movie/xu/xp/201.mkv"), listOf(movie.id, movie.category, movie.streamUrl))
    }

    @Test fun anXtreamSeriesDetailGetsEpisodesGenreAndCast() {
        val p = playlist()
        val vm = viewModel()
        waitFor { vm.activePlaylist.value != null }
        // Only the id carries what the fetch needs: 301 is the series id asked of the server.
        vm.openSeriesDetail(SeriesEntity("xt_ser_301", p.id, "Office Life"))
        waitFor { vm.mediaDetail.value?.episodes?.isNotEmpty() == true }
        val detail = vm.mediaDetail.value!!
        assertEquals(listOf("Comedy", "Ann Lee"), listOf(detail.genre, detail.cast))
        // Season 1's episode comes first, although the response lists season 2 first.
        assertEquals(listOf("Pilot", "New Season"), detail.episodes.map { it.title })
        // Episode URLs use the episode id and its extension: series/xu/xp/3011.mp4.
        assertEquals("${xtream.url}/series/xu/xp/3011.mp4", detail.episodes[0].streamUrl)
    }
}
