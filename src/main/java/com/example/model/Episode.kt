package com.example.model

/** One episode of a series, as the detail screen lists it and the player plays it. */
data class Episode(
    val id: String,
    val seriesId: String,
    val seasonNumber: Int,
    val episodeNumber: Int,
    val title: String,
    val streamUrl: String,
    val duration: String = "",
    val plot: String = ""
)
