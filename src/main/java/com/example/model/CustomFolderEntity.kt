/*
 * Room row of custom_folders. Id 0 lets Room assign a key on insert, and channel ids are kept as
 * one JSON string.
 */
package com.example.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "custom_folders")
data class CustomFolderEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val name: String,
    val iconName: String,
    val channelIdsJson: String
)
