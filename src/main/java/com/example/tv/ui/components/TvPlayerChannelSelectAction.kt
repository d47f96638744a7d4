/*
 * Wraps a channel pick as a no-argument callback: calling it passes the held channel to the
 * selection callback, then closes the channel drawer through the shared state.
 */
package com.example.tv.ui.components

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue

import com.example.model.ChannelEntity

internal class TvPlayerChannelSelectAction(
    private val onChannelSelect: (ChannelEntity) -> Unit,
    private val ch: ChannelEntity,
    private val showChannelDrawerState: MutableState<Boolean>
) : () -> Unit {
    private var showChannelDrawer by showChannelDrawerState

    override fun invoke() {
        onChannelSelect(ch)
        showChannelDrawer = false
    }
}
