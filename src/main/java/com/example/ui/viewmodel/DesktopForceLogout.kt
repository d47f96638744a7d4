/*
 * Runs clearActiveDevice and then setActiveDevice against the account's admin server, passing the
 * model's selfDeviceType to the second call. It then clears the lockedByOtherDevice flag and posts
 * a success message.
 */
package com.example.ui.viewmodel

import com.example.data.AdminPanelClient
import com.example.model.UserAccountEntity

internal class DesktopForceLogout(
    private val account: UserAccountEntity,
    private val model: MainViewModel
) {
    suspend fun execute() {
            AdminPanelClient.clearActiveDevice(
                account.adminServerUrl,
                account.username,
                account.activationCode
            )
            AdminPanelClient.setActiveDevice(
                account.adminServerUrl,
                account.username,
                account.activationCode,
                model.selfDeviceType
            )
            // This is skipped if either call throws, so the lock flag stays set.
            model._lockedByOtherDevice.value = false
            model._userMessage.value = "تم تسجيل خروج الحاسوب بنجاح"
        }
}
