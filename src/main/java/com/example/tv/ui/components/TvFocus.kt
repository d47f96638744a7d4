/*
 * Two helpers for the TV player. One retries a focus request until the FocusRequester is attached.
 * The other picks the next or previous channel in a list, wrapping at either end.
 */
package com.example.tv.ui.components

import androidx.compose.ui.focus.FocusRequester
import com.example.model.ChannelEntity
import kotlinx.coroutines.delay

/**
 * Asks [requester] for focus, retrying while its node is not yet attached (the first frames of a
 * panel that has just opened).
 */
suspend fun requestFocusWithRetry(requester: FocusRequester, attempts: Int = 10, delayMs: Long = 50) {
    repeat(attempts) {
        // requestFocus throws while the requester is not attached, and runCatching turns that into
        // a retry. By default it tries 10 times, 50 ms apart, then gives up without error.
        if (runCatching { requester.requestFocus() }.isSuccess) return
        delay(delayMs)
    }
}

/**
 * Selects the channel [direction] steps from the one playing [mediaUrl], wrapping around the list;
 * from a URL not in the list, up gives the first channel and down the last.
 */
fun switchChannel(channelList: List<ChannelEntity>, onChannelSelect: (ChannelEntity) -> Unit, mediaUrl: String, direction: Int) {
    if (channelList.isEmpty()) return
    val current = channelList.indexOfFirst { it.streamUrl == mediaUrl }
    val next = if (current < 0) {
        if (direction > 0) 0 else channelList.size - 1
    } else {
        // floorMod keeps negative steps in range: from index 0 with direction -1 in a list of 5,
        // floorMod(-1, 5) gives 4.
        Math.floorMod(current + direction, channelList.size)
    }
    onChannelSelect(channelList[next])
}
