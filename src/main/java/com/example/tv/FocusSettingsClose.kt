/*
 * Suspends while requesting focus on the given requester through the shared retrying focus helper.
 */
package com.example.tv

import androidx.compose.ui.focus.FocusRequester

import com.example.tv.ui.components.requestFocusWithRetry

suspend fun focusSettingsClose(requester: FocusRequester) {
    requestFocusWithRetry(requester)
}
