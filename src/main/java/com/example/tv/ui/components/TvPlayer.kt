/*
 * Plays a PlayingMedia full screen on TV, using one ExoPlayer that lasts as long as this
 * composable. An effect keyed on the stream URL registers TvPlayerListener and loads the item. The
 * listener writes into the shared state holders (playing, buffering, duration, audio tracks,
 * reconnect attempt, permanent failure) that the effects and the overlay read. Keys reach
 * TvPlayerKeyHandler first on the root box, which is handed interactionTick, showControls and
 * showChannelDrawer. Controls hide five seconds after the last tick, and position is polled only
 * while they show.
 */
package com.example.tv.ui.components

import android.view.SurfaceView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.exoplayer.ExoPlayer
import com.example.model.ChannelEntity
import com.example.model.Episode
import com.example.ui.components.AudioTrackOption
import com.example.ui.theme.netflixRed
import com.example.ui.viewmodel.PlayingMedia
import kotlinx.coroutines.delay

/**
 * Minutes are not capped at 60: 3,725,000 ms gives 62:05.
 */
private fun timeText(ms: Long) = "%d:%02d".format(ms / 60_000, ms / 1000 % 60)

/**
 * The TV player over the whole screen: one ExoPlayer with TvPlayerListener registered, keys through
 * TvPlayerKeyHandler (and TvPlayerSeekKeyHandler on the progress row), controls that hide a few
 * seconds after the last key, the channel drawer for live channels and the audio track choice.
 */
