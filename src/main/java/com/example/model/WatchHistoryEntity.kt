/*
 * Room row of watch_history keyed by itemId alone, so an item has only one row across all
 * profiles.
 */
package com.example.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "watch_history")
data class WatchHistoryEntity(
    @PrimaryKey val itemId: String,
    val profileId: Long,
    val itemType: String,
    val title: String,
    val posterUrl: String,
    val streamUrl: String,
    val progressMs: Long,
    val totalMs: Long,
    val timestamp: Long
)
