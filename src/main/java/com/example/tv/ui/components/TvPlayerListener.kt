/*
 * Mirrors ExoPlayer callbacks into shared Compose state so the UI can react to playback. Errors
 * drive a bounded reconnect counter: below maxReconnectAttempts each error sets the auto-reconnect
 * flag and increments the counter, and at the limit permanent failure is flagged. Reaching READY
 * resets both. For episodes, an ended stream selects the episode after the one whose stream URL
 * matches mediaUrl. Track changes rebuild the list of selectable audio tracks with readable,
 * unique labels.
 */
package com.example.tv.ui.components

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.media3.common.C
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer

import com.example.model.Episode
import com.example.ui.components.AudioTrackOption

import java.util.Locale

class TvPlayerListener internal constructor(
    private val isPlayingState: MutableState<Boolean>,
    private val maxReconnectAttempts: Int,
    private val reconnectAttemptState: MutableIntState,
    private val isAutoReconnectingState: MutableState<Boolean>,
    private val hasFailedPermanentlyState: MutableState<Boolean>,
    private val exoPlayer: ExoPlayer,
    private val type: String,
    private val episodeList: List<Episode>,
    private val onEpisodeSelect: (Episode) -> Unit,
    private val isBufferingState: MutableState<Boolean>,
    private val durationState: MutableState<Long>,
    private val mediaUrl: String,
    private val availableAudioTracksState: MutableState<List<AudioTrackOption>>
) : Player.Listener {
    private var isPlaying by isPlayingState
    private var reconnectAttempt by reconnectAttemptState
    private var isAutoReconnecting by isAutoReconnectingState
    private var hasFailedPermanently by hasFailedPermanentlyState
    private var isBuffering by isBufferingState
    private var duration by durationState
    private var availableAudioTracks by availableAudioTracksState

    override fun onIsPlayingChanged(playing: Boolean) {
        isPlaying = playing
    }

    override fun onPlayerError(error: PlaybackException) {
        // Example with a maximum of 3: errors at counts 0, 1 and 2 raise the counter to 1, 2 and
        // 3. The fourth error finds 3 and stops reconnecting.
        if (reconnectAttempt < maxReconnectAttempts) {
            isAutoReconnecting = true
            reconnectAttempt++
        } else {
            isAutoReconnecting = false
            hasFailedPermanently = true
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        isBuffering = playbackState == Player.STATE_BUFFERING
        if (playbackState == Player.STATE_READY) {
            // The player reports a negative unset duration until it is known. Clamping keeps it at
            // 0, which the seek handler treats as unknown.
            duration = exoPlayer.duration.coerceAtLeast(0L)
            isAutoReconnecting = false
            reconnectAttempt = 0
        }
        if (playbackState == Player.STATE_ENDED && type == "EPISODE") {
            if (episodeList.isNotEmpty()) {
                // If no URL matches, or the current episode is the last one, the lookup yields
                // null and nothing is selected.
                val currentIndex = episodeList.indexOfFirst { it.streamUrl == mediaUrl }
                val nextEpisode = if (currentIndex >= 0) episodeList.getOrNull(currentIndex + 1) else null
                if (nextEpisode != null) {
                    onEpisodeSelect(nextEpisode)
                }
            }
        }
    }

    override fun onTracksChanged(tracks: Tracks) {
        val options = mutableListOf<AudioTrackOption>()
        // Non-audio groups are skipped, and tracks from all audio groups go into one flat list.
        tracks.groups.forEach { group ->
            if (group.type != C.TRACK_TYPE_AUDIO) return@forEach
            for (index in 0 until group.length) {
                // Unsupported tracks are skipped. trackIndex keeps the track's position within its
                // group, not its position in the output list.
                if (!group.isTrackSupported(index)) continue
                val format = group.getTrackFormat(index)
                val languageCode = format.language?.takeIf { it.isNotBlank() }
                // Turns a code such as "en" into the default locale's language name. If that
                // throws or gives a blank name, the raw code is used.
                val languageLabel = languageCode?.let { code ->
                    runCatching { Locale(code).displayLanguage }.getOrNull().takeUnless { it.isNullOrBlank() } ?: code
                }
                val trackLabel = format.label?.takeIf { it.isNotBlank() }
                val baseLabel = when {
                    // Example: label "Main" with language English gives "Main (English)". A label
                    // equal to the language, ignoring case, is shown once. With neither, the
                    // fallback numbers the track by its position in the list, e.g. "Audio 2".
                    trackLabel != null && languageLabel != null && !trackLabel.equals(languageLabel, ignoreCase = true) ->
                        "$trackLabel ($languageLabel)"
                    trackLabel != null -> trackLabel
                    languageLabel != null -> languageLabel
                    else -> "Audio ${options.size + 1}"
                }
                options.add(
                    AudioTrackOption(
                        trackGroup = group.mediaTrackGroup,
                        trackIndex = index,
                        label = baseLabel,
                        isSelected = group.isTrackSelected(index)
                    )
                )
            }
        }
        // Labels that occur more than once get a running number appended
        val counts = options.groupingBy { it.label }.eachCount()
        val seen = mutableMapOf<String, Int>()
        availableAudioTracks = options.map { option ->
            if ((counts[option.label] ?: 0) > 1) {
                // Example: three tracks labelled "English" become "English (1)", "English (2)" and
                // "English (3)" in list order. Unique labels stay unchanged.
                val idx = (seen[option.label] ?: 0) + 1
                seen[option.label] = idx
                option.copy(label = "${option.label} ($idx)")
            } else {
                option
            }
        }
    }
}
