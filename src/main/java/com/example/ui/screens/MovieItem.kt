/*
 * Draws a movie card and the small pieces of the movie search bar. MovieItem is stateless: the
 * favourite icon, its description and its tint all follow movie.isFavorite, and taps go back
 * through onClick and onToggleFavorite, so the card changes only when a new movie value arrives.
 * The four small composables each draw one fixed label or icon.
 */
package com.example.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.model.MovieEntity
import com.example.ui.theme.netflixRed

/** One movie of the grid: a poster block with its title, rating and year, and a favourite toggle. */
@Composable
fun MovieItem(movie: MovieEntity, onClick: () -> Unit, onToggleFavorite: () -> Unit) {
    // Clip comes before background and clickable, so both the fill and the press ripple keep the
    // rounded corners.
    Column(modifier = Modifier.clip(RoundedCornerShape(8.dp)).background(Color(0xFF1B1B1B)).clickable(onClick = onClick)) {
        // Width is 2/3 of height: a 120.dp-wide card gets a 180.dp poster block.
        Box(modifier = Modifier.fillMaxWidth().aspectRatio(2f / 3f).background(Color(0xFF2E2E2E))) {
            // The heart's own click area sits inside the clickable card; a tap on it reaches
            // onToggleFavorite, not onClick.
            IconButton(onClick = onToggleFavorite, modifier = Modifier.align(Alignment.TopEnd)) {
                Icon(
                    if (movie.isFavorite) Icons.Default.Favorite else Icons.Default.FavoriteBorder,
                    contentDescription = if (movie.isFavorite) "Remove favorite" else "Add favorite",
                    tint = if (movie.isFavorite) netflixRed else Color.White
                )
            }
        }
        Text(movie.title, modifier = Modifier.padding(6.dp), color = Color.White, fontSize = 13.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
        // trim drops the two-space gap at an edge when the rating or the year prints as empty.
        Text("${movie.rating}  ${movie.releaseYear}".trim(), modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp), color = Color.Gray, fontSize = 11.sp)
    }
}

@Composable
fun SearchPlaceholder() {
    Text("Search movies...", color = Color.Gray)
}

@Composable
fun SearchIcon() {
    // Null description: the icon is decorative next to the placeholder text.
    Icon(Icons.Default.Search, contentDescription = null, tint = Color.Gray)
}

@Composable
fun ClearIcon() {
    Icon(Icons.Default.Clear, contentDescription = "Clear", modifier = Modifier.size(20.dp), tint = Color.Gray)
}

@Composable
fun LoadMoreLabel() {
    Text("Load more", color = Color.White)
}
