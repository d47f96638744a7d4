/*
 * When an account is given, clears its active device on the admin server. It then logs out through
 * the repository, resets the lockedByOtherDevice flag and posts a success message.
 */
package com.example.ui.viewmodel

import com.example.data.AdminPanelClient
import com.example.model.UserAccountEntity

internal class UserLogout(
    private val account: UserAccountEntity?,
    private val model: MainViewModel
) {
    suspend fun execute() {
            if (account != null) {
                AdminPanelClient.clearActiveDevice(
                    account.adminServerUrl,
                    account.username,
                    account.activationCode
                )
            }
            model.repository.logoutUserAccount()
            model._lockedByOtherDevice.value = false
            model._userMessage.value = "تم تسجيل الخروج بنجاح"
        }
}
