/*
 * Reads the lock state once and, only when it is true, has the view model return to login locally.
 */
package com.example.tv

import androidx.compose.runtime.State

suspend fun redirectIfLockedByOtherDevice(activity: TvMainActivity, lockedByOtherDevice: State<Boolean>) {
    if (lockedByOtherDevice.value) {
        activity.viewModel.returnToLoginLocally()
    }
}
