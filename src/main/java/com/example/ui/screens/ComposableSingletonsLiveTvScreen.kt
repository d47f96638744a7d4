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
object `ComposableSingletons$LiveTvScreenKt` {
  internal val `lambda$_1397815107`: @Composable () -> Unit = { Icon(
          Icons.Default.Close, contentDescription = "Close", tint = Color.White) }
  internal val `lambda$_735741693`: @Composable () -> Unit = { Text(
          "Search categories...", color = Color.Gray, fontSize = 12.sp) }
  /**
   * A null contentDescription marks the search icon as decorative, so accessibility services skip
   * it; the placeholder text carries the meaning.
   */
  internal val `lambda$406605892`: @Composable () -> Unit = { Icon(
          Icons.Default.Search, null, modifier = Modifier.size(18.dp), tint = Color.Gray) }
  internal val `lambda$_134533251`: @Composable () -> Unit = { Icon(
          Icons.Default.Clear,contentDescription = "Clear",modifier = Modifier.size(18.dp), tint = Color.Gray) }
  internal val `lambda$477816428`: @Composable () -> Unit = { Text(
          "Search channels...", color = Color.Gray, fontSize = 12.sp) }
  internal val `lambda$_1237782163`: @Composable () -> Unit = { Icon(
          Icons.Default.Search, null, modifier = Modifier.size(18.dp), tint = Color.Gray) }
  internal val `lambda$_1581455770`: @Composable () -> Unit = { Icon(
          Icons.Default.Clear,contentDescription = "Clear",modifier = Modifier.size(18.dp), tint = Color.Gray) }
  internal val `lambda$1322315350`: @Composable () -> Unit = { Text(
          "LIVE TV", modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp), color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Bold) }
  internal val `lambda$2036018424`: @Composable () -> Unit = { Icon(
          Icons.Default.Close, contentDescription = "Close", tint = Color.White) }
  /**
   * Unlike the 12.sp text and 18.dp icons above, this set gives no size, so the default text and
   * icon sizes apply.
   */
  internal val `lambda$_1364623042`: @Composable () -> Unit = { Text(
          "Search channels...", color = Color.Gray) }
  internal val `lambda$_1306640769`: @Composable () -> Unit = { Icon(
          Icons.Default.Search, null, tint = Color.Gray) }
  internal val `lambda$_879242312`: @Composable () -> Unit = { Icon(
          Icons.Default.Clear,contentDescription = "Clear", tint = Color.Gray) }
}
