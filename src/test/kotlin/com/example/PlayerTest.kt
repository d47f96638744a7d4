/*
 * Tests the TV player's key handlers and playback listener directly, without any composition. Each
 * handler is an object invoked with a Compose KeyEvent that wraps a platform key event, and it
 * returns whether it consumed the key. Handlers and listener report only through the mutable
 * states and callbacks passed in, so tests read those back. One real ExoPlayer per test, released
 * afterwards, serves for seek positions and for the listener.
 */
package com.example

import android.view.KeyEvent.ACTION_DOWN
import android.view.KeyEvent.ACTION_UP
import android.view.KeyEvent.KEYCODE_BACK
import android.view.KeyEvent.KEYCODE_CHANNEL_DOWN
import android.view.KeyEvent.KEYCODE_CHANNEL_UP
import android.view.KeyEvent.KEYCODE_DPAD_CENTER
import android.view.KeyEvent.KEYCODE_DPAD_LEFT
import android.view.KeyEvent.KEYCODE_DPAD_RIGHT
import android.view.KeyEvent.KEYCODE_DPAD_UP
import android.view.KeyEvent.KEYCODE_GUIDE
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.input.key.KeyEvent
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.TrackGroup
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer
import androidx.test.core.app.ApplicationProvider
import com.example.model.ChannelEntity
import com.example.model.Episode
import com.example.tv.ui.components.TvPlayerKeyHandler
import com.example.tv.ui.components.TvPlayerListener
import com.example.tv.ui.components.TvPlayerSeekKeyHandler
import com.example.ui.components.AudioTrackOption
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlayerTest {
    /**
     * Holds no media, yet seekTo still moves currentPosition, which lets the tests read the
     * clamping back.
     */
    private val player = ExoPlayer.Builder(ApplicationProvider.getApplicationContext()).build()
    @After fun release() = player.release()

    /**
     * The action defaults to key down.
     */
    private fun key(code: Int, action: Int = ACTION_DOWN) = KeyEvent(android.view.KeyEvent(action, code))
    private val channels = (1..3).map { ChannelEntity("c$it", 1, "Ch $it", "http://s/live/$it.ts") }

    @Test fun channelKeysAndGuideOnLiveAndControlsOnOtherTypes() {
        val selected = mutableListOf<String>()
        val tick = mutableIntStateOf(0)
        val drawer = mutableStateOf(false)
        val controls = mutableStateOf(true)
        // The playing URL is c3's, the last channel. Up wraps to c1 and down gives c2, since the
        // URL passed in stays c3's.
        val live = TvPlayerKeyHandler("LIVE", channels, tick, { selected += it.id }, "http://s/live/3.ts", drawer, controls)
        assertTrue(live(key(KEYCODE_CHANNEL_UP)))
        assertTrue(live(key(KEYCODE_CHANNEL_DOWN)))
        assertEquals(listOf("c1", "c2"), selected)
        assertTrue(live(key(KEYCODE_GUIDE)))
        assertTrue(drawer.value)
        // Key-up events are not consumed and select nothing.
        assertFalse(live(key(KEYCODE_CHANNEL_UP, ACTION_UP)))
        // tick reached 3 over the three handled key-downs.
        assertEquals(3, tick.intValue)

        controls.value = false
        val movie = TvPlayerKeyHandler("MOVIE", channels, tick, { selected += it.id }, "http://s/m.mp4", drawer, controls)
        // Off live, Back is not consumed and leaves the controls hidden.
        assertFalse(movie(key(KEYCODE_BACK)))
        assertFalse(controls.value)
        // On a movie, channel up is consumed only to show the controls; the unchanged list shows
        // that no channel was selected.
        assertTrue(movie(key(KEYCODE_CHANNEL_UP)))
        assertTrue(controls.value)
        // Center is not consumed once the controls are visible.
        assertFalse(movie(key(KEYCODE_DPAD_CENTER)))
        assertEquals(listOf("c1", "c2"), selected)
    }

    @Test fun seekStaysWithinZeroAndTheDuration() {
        // The duration state is 25 s. Left from 5 s would go below zero and lands on 0. Right from
        // 20 s would pass the end and lands on 25 s.
        val seek = TvPlayerSeekKeyHandler(player, mutableStateOf(25_000L))
        player.seekTo(5_000)
        assertTrue(seek(key(KEYCODE_DPAD_LEFT)))
        assertEquals(0L, player.currentPosition)
        player.seekTo(20_000)
        assertTrue(seek(key(KEYCODE_DPAD_RIGHT)))
        assertEquals(25_000L, player.currentPosition)
        // Up is not a seek key and is left unconsumed.
        assertFalse(seek(key(KEYCODE_DPAD_UP)))
        // a live or not yet ready stream has duration 0 (unknown): Right still moves 10 s forward
        player.seekTo(5_000)
        assertTrue(TvPlayerSeekKeyHandler(player, mutableStateOf(0L))(key(KEYCODE_DPAD_RIGHT)))
        assertEquals(15_000L, player.currentPosition)
    }

    /**
     * Builds a listener with a limit of 3 attempts, with fresh states for anything a test does not
     * pass.
     */
    private fun listener(
        type: String = "MOVIE", episodes: List<Episode> = emptyList(), onEpisode: (Episode) -> Unit = {}, url: String = "u",
        attempt: androidx.compose.runtime.MutableIntState = mutableIntStateOf(0),
        reconnecting: androidx.compose.runtime.MutableState<Boolean> = mutableStateOf(false),
        failed: androidx.compose.runtime.MutableState<Boolean> = mutableStateOf(false),
        tracks: androidx.compose.runtime.MutableState<List<AudioTrackOption>> = mutableStateOf(emptyList())
    ) = TvPlayerListener(mutableStateOf(false), 3, attempt, reconnecting, failed, player, type, episodes, onEpisode,
        mutableStateOf(false), mutableStateOf(0L), url, tracks)

    @Test fun threeErrorsReconnectTheFourthFailsAndReadyResets() {
        val attempt = mutableIntStateOf(0)
        val reconnecting = mutableStateOf(false)
        val failed = mutableStateOf(false)
        val l = listener(attempt = attempt, reconnecting = reconnecting, failed = failed)
        val error = PlaybackException("x", null, PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED)
        // Errors up to the limit each count an attempt and keep reconnecting without failing.
        repeat(3) { l.onPlayerError(error) }
        assertEquals(3, attempt.intValue)
        assertTrue(reconnecting.value && !failed.value)
        // READY resets the count, so the next run of errors starts again from zero.
        l.onPlaybackStateChanged(Player.STATE_READY)
        assertEquals(0, attempt.intValue)
        assertFalse(reconnecting.value)
        // The fourth error in a row exceeds the limit of 3: the listener fails and stops
        // reconnecting.
        repeat(4) { l.onPlayerError(error) }
        assertTrue(failed.value)
        assertFalse(reconnecting.value)
    }

    @Test fun anEpisodesEndSelectsTheNextAndTheLastStops() {
        val episodes = (1..2).map { Episode("e$it", "s", 1, it, "Ep $it", "http://s/series/$it.mp4") }
        val next = mutableListOf<String>()
        // Ending e1 selects e2. Ending e2, the last episode, selects nothing. A MOVIE never
        // advances, so only e2 is recorded.
        listener("EPISODE", episodes, { next += it.id }, episodes[0].streamUrl).onPlaybackStateChanged(Player.STATE_ENDED)
        listener("EPISODE", episodes, { next += it.id }, episodes[1].streamUrl).onPlaybackStateChanged(Player.STATE_ENDED)
        listener("MOVIE", episodes, { next += it.id }, episodes[0].streamUrl).onPlaybackStateChanged(Player.STATE_ENDED)
        assertEquals(listOf("e2"), next)
    }

    @Test fun audioTrackLabelsUseLanguageNamesAndNumberDuplicates() {
        fun audio(language: String?, label: String? = null) =
            Format.Builder().setSampleMimeType(MimeTypes.AUDIO_AAC).setLanguage(language).setLabel(label).build()
        // Two English tracks, a French track with its own label, and one track with no language.
        val group = TrackGroup(audio("en"), audio("en"), audio("fr", "Commentary"), audio(null))
        val handled = IntArray(4) { C.FORMAT_HANDLED }
        val tracks = mutableStateOf(emptyList<AudioTrackOption>())
        // One group, all tracks handled, the second track selected.
        listener(tracks = tracks).onTracksChanged(Tracks(listOf(Tracks.Group(group, false, handled, booleanArrayOf(false, true, false, false)))))
        // A language name gets a number when two tracks share it. An explicit label comes first,
        // with the language in brackets. A track with no language falls back to Audio and its
        // 1-based position, here 4.
        assertEquals(listOf("English (1)", "English (2)", "Commentary (French)", "Audio 4"), tracks.value.map { it.label })
        assertEquals(listOf(false, true, false, false), tracks.value.map { it.isSelected })
        // trackIndex is the position inside the group.
        assertEquals(listOf(0, 1, 2, 3), tracks.value.map { it.trackIndex })
    }
}
