/*
 * Room row of user_accounts, whose id is assigned on insert when left at 0. Only username is
 * required; every other field defaults to empty, zero or false. It holds both sign-in and
 * activation data and the account's Xtream host and credentials.
 */
package com.example.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "user_accounts")
data class UserAccountEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val fullName: String = "",
    val email: String = "",
    val username: String,
    val passwordHash: String = "",
    val phoneNumber: String = "",
    val isLoggedIn: Boolean = false,
    val createdAt: Long = 0,
    val isActivated: Boolean = false,
    val activationCode: String = "",
    val adminServerUrl: String = "",
    val deviceId: String = "",
    val xtreamHost: String = "",
    val xtreamUsername: String = "",
    val xtreamPassword: String = "",
    val expiresAt: Long = 0
)
