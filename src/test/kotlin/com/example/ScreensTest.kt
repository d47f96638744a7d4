/*
 * Drives the real TV activity through Compose UI tests on a 960x540 dp screen. A test seeds the
 * database, and where needed a local server, then signs in. It clicks, types and presses keys, and
 * checks both what the screen shows and what reached the database or the view model. Screens fill
 * asynchronously from flows, so every check first polls for its text.
 */
package com.example

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.pressKey
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.example.model.ChannelEntity
import com.example.model.DownloadedItemEntity
import com.example.model.MovieEntity
import com.example.model.SeriesEntity
import com.example.model.XtreamCategoryEntity
import com.example.tv.TvMainActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp")
class ScreensTest {
    @get:Rule(order = 0) val fresh = FreshDatabase()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<TvMainActivity>()

    /**
     * Polls the merged tree for up to 10 s, matching text exactly and case-sensitively.
     */
    private fun waitForText(text: String) = rule.waitUntil(10_000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }
    /**
     * Returns at once if the text was never shown, so use it only after the text is known to be
     * present.
     */
    private fun waitGone(text: String) = rule.waitUntil(10_000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isEmpty() }
    /**
     * Tabs are found by their exact label.
     */
    private fun open(tab: String) = rule.onNodeWithText(tab).performClick()

    @Test fun theLoginFormShowsWithNoAccount() {
        waitForText("Activation code")
        rule.onNodeWithText("Admin server URL").assertExists()
        rule.onNodeWithText("Activate").assertExists()
    }

    @Test fun moviesListSearchSortAndToggleAFavourite() {
        val p = activePlaylist()
        signIn()
        runBlocking {
            appDb().movieDao().insertMovies(listOf(
                MovieEntity("m1", p.id, "Alpha", "http://s/1", rating = "5.0"),
                MovieEntity("m2", p.id, "Bravo", "http://s/2", rating = "9.0")
            ))
        }
        waitForText("Bravo")
        rule.onNodeWithText("Sort: Default").performClick()
        rule.onNodeWithText("Rating").performClick()
        // Compares left edges: Bravo's 9.0 must sit left of Alpha's 5.0 once the list is sorted by
        // rating.
        val left = { t: String -> rule.onNodeWithText(t).fetchSemanticsNode().boundsInRoot.left }
        assertTrue("Bravo (9.0) before Alpha (5.0)", left("Bravo") < left("Alpha"))
        // [0] takes the first node carrying the placeholder.
        rule.onAllNodesWithText("Search movies...")[0].performTextInput("alp")
        // The lower-case "alp" keeps Alpha, so the search ignores case, and it drops Bravo.
        waitGone("Bravo")
        // Only Alpha is left, so the single Add favorite button is Alpha's and m1 becomes the
        // favourite.
        rule.onNodeWithContentDescription("Add favorite").performClick()
        waitFor { runBlocking { appDb().movieDao().getFavoriteMovies(p.id).first() }.map { it.id } == listOf("m1") }
    }

