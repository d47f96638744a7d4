/*
 * Room row of the movies table, keyed by a string id. Rating, year and duration are text, and
 * unset fields default to empty or false.
 */
package com.example.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "movies")
data class MovieEntity(
    @PrimaryKey val id: String,
    val playlistId: Long,
    val title: String,
    val streamUrl: String,
    val posterUrl: String = "",
    val backdropUrl: String = "",
    val category: String = "",
    val rating: String = "",
    val releaseYear: String = "",
    val duration: String = "",
    val plot: String = "",
    val isFavorite: Boolean = false
)
