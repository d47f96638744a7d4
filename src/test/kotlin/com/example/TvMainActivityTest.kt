package com.example

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.example.model.MovieEntity
import com.example.tv.TvMainActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TvMainActivityTest {
    @get:Rule val rule = createAndroidComposeRule<TvMainActivity>()

    @After fun tearDown() = closeAppDb()

    @Test fun startShowsTheActivePlaylistsMovies() {
        val p = activePlaylist()
        runBlocking { appDb().movieDao().insertMovies(listOf(MovieEntity("m1", p.id, "Stored Film", "http://s/m1"))) }
        rule.waitUntil(5000) { rule.onAllNodes(androidx.compose.ui.test.hasText("Stored Film")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Stored Film").assertExists()
    }
}
