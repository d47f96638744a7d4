/*
 * Room row of user_profiles. Id 0 is replaced by an assigned key on insert, and all other fields
 * must be given.
 */
package com.example.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "user_profiles")
data class UserProfileEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val name: String,
    val avatarColorHex: String,
    val isKids: Boolean,
    val pinCode: String,
    val isActive: Boolean
)
