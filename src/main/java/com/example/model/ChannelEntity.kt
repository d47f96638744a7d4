/*
 * Room row of the channels table, keyed by a string id. Logo, category, number, EPG text and
 * favorite flag have defaults.
 */
package com.example.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "channels")
data class ChannelEntity(
    @PrimaryKey val id: String,
    val playlistId: Long,
    val name: String,
    val streamUrl: String,
    val logoUrl: String = "",
    val category: String = "",
    val channelNum: Int = 0,
    val epgNow: String = "",
    val epgNext: String = "",
    val isFavorite: Boolean = false
)
