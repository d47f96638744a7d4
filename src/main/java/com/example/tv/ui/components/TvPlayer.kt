package com.example.tv.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.example.model.ChannelEntity
import com.example.model.Episode
import com.example.ui.viewmodel.PlayingMedia

/** The TV player over the whole screen. */
@Composable
fun TvPlayer(media: PlayingMedia, onChannelSelect: (ChannelEntity) -> Unit, onEpisodeSelect: (Episode) -> Unit) {
    Box(modifier = Modifier.fillMaxSize().background(Color.Black), contentAlignment = Alignment.Center) {
        Text(media.title, color = Color.White)
    }
}
