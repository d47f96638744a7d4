/*
 * Room row of the series table, keyed by a string id. Every field except id, playlistId and title
 * defaults to empty or false.
 */
package com.example.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "series")
data class SeriesEntity(
    @PrimaryKey val id: String,
    val playlistId: Long,
    val title: String,
    val posterUrl: String = "",
    val backdropUrl: String = "",
    val category: String = "",
    val rating: String = "",
    val releaseYear: String = "",
    val plot: String = "",
    val isFavorite: Boolean = false,
    val streamUrl: String = ""
)
