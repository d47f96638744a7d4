/*
 * Builds the live TV screen: a category list and a channel list side by side, each filtered by its
 * own search text, and below them the short EPG of the channel last tapped. All selection and
 * query state lives here; a channel tap records the channel and also calls onChannelClick with the
 * category's channels. Changing the selected channel restarts a LaunchedEffect that loads the EPG
 * through loadEpg and turns it into display rows with toEpgItems.
 */
package com.example.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.data.ShortEpgEntry
import com.example.model.ChannelEntity
import com.example.model.XtreamCategoryEntity
import com.example.ui.components.EpgProgramItem
import com.example.ui.theme.netflixRed
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Short EPG entries as rows: "HH:mm - HH:mm", the one running at [nowSec] marked with its progress. */
fun toEpgItems(entries: List<ShortEpgEntry>, nowSec: Long): List<EpgProgramItem> {
    // Times print in the device's default time zone, which SimpleDateFormat uses unless another is
    // set.
    val format = SimpleDateFormat("HH:mm", Locale.getDefault())
    return entries.map {
        // A programme is current when nowSec lies in [start, stop); the stop second itself already
        // belongs to the next one.
        val current = nowSec >= it.startTimestamp && nowSec < it.stopTimestamp
        EpgProgramItem(
            title = it.title,
            timeRange = "${format.format(Date(it.startTimestamp * 1000))} - ${format.format(Date(it.stopTimestamp * 1000))}",
            description = it.description,
            isCurrent = current,
            progress = if (current) (nowSec - it.startTimestamp).toFloat() / (it.stopTimestamp - it.startTimestamp) else 0f
        )
    }
}

@Composable
private fun SearchField(
    query: String,
    onQueryChange: (String) -> Unit,
    placeholder: @Composable () -> Unit,
    leadingIcon: @Composable () -> Unit,
    clearIcon: @Composable () -> Unit
) {
    OutlinedTextField(
        value = query,
        onValueChange = onQueryChange,
        modifier = Modifier.fillMaxWidth().padding(4.dp),
        placeholder = placeholder,
        leadingIcon = leadingIcon,
        trailingIcon = if (query.isEmpty()) null else {
            { IconButton(onClick = { onQueryChange("") }, content = clearIcon) }
        },
        singleLine = true
    )
}

@Composable
private fun ListRow(label: String, selected: Boolean, onClick: () -> Unit) {
    Text(
        label,
        modifier = Modifier.fillMaxWidth().background(if (selected) netflixRed else Color(0xFF1B1B1B))
            .clickable(onClick = onClick).padding(10.dp),
        color = Color.White
    )
}

/**
 * Live categories beside the selected category's channels, each list with its search field; the
 * selected channel's short EPG is loaded with [loadEpg] and shown under the lists.
 */
@Composable
fun LiveTvScreen(
    categories: List<XtreamCategoryEntity>,
    channels: List<ChannelEntity>,
    onChannelClick: (ChannelEntity, List<ChannelEntity>) -> Unit,
    loadEpg: suspend (ChannelEntity) -> List<ShortEpgEntry>,
    onClose: () -> Unit
) {
    var categoryQuery by remember { mutableStateOf("") }
    var channelQuery by remember { mutableStateOf("") }
    var selectedCategory by remember { mutableStateOf<String?>(null) }
    var selectedChannel by remember { mutableStateOf<ChannelEntity?>(null) }
    var epg by remember { mutableStateOf(emptyList<EpgProgramItem>()) }
    // An empty query matches every name, since contains("") is true.
    val shownCategories = categories.filter { it.name.contains(categoryQuery, ignoreCase = true) }
    // With no selected category every channel shows; otherwise a channel's category is matched
    // against the category id.
    val categoryChannels = channels.filter { selectedCategory == null || it.category == selectedCategory }
    val shownChannels = categoryChannels.filter { it.name.contains(channelQuery, ignoreCase = true) }
    // Keyed on the channel, so choosing another cancels the pending load and starts a new one, and
    // clearing the selection empties the list. The time is read once per load, so the current mark
    // and progress stay as computed until the channel changes.
    LaunchedEffect(selectedChannel) {
        epg = selectedChannel?.let { toEpgItems(loadEpg(it), System.currentTimeMillis() / 1000) }.orEmpty()
    }
    Column(modifier = Modifier.fillMaxSize()) {
        Row(modifier = Modifier.fillMaxWidth().padding(8.dp)) {
            Box(modifier = Modifier.background(netflixRed).padding(2.dp)) {
                LiveTvScreenSlots.liveTvBadge()
            }
            Box(modifier = Modifier.weight(1f))
            IconButton(onClick = onClose, content = LiveTvScreenSlots.closeScreenIcon)
        }
        // Weighted, so the header and the EPG rows are measured first and the two lists share the
        // remaining height.
        Row(modifier = Modifier.weight(1f)) {
            Column(modifier = Modifier.weight(1f)) {
                SearchField(
                    categoryQuery, { categoryQuery = it }, LiveTvScreenSlots.categorySearchPlaceholder,
                    LiveTvScreenSlots.categorySearchIcon, LiveTvScreenSlots.categoryClearIcon
                )
                LazyColumn {
                    items(shownCategories, key = { it.id }) { category ->
                        ListRow(category.name, category.id == selectedCategory) {
                            // Tapping the selected category again deselects it, which brings back
                            // the full channel list.
                            selectedCategory = if (selectedCategory == category.id) null else category.id
                        }
                    }
                }
            }
            // Weights 1 and 2 give categories a third of the width and channels two thirds.
            Column(modifier = Modifier.weight(2f)) {
                SearchField(
                    channelQuery, { channelQuery = it }, LiveTvScreenSlots.channelSearchPlaceholder,
                    LiveTvScreenSlots.channelSearchIcon, LiveTvScreenSlots.channelClearIcon
                )
                LazyColumn {
                    items(shownChannels, key = { it.id }) { channel ->
                        ListRow(channel.name, channel.id == selectedChannel?.id) {
                            selectedChannel = channel
                            // The list passed along is the category's channels before the search
                            // filter, so a search does not shrink it.
                            onChannelClick(channel, categoryChannels)
                        }
                    }
                }
            }
        }
        if (selectedChannel != null) {
            Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp)) {
                Text(selectedChannel?.name.orEmpty(), modifier = Modifier.weight(1f), color = Color.White, fontSize = 16.sp)
                IconButton(onClick = { selectedChannel = null }, content = LiveTvScreenSlots.closeEpgIcon)
            }
            epg.forEach { item ->
                Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 2.dp)) {
                    Text("${item.timeRange}  ${item.title}" + if (item.isCurrent) "  (now)" else "", color = if (item.isCurrent) netflixRed else Color.White)
                    Text(item.description, color = Color.Gray, fontSize = 12.sp)
                    if (item.isCurrent) LinearProgressIndicator(progress = { item.progress }, modifier = Modifier.fillMaxWidth(), color = netflixRed)
                }
            }
        }
    }
}
