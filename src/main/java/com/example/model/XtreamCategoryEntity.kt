package com.example.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/** type is "live", "vod" or "series". */
@Entity(tableName = "xtream_categories")
data class XtreamCategoryEntity(
    @PrimaryKey val id: String,
    val playlistId: Long,
    val name: String,
    val type: String
)
