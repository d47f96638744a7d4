/*
 * Shows the stored downloads in a dialog, one row per item with its title, size and progress, a
 * play button only for finished items and a delete button for every item. The dialog owns no
 * state: the list comes in as a parameter and each button only calls back with its item, so a
 * deletion or playback shows up only when the caller acts or passes a new list. Icons and labels
 * come from OfflineDownloadsDialogSlots as shared lambdas passed straight into the slots.
 */
package com.example.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.example.model.DownloadedItemEntity

/** The stored downloads: each can be played offline (completed ones) or deleted. */
@Composable
fun OfflineDownloadsDialog(
    downloads: List<DownloadedItemEntity>,
    onPlay: (DownloadedItemEntity) -> Unit,
    onDelete: (DownloadedItemEntity) -> Unit,
    onDismiss: () -> Unit
) {
    // The confirm button, the title's close icon and a tap outside all call onDismiss, so every
    // way out goes through the same callback.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss, content = OfflineDownloadsDialogSlots.closeButtonText) },
        title = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("Offline downloads", modifier = Modifier.weight(1f))
                IconButton(onClick = onDismiss, content = OfflineDownloadsDialogSlots.closeIcon)
            }
        },
        text = {
            Column {
                OfflineDownloadsDialogSlots.storageStatusRow()
                downloads.forEach { item ->
                    val complete = item.status == "COMPLETED" || item.progressPercent >= 100
                    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                        Column(modifier = Modifier.weight(1f)) {
                            Text(item.title)
                            Text("${item.fileSizeMb} MB - ${item.progressPercent}%", color = Color.Gray)
                        }
                        if (complete) {
                            Column(modifier = Modifier.background(Color(0x3300E676))) {
                                OfflineDownloadsDialogSlots.completeBadge()
                            }
                            IconButton(onClick = { onPlay(item) }, content = OfflineDownloadsDialogSlots.playOfflineIcon)
                        }
                        IconButton(onClick = { onDelete(item) }, content = OfflineDownloadsDialogSlots.deleteIcon)
                    }
                }
            }
        }
    )
}
