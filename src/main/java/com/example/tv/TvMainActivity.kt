/*
 * Hosts the TV app in Compose. The activity obtains a MainViewModel and shows TvApp on a black,
 * dark-themed surface. TvApp collects the view model's state flows and shows a login screen until
 * an account exists. After that it shows a button row choosing Live TV, Movies, Series, Downloads
 * or Settings, and lays the player over everything while playingMedia is set. Navigation is only a
 * local screen string, and every user action reaches the view model through calls such as play and
 * login; the player switches media by calling play again with a copy.
 */
package com.example.tv

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelLazy
import com.example.tv.ui.components.TvPlayer
import com.example.ui.components.OfflineDownloadsDialog
import com.example.ui.screens.LiveTvScreen
import com.example.ui.screens.LoginScreen
import com.example.ui.screens.MoviesScreen
import com.example.ui.screens.SeriesScreen
import com.example.ui.screens.SettingsPanel
import com.example.ui.theme.netflixRed
import com.example.ui.viewmodel.MainViewModel
import com.example.ui.viewmodel.PlayingMedia

/** The program's start (launcher and leanback launcher). */
class TvMainActivity : ComponentActivity() {
    /**
     * ViewModelLazy resolves the view model on first access from the store, factory and extras
     * passed in, and TvApp reads it through this property.
     */
    val viewModel: MainViewModel by ViewModelLazy(MainViewModel::class, defaultStoreOf(this), defaultFactoryOf(this), defaultExtrasOf(null, this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setContent replaces the activity's view with the Compose tree, and everything on screen
        // is drawn from here.
        setContent {
            MaterialTheme(colorScheme = darkColorScheme(primary = netflixRed, onPrimary = Color.White)) {
                Box(modifier = Modifier.fillMaxSize().background(Color.Black)) { TvApp(this@TvMainActivity) }
            }
        }
    }
}

/** Sign-in while no account is logged in; then the home row, its screens, and the player over them. */
@Composable
fun TvApp(activity: TvMainActivity) {
    val viewModel = activity.viewModel
    val account by viewModel.currentAccount.collectAsState()
    val locked = viewModel.lockedByOtherDevice.collectAsState()
    val message by viewModel.userMessage.collectAsState()
    val playing by viewModel.playingMedia.collectAsState()
    // Starts on Movies. Any name without its own branch in the when below also shows the movie
    // screen, which is how Downloads keeps the movie list under its dialog.
    var screen by remember { mutableStateOf("Movies") }
    // Runs again each time the locked flag changes, and passes the State itself rather than its
    // value.
    LaunchedEffect(locked.value) { redirectIfLockedByOtherDevice(activity, locked) }
    Column(modifier = Modifier.fillMaxSize()) {
        // A pending user message is shown as a bar above everything else, on the login screen too.
        message?.let { Text(it, color = Color.White, modifier = Modifier.background(Color(0xFF333333)).padding(8.dp)) }
        val current = account
        // With no account only the login screen is composed, and return@Column skips the rest of
        // the column. The player below is still drawn if something is playing.
        if (current == null) {
            LoginScreen(viewModel::login)
            return@Column
        }
        Row(modifier = Modifier.padding(8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // The selected name gets the default (primary) button colors, and the others are grey.
            listOf("Live TV", "Movies", "Series", "Downloads", "Settings").forEach { name ->
                Button(
                    onClick = { screen = name },
                    colors = if (screen == name) ButtonDefaults.buttonColors() else ButtonDefaults.buttonColors(containerColor = Color(0xFF333333), contentColor = Color.White)
                ) { Text(name) }
            }
        }
        when (screen) {
            "Live TV" -> {
                val categories by viewModel.liveCategories.collectAsState()
                val channels by viewModel.channels.collectAsState()
                // A channel click passes the whole visible list with the media; the player uses it
                // for its channel drawer and its key handler.
                LiveTvScreen(
                    categories, channels,
                    onChannelClick = { ch, list -> viewModel.play(PlayingMedia(ch.id, ch.name, ch.streamUrl, ch.logoUrl, ch.category, "LIVE", channelList = list)) },
                    loadEpg = { loadShortEpg(activity, it) },
                    onClose = { screen = "Movies" }
                )
            }
            "Series" -> {
                val series by viewModel.series.collectAsState()
                val detail by viewModel.mediaDetail.collectAsState()
                // The episode list and series title travel with the media; the title is empty
                // while no detail is open.
                SeriesScreen(
                    series, detail, viewModel::openSeriesDetail,
                    onEpisodeClick = { ep, list ->
                        viewModel.play(PlayingMedia(ep.id, ep.title, ep.streamUrl, type = "EPISODE", episodeList = list, seriesTitle = detail?.series?.title.orEmpty()))
                    },
                    onCloseDetail = viewModel::closeDetail
                )
            }
            "Settings" -> SettingsPanel(
                current.adminServerUrl, viewModel::updateAdminServerUrl, viewModel::createProfile,
                viewModel::logout, viewModel::forceDesktopLogout, onClose = { screen = "Movies" }
            )
            else -> {
                val movies by viewModel.movies.collectAsState()
                val categories by viewModel.vodCategories.collectAsState()
                val selected by viewModel.selectedMovieCategory.collectAsState()
                // Movie plays carry the poster, category and type MOVIE, but no list.
                MoviesScreen(
                    movies = movies,
                    xtreamCategories = categories,
                    selectedCategory = selected,
                    onCategorySelect = viewModel::selectMovieCategory,
                    onMovieClick = { viewModel.play(PlayingMedia(it.id, it.title, it.streamUrl, it.posterUrl, it.category, "MOVIE")) },
                    onToggleFavorite = viewModel::toggleMovieFavorite,
                    onLoadCategoryStreams = viewModel::loadCategoryStreams
                )
            }
        }
        // Shows its dialog over the movie screen, and dismissing it returns to Movies. A download
        // plays from localFilePath, using the item's own type.
        if (screen == "Downloads") {
            val downloads by viewModel.downloads.collectAsState()
            OfflineDownloadsDialog(
                downloads,
                onPlay = { viewModel.play(PlayingMedia(it.id, it.title, it.localFilePath, it.posterUrl, type = it.itemType)) },
                onDelete = { viewModel.deleteDownload(it.id) },
                onDismiss = { screen = "Movies" }
            )
        }
    }
    // Composed after the Column, so the player draws on top. While it shows, back clears the
    // playing media instead of leaving the activity.
    playing?.let { media ->
        BackHandler { viewModel.play(null) }
        // Choosing a channel or episode keeps the rest of media, such as its lists, type and
        // series title, and replaces only id, title, URL and, for channels, logo and category.
        TvPlayer(media, onChannelSelect = { ch ->
            viewModel.play(media.copy(id = ch.id, title = ch.name, streamUrl = ch.streamUrl, posterUrl = ch.logoUrl, category = ch.category))
        }, onEpisodeSelect = { ep -> viewModel.play(media.copy(id = ep.id, title = ep.title, streamUrl = ep.streamUrl)) })
    }
}
