/*
 * Room row of downloaded_items, keyed by a string id, with every field required. TvApp plays an
 * item from its localFilePath.
 */
package com.example.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "downloaded_items")
data class DownloadedItemEntity(
    @PrimaryKey val id: String,
    val profileId: Long,
    val title: String,
    val posterUrl: String,
    val streamUrl: String,
    val itemType: String,
    val fileSizeMb: Int,
    val progressPercent: Int,
    val status: String,
    val localFilePath: String,
    val timestamp: Long
)
