package com.example.data

/** One programme of a channel's short EPG; times in epoch seconds. */
data class ShortEpgEntry(
    val title: String,
    val description: String,
    val startTimestamp: Long,
    val stopTimestamp: Long
)
