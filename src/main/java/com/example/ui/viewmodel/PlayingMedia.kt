/*
 * Describes one item to play: its stream URL, title and type, with optional channel or episode
 * lists and a start offset in milliseconds.
 */
package com.example.ui.viewmodel

import com.example.model.ChannelEntity
import com.example.model.Episode

data class PlayingMedia(
    val id: String,
    val title: String,
    val streamUrl: String,
    val posterUrl: String = "",
    val category: String = "",
    val type: String,
    val channelList: List<ChannelEntity> = emptyList(),
    val episodeList: List<Episode> = emptyList(),
    val seriesTitle: String = "",
    val startPositionMs: Long = 0L
)
