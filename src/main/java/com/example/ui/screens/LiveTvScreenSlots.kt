/*
 * Supplies the icons, placeholders and badge of the live TV screen as ready-made composable
 * lambdas, which LiveTvScreen passes into its search fields, header and EPG row. Category and
 * channel fields get separate but matching sets, so either can change without touching the other.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Each value is a composable lambda held once in this object and shared, so passing one as a slot
 * reuses the same instance instead of building a new lambda on each recomposition.
 */
object LiveTvScreenSlots {
  /**
   * White like closeScreenIcon and with no size set, so both take the default icon size.
   */
  internal val closeEpgIcon: @Composable () -> Unit = { Icon(
          Icons.Default.Close, contentDescription = "Close", tint = Color.White) }
  /**
   * 12.sp keeps the hint smaller than the text typed into the field.
   */
  internal val categorySearchPlaceholder: @Composable () -> Unit = { Text(
          "Search categories...", color = Color.Gray, fontSize = 12.sp) }
  /**
   * A null contentDescription marks the search icon as decorative, so accessibility services skip
   * it; the placeholder text carries the meaning.
   */
  internal val categorySearchIcon: @Composable () -> Unit = { Icon(
          Icons.Default.Search, null, modifier = Modifier.size(18.dp), tint = Color.Gray) }
  /**
   * The description names the clear button for screen readers, since the IconButton around it in
   * SearchField has none.
   */
  internal val categoryClearIcon: @Composable () -> Unit = { Icon(
          Icons.Default.Clear,contentDescription = "Clear",modifier = Modifier.size(18.dp), tint = Color.Gray) }
  /**
   * Same look as the category placeholder; only the wording differs.
   */
  internal val channelSearchPlaceholder: @Composable () -> Unit = { Text(
          "Search channels...", color = Color.Gray, fontSize = 12.sp) }
  /**
   * Built like categorySearchIcon: decorative, 18.dp and gray.
   */
  internal val channelSearchIcon: @Composable () -> Unit = { Icon(
          Icons.Default.Search, null, modifier = Modifier.size(18.dp), tint = Color.Gray) }
  internal val channelClearIcon: @Composable () -> Unit = { Icon(
          Icons.Default.Clear,contentDescription = "Clear",modifier = Modifier.size(18.dp), tint = Color.Gray) }
  /**
   * LiveTvScreen puts this on a netflixRed box with 2.dp padding, so the text's own padding adds
   * to that for the badge's inner space.
   */
  internal val liveTvBadge: @Composable () -> Unit = { Text(
          "LIVE TV", modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp), color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Bold) }
  internal val closeScreenIcon: @Composable () -> Unit = { Icon(
          Icons.Default.Close, contentDescription = "Close", tint = Color.White) }
  /**
   * Unlike the 12.sp text and 18.dp icons above, this set gives no size, so the default text and
   * icon sizes apply.
   */
  internal val defaultSizeChannelSearchPlaceholder: @Composable () -> Unit = { Text(
          "Search channels...", color = Color.Gray) }
  internal val defaultSizeSearchIcon: @Composable () -> Unit = { Icon(
          Icons.Default.Search, null, tint = Color.Gray) }
  internal val defaultSizeClearIcon: @Composable () -> Unit = { Icon(
          Icons.Default.Clear,contentDescription = "Clear", tint = Color.Gray) }
}
