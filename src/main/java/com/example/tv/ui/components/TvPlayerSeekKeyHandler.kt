package com.example.tv.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.media3.exoplayer.ExoPlayer

internal class TvPlayerSeekKeyHandler(
    private val exoPlayer: ExoPlayer,
    private val durationState: MutableState<Long>
) : (KeyEvent) -> Boolean {
    private val duration by durationState

    override fun invoke(event: KeyEvent): Boolean {
        val isKeyPress = event.type == KeyEventType.KeyDown
        if (!isKeyPress) {
            return false
        }
        // Each press jumps 10 s. From 5 s, Left seeks to 0. Right is capped at the duration in
        // state once it is known (above 0; live or not ready is 0). Other keys are not consumed.
        return when (event.key) {
            Key.DirectionLeft -> {
                val currentPos = exoPlayer.currentPosition
                exoPlayer.seekTo((currentPos - 10_000).coerceAtLeast(0L))
                true
            }
            Key.DirectionRight -> {
                val currentPos = exoPlayer.currentPosition
                exoPlayer.seekTo(if (duration > 0) (currentPos + 10_000).coerceAtMost(duration) else currentPos + 10_000)
                true
            }
            else -> false
        }
    }
}
