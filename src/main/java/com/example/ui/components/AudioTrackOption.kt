/*
 * Pairs a Media3 track group and an index within it with a display label and a selection flag.
 */
package com.example.ui.components

import androidx.media3.common.TrackGroup

data class AudioTrackOption(
    val trackGroup: TrackGroup,
    val trackIndex: Int,
    val label: String,
    val isSelected: Boolean
)
