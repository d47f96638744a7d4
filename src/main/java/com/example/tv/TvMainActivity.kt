package com.example.tv

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.ViewModelLazy
import com.example.ui.screens.MoviesScreen
import com.example.ui.viewmodel.MainViewModel
import com.example.ui.viewmodel.PlayingMedia

/** The program's start (launcher and leanback launcher). */
class TvMainActivity : ComponentActivity() {
    val viewModel: MainViewModel by ViewModelLazy(MainViewModel::class, defaultStoreOf(this), defaultFactoryOf(this), defaultExtrasOf(null, this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MaterialTheme(colorScheme = darkColorScheme()) {
                val movies by viewModel.movies.collectAsState()
                val categories by viewModel.vodCategories.collectAsState()
                val selected by viewModel.selectedMovieCategory.collectAsState()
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
    }
}