@Composable
fun TvPlayer(media: PlayingMedia, onChannelSelect: (ChannelEntity) -> Unit, onEpisodeSelect: (Episode) -> Unit) {
    val context = LocalContext.current
    // remember keeps one player for the composable's whole lifetime, and media changes reuse it.
    val exoPlayer = remember { ExoPlayer.Builder(context).build() }
    val isPlaying = remember { mutableStateOf(false) }
    val reconnectAttempt = remember { mutableIntStateOf(0) }
    val isAutoReconnecting = remember { mutableStateOf(false) }
    val hasFailedPermanently = remember { mutableStateOf(false) }
    val isBuffering = remember { mutableStateOf(false) }
    val duration = remember { mutableStateOf(0L) }
    val audioTracks = remember { mutableStateOf(emptyList<AudioTrackOption>()) }
    val interactionTick = remember { mutableIntStateOf(0) }
    val showChannelDrawer = remember { mutableStateOf(false) }
    val showControls = remember { mutableStateOf(true) }
    var position by remember { mutableLongStateOf(0L) }
    val rootFocus = remember { FocusRequester() }

    // Released only when TvPlayer leaves the composition, never on a media change.
    DisposableEffect(Unit) { onDispose { exoPlayer.release() } }
    // A new URL removes the old listener and adds a new one bound to this media, then starts the
    // item at startPositionMs. A media change with the same URL keeps the listener built for the
    // earlier media.
    DisposableEffect(media.streamUrl) {
        val listener = TvPlayerListener(
            isPlaying, 3, reconnectAttempt, isAutoReconnecting, hasFailedPermanently, exoPlayer, media.type,
            media.episodeList, onEpisodeSelect, isBuffering, duration, media.streamUrl, audioTracks
        )
        exoPlayer.addListener(listener)
        // Clears the previous stream's attempt count and failure overlay before the new item
        // loads.
        reconnectAttempt.intValue = 0
        hasFailedPermanently.value = false
        exoPlayer.setMediaItem(MediaItem.fromUri(media.streamUrl), media.startPositionMs)
        exoPlayer.prepare()
        // Playback starts as soon as the player is ready.
        exoPlayer.playWhenReady = true
        onDispose { exoPlayer.removeListener(listener) }
    }
    // Each error that TvPlayerListener turns into a reconnect prepares the player again after a short wait.
    LaunchedEffect(isAutoReconnecting.value, reconnectAttempt.intValue) {
        if (isAutoReconnecting.value) {
            // The effect restarts when either key changes, so a new attempt during the wait
            // cancels the pending prepare and starts the wait again.
            delay(2000)
            exoPlayer.prepare()
        }
    }
    // Each increment of interactionTick restarts this effect and its five-second countdown, and
    // showing the controls again also starts one.
    LaunchedEffect(interactionTick.intValue, showControls.value) {
        if (showControls.value) {
            delay(5000)
            showControls.value = false
        }
    }
    // Polls every 500 ms only while the controls show. Position freezes while they are hidden and
    // is read again as soon as they reappear.
    LaunchedEffect(showControls.value) {
        while (showControls.value) {
            position = exoPlayer.currentPosition
            delay(500)
        }
    }
    // The root box must hold focus to get key events, and it is not attached on the first frame,
    // hence the retry.
    LaunchedEffect(Unit) { requestFocusWithRetry(rootFocus) }

    // Rebuilt when media changes, so its channel list and current URL follow what is playing.
    val keyHandler = remember(media) {
        TvPlayerKeyHandler(media.type, media.channelList, interactionTick, onChannelSelect, media.streamUrl, showChannelDrawer, showControls)
    }
    // Remembered once, since it holds exoPlayer and the duration State, which both last as long as
    // TvPlayer.
    val seekHandler = remember { TvPlayerSeekKeyHandler(exoPlayer, duration) }

    // onPreviewKeyEvent on the root sees keys before focused children such as the progress row.
    // The key handler therefore runs first, and a child handler only gets keys the root does not
    // consume.
    Box(
        modifier = Modifier.fillMaxSize().background(Color.Black)
            .onPreviewKeyEvent(keyHandler).focusRequester(rootFocus).focusable()
    ) {
        // The surface is attached once, when the view is created, and the same SurfaceView serves
        // every later item.
        AndroidView(factory = { SurfaceView(it).also { view -> exoPlayer.setVideoSurfaceView(view) } }, modifier = Modifier.fillMaxSize())
        // The spinner shows while buffering and during the two-second reconnect wait.
        if (isBuffering.value || isAutoReconnecting.value) {
            CircularProgressIndicator(modifier = Modifier.align(Alignment.Center), color = netflixRed)
        }
        if (hasFailedPermanently.value) {
            Column(modifier = Modifier.align(Alignment.Center), horizontalAlignment = Alignment.CenterHorizontally) {
                Text("Playback failed", color = Color.White)
                // Retry resets the failure flag and attempt count and prepares the same item
                // again, without a new setMediaItem.
                Button(onClick = {
                    hasFailedPermanently.value = false
                    reconnectAttempt.intValue = 0
                    exoPlayer.prepare()
                }) { Text("Retry") }
            }
        }
        if (showControls.value) {
            Column(
                modifier = Modifier.align(Alignment.BottomStart).fillMaxWidth().background(Color(0xAA000000)).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Blank parts are dropped: series title "Show" with title "Pilot" gives "Show -
                // Pilot", and an item with no series title shows only its title.
                Text(listOf(media.seriesTitle, media.title).filter { it.isNotBlank() }.joinToString(" - "), color = Color.White)
                // The progress row is focusable, and its key events go to TvPlayerSeekKeyHandler
                // after the root's preview handler has passed them on.
                Row(
                    modifier = Modifier.fillMaxWidth().onKeyEvent(seekHandler).focusable(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    Text(timeText(position), color = Color.White)
                    // A duration of 0 gives an empty bar instead of dividing by zero.
                    LinearProgressIndicator(
                        progress = { if (duration.value > 0) position.toFloat() / duration.value else 0f },
                        modifier = Modifier.weight(1f), color = netflixRed
                    )
                    Text(timeText(duration.value), color = Color.White)
                }
                // Shown only when there is more than one track. A click overrides the audio
                // selection with that group and track and keeps the other parameters.
                if (audioTracks.value.size > 1) {
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        audioTracks.value.forEach { option ->
                            OutlinedButton(onClick = {
                                exoPlayer.trackSelectionParameters = exoPlayer.trackSelectionParameters.buildUpon()
                                    .setOverrideForType(TrackSelectionOverride(option.trackGroup, option.trackIndex)).build()
                            }) { Text(option.label, color = if (option.isSelected) netflixRed else Color.White) }
                        }
                    }
                }
            }
        }
        if (showChannelDrawer.value) {
            // Lists media.channelList and highlights the channel whose URL is playing. Items are
            // keyed by channel id, so ids must be unique within the list.
            LazyColumn(modifier = Modifier.align(Alignment.CenterStart).fillMaxHeight().width(280.dp).background(Color(0xEE1B1B1B))) {
                items(media.channelList, key = { it.id }) { ch ->
                    Text(
                        ch.name,
                        color = if (ch.streamUrl == media.streamUrl) netflixRed else Color.White,
                        modifier = Modifier.fillMaxWidth().clickable(onClick = TvPlayerChannelSelectAction(onChannelSelect, ch, showChannelDrawer)).padding(12.dp)
                    )
                }
            }
        }
    }
}
