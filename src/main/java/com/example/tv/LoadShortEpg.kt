/*
 * Delegates the short EPG lookup for one channel to the activity's view model, suspending until
 * its entries return.
 */
package com.example.tv

import com.example.data.ShortEpgEntry
import com.example.model.ChannelEntity

suspend fun loadShortEpg(activity: TvMainActivity, channel: ChannelEntity): List<ShortEpgEntry> {
    return activity.viewModel.fetchShortEpgForChannel(channel)
}
