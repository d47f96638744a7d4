/*
 * Holds the dialog's icons, badge and texts as composable lambdas in one object, so each is built
 * once and the same instance goes to every slot that takes it. None reads or keeps state; the
 * dialog decides where each goes, for example the close icon in the title row and the play icon
 * only on finished rows.
 */
package com.example.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Wifi
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Shared, state-free composable lambdas used by the offline downloads dialog.
internal object OfflineDownloadsDialogSlots {

    /**
     * No size modifier is set, so this icon takes the Material default size, unlike the 20.dp
     * action icons.
     */
    internal val closeIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Close,
            contentDescription = "Close",
            tint = Color.Gray
        )
    }

    /**
     * spacedBy puts 8.dp between the icon and the text only, while the 10.dp padding surrounds the
     * whole row.
     */
    internal val storageStatusRow: @Composable () -> Unit = {
        Row(
            modifier = Modifier.padding(10.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // A null description marks the icon as decorative, so screen readers announce only the
            // text beside it.
            Icon(
                imageVector = Icons.Default.Wifi,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = Color(0xFF00E676)
            )
            // 11.sp and the light grey keep this line smaller and dimmer than the item titles
            // listed below it in the dialog.
            Text(
                text = "Wi-Fi network connected - Available local storage: 42.5 GB",
                color = Color(0xFFE0E0E0),
                fontSize = 11.sp
            )
        }
    }

    /**
     * Bold 9.sp text with 4.dp by 2.dp padding; the dialog wraps it in a tinted background, so
     * this padding is the gap between the text and the tint's edge.
     */
    internal val completeBadge: @Composable () -> Unit = {
        Text(
            text = "Complete",
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 2.dp),
            color = Color(0xFF00E676),
            fontSize = 9.sp,
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * Shown only on finished rows; its description is what a screen reader announces for the
     * button, since the IconButton around it has none of its own.
     */
    internal val playOfflineIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.PlayArrow,
            contentDescription = "Play offline",
            modifier = Modifier.size(20.dp),
            tint = Color.White
        )
    }

    /**
     * Gray against the white play icon keeps delete less prominent; it shares the 20.dp size, so
     * both buttons line up on a finished row.
     */
    internal val deleteIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Delete,
            contentDescription = "Delete file",
            modifier = Modifier.size(20.dp),
            tint = Color.Gray
        )
    }

    /**
     * The RowScope receiver means this lambda fits only a slot that supplies a row scope, such as
     * button content; it cannot be passed where a plain composable is expected.
     */
    internal val closeButtonText: @Composable RowScope.() -> Unit = {
        Text(
            text = "Close",
            color = Color.Gray
        )
    }
}
