/*
 * Builds a new inactive UserProfileEntity from the given fields, saves it with the repository's
 * createProfile and then posts a success message.
 */
package com.example.ui.viewmodel

import com.example.model.UserProfileEntity

internal class ProfileCreator(
    private val name: String,
    private val avatarColorHex: String,
    private val isKids: Boolean,
    private val pinCode: String?,
    private val model: MainViewModel
) {
    suspend fun execute() {
            // A blank or whitespace-only name is replaced by a fixed default name.
            val nameCleaned = if (name.isBlank()) "بروفايل جديد" else name
            // A null PIN is stored as an empty string.
            model.repository.createProfile(
                UserProfileEntity(
                    name = nameCleaned,
                    avatarColorHex = avatarColorHex,
                    isKids = isKids,
                    pinCode = pinCode ?: "",
                    isActive = false
                )
            )
            model._userMessage.value = "تم إنشاء البروفايل بنجاح"
        }
}
