/*
 * Holds a programme entry's title, time range, description, current flag and progress, which
 * defaults to 0f.
 */
package com.example.ui.components

data class EpgProgramItem(
    val title: String,
    val timeRange: String,
    val description: String,
    val isCurrent: Boolean,
    val progress: Float = 0f
)
