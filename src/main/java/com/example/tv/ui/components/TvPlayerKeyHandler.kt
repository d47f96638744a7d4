/*
 * Handles remote-control key presses for the player screen by updating shared Compose state. Only
 * key-down events are processed, and every press except Back bumps an interaction counter. For
 * live content, channel up and down go to switchChannel with a step of +1 or -1, and the guide key
 * opens the channel drawer. Any other non-Back press reveals hidden overlay controls. Returning
 * true consumes the event, and false lets it pass on.
 */
package com.example.tv.ui.components

import android.view.KeyEvent.KEYCODE_CHANNEL_DOWN
import android.view.KeyEvent.KEYCODE_CHANNEL_UP
import android.view.KeyEvent.KEYCODE_GUIDE
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

import com.example.model.ChannelEntity

internal class TvPlayerKeyHandler(
    private val type: String,
    private val channelList: List<ChannelEntity>,
    private val interactionTickState: MutableIntState,
    private val onChannelSelect: (ChannelEntity) -> Unit,
    private val mediaUrl: String,
    private val showChannelDrawerState: MutableState<Boolean>,
    private val showControlsState: MutableState<Boolean>
) : (KeyEvent) -> Boolean {
    private var interactionTick by interactionTickState
    private var showChannelDrawer by showChannelDrawerState
    private var showControls by showControlsState

    override fun invoke(event: KeyEvent): Boolean {
        val isKeyPress = event.type == KeyEventType.KeyDown
        // Key-up events return false without touching state, so a press is counted once rather
        // than twice.
        if (!isKeyPress) {
            return false
        }

        // Count every key press except Back as an interaction
        if (event.key != Key.Back) {
            interactionTick++
        }
        
        if (type == "LIVE") {
            when (event.nativeKeyEvent.keyCode) {
                KEYCODE_CHANNEL_UP -> {
                    switchChannel(channelList, onChannelSelect, mediaUrl, 1)
                    return true
                }
                KEYCODE_CHANNEL_DOWN -> {
                    switchChannel(channelList, onChannelSelect, mediaUrl, -1)
                    return true
                }
                KEYCODE_GUIDE -> {
                    // With no channels the guide key is still consumed, but the drawer stays
                    // closed.
                    if (channelList.isNotEmpty()) {
                        showChannelDrawer = true
                    }
                    return true
                }
            }
        }

        // Show overlay controls globally if hidden
        if (!showControls && event.key != Key.Back) {
            showControls = true
            return true
        }
        
        return false
    }
}
