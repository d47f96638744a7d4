package com.example.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A playlist: "xtream" (serverUrl, username, password) or "m3u" (playlistUrl or rawContent). */
@Entity(tableName = "playlists")
data class PlaylistEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val name: String,
    val type: String,
    val serverUrl: String = "",
    val username: String = "",
    val password: String = "",
    val playlistUrl: String = "",
    val rawContent: String = "",
    val isActive: Boolean = false,
    val lastUpdated: Long = 0
)