    @Test fun loadMorePassesAnEmptyCategoryAndLoadsTheNext() {
        val asked = java.util.Collections.synchronizedList(mutableListOf<String>())
        val server = serve { _, query ->
            asked += query
            // Category 2 gets one movie; every other request, including category 1, gets an empty
            // list.
            200 to if (query.contains("category_id=2")) """[{"stream_id":"5","name":"Late Film","category_id":"2"}]""" else "[]"
        }
        val p = activePlaylist(server.url)
        signIn()
        runBlocking {
            appDb().xtreamCategoryDao().insertCategories(listOf(XtreamCategoryEntity("vod_1", p.id, "Empty", "vod"), XtreamCategoryEntity("vod_2", p.id, "Full", "vod")))
        }
        waitForText("Load more")
        // The first load asks for vod_1, which comes back empty.
        rule.onNodeWithText("Load more").performClick()
        // the empty category's load ends the spinner, and "Load more" then offers the next category
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("Load more")).fetchSemanticsNodes().isNotEmpty() && asked.any { "category_id=1" in it } }
        // The second load moves on to category 2.
        rule.onNodeWithText("Load more").performClick()
        waitForText("Late Film")
        server.stop(0)
    }

    @Test fun liveTvFiltersByCategoryAndSearchAndShowsTheEpg() {
        // In seconds, the unit of the EPG timestamps below.
        val now = System.currentTimeMillis() / 1000
        val b64 = { s: String -> java.util.Base64.getEncoder().encodeToString(s.toByteArray()) }
        val server = serve { _, query ->
            assertTrue(query.contains("action=get_short_epg") && query.contains("stream_id=7"))
            // The first programme runs from 10 minutes ago to 10 minutes ahead, so it is the
            // current one. The second starts 10 minutes from now.
            200 to """{"epg_listings":[{"title":"${b64("Morning News")}","description":"${b64("Headlines")}","start_timestamp":"${now - 600}","stop_timestamp":"${now + 600}"},
                {"title":"${b64("Weather")}","description":"${b64("Forecast")}","start_timestamp":"${now + 600}","stop_timestamp":"${now + 1200}"}]}"""
        }
        val p = activePlaylist(server.url)
        signIn()
        runBlocking {
            appDb().xtreamCategoryDao().insertCategories(listOf(XtreamCategoryEntity("live_1", p.id, "News", "live"), XtreamCategoryEntity("live_2", p.id, "Sport", "live")))
            appDb().channelDao().insertChannels(listOf(
                ChannelEntity("xt_live_7", p.id, "News One", "http://s/live/7.ts", category = "live_1", channelNum = 1),
                ChannelEntity("xt_live_8", p.id, "News Two", "http://s/live/8.ts", category = "live_1", channelNum = 2),
                ChannelEntity("xt_live_9", p.id, "Sport One", "http://s/live/9.ts", category = "live_2", channelNum = 3)
            ))
        }
        waitForText("Live TV")
        open("Live TV")
        waitForText("Sport One")
        // The exact match picks the category chip, not the channels whose names start with News.
        rule.onNodeWithText("News").performClick()
        waitGone("Sport One")
        // "one" keeps News One and drops News Two.
        rule.onNodeWithText("Search channels...").performTextInput("one")
        waitGone("News Two")
        rule.onNodeWithText("News One").performClick()
        rule.onNodeWithText("Back").assertDoesNotExist()
        rule.activity.viewModel.play(null)
        waitForText("Headlines")
        rule.onNodeWithText("Forecast").assertExists()
        // Exactly one node has both the current title and the (now) marker; Weather, which starts
        // later, is not marked.
        rule.onAllNodes(hasText("Morning News", substring = true) and hasText("(now)", substring = true)).fetchSemanticsNodes().single()
        server.stop(0)
    }

    @Test fun seriesOpensADetailWithItsEpisodes() {
        val p = activePlaylist()
        signIn()
        // The detail lists this series as the single episode S1 E1 named after it, which plays the
        // series' own URL.
        runBlocking { appDb().seriesDao().insertSeries(listOf(SeriesEntity("s1", p.id, "Direct Show", plot = "A plot", streamUrl = "http://s/series/1.mp4"))) }
        waitForText("Series")
        open("Series")
        waitForText("Direct Show")
        rule.onNodeWithText("Direct Show").performClick()
        waitForText("S1 E1 - Direct Show")
        rule.onNodeWithText("S1 E1 - Direct Show").performClick()
        rule.waitUntil(10_000) { rule.activity.viewModel.playingMedia.value?.type == "EPISODE" }
        assertEquals("http://s/series/1.mp4", rule.activity.viewModel.playingMedia.value?.streamUrl)
    }

    @Test fun downloadsListAndDelete() {
        signIn()
        runBlocking {
            // d1 is finished at 100 percent; d2 is still downloading at 50 percent.
            appDb().downloadedItemDao().insertDownload(DownloadedItemEntity("d1", 1, "Saved Film", "", "http://s/f", "MOVIE", 700, 100, "COMPLETED", "/data/f.mp4", 1))
            appDb().downloadedItemDao().insertDownload(DownloadedItemEntity("d2", 1, "Half Film", "", "http://s/h", "MOVIE", 700, 50, "DOWNLOADING", "/data/h.mp4", 2))
        }
        waitForText("Downloads")
        open("Downloads")
        waitForText("Saved Film")
        rule.onNodeWithText("Half Film").assertExists()
        rule.onNodeWithText("Complete").assertExists()
        // Only d1 is labelled Complete.
        rule.onAllNodes(hasText("Complete")).fetchSemanticsNodes().single()
        // Index 0 is Saved Film's button, as the waitGone after it confirms.
        rule.onAllNodesWithContentDescriptionOf("Delete file")[0].performClick()
        waitGone("Saved Film")
        assertEquals(listOf("d2"), runBlocking { appDb().downloadedItemDao().getAllDownloads().first() }.map { it.id })
    }

    private fun androidx.compose.ui.test.junit4.AndroidComposeTestRule<*, *>.onAllNodesWithContentDescriptionOf(d: String) =
        onAllNodes(androidx.compose.ui.test.hasContentDescription(d))

    @Test fun settingsSaveTheAdminUrlAndCreateAProfile() {
        signIn()
        waitForText("Settings")
        open("Settings")
        waitForText("Save URL")
        // The URL field is found by its current value.
        rule.onNodeWithText("http://127.0.0.1:9").performTextReplacement("http://127.0.0.1:9/admin")
        rule.onNodeWithText("Save URL").performClick()
        waitFor { rule.activity.viewModel.currentAccount.value?.adminServerUrl == "http://127.0.0.1:9/admin" }
        // Scrolled into view before the click.
        rule.onNodeWithText("Create profile").performScrollTo().performClick()
        waitForText("تم إنشاء البروفايل بنجاح")
        appDb().openHelper.readableDatabase.query("SELECT name FROM user_profiles").use {
            assertTrue(it.moveToFirst())
            assertEquals("بروفايل جديد", it.getString(0))
        }
    }

    @Test fun aLockByAnotherDeviceBringsTheLoginFormBack() {
        // Every slot check answers DESKTOP; any other path gets an empty object.
        val panel = serve { path, _ -> 200 to if (path.endsWith("/device")) """{"deviceType":"DESKTOP"}""" else "{}" }
        signIn(panel.url)
        // the lock check and logout need the main looper and frames: fetchSemanticsNodes runs both, rule.waitUntil alone neither
        rule.waitUntil(10_000) {
            // Both must hold: the login form is back, and no logged-in account is left in the
            // database.
            rule.onAllNodes(hasText("Activation code")).fetchSemanticsNodes().isNotEmpty() &&
                runBlocking { appDb().userAccountDao().getLoggedInAccount().first() } == null
        }
        panel.stop(0)
    }

    @OptIn(androidx.compose.ui.test.ExperimentalTestApi::class)
    @Test fun aChannelChosenInTheDrawerPlaysAndClosesIt() {
        signIn()
        val list = (1..2).map { ChannelEntity("c$it", 1, "Drawer $it", "http://127.0.0.1:9/live/$it.ts") }
        waitForText("Live TV")
        val vm = rule.activity.viewModel
        // Starts live playback directly with a two-channel list.
        vm.play(com.example.ui.viewmodel.PlayingMedia("c1", "Drawer 1", list[0].streamUrl, type = "LIVE", channelList = list))
        waitForText("Drawer 1")
        // Guide opens the channel drawer.
        rule.onRoot().performKeyInput { pressKey(androidx.compose.ui.input.key.Key.Guide) }
        waitForText("Drawer 2")
        rule.onNodeWithText("Drawer 2").performClick()
        rule.waitUntil(10_000) { vm.playingMedia.value?.streamUrl == list[1].streamUrl }
        // The drawer is closed, and Drawer 1 no longer shows as the title.
        waitGone("Drawer 1")
        // The channel list carries over unchanged to the newly playing channel.
        assertEquals(list, vm.playingMedia.value?.channelList)
    }
}
