/*
 * Shows a searchable, sortable grid of movies. Category choices come from the Xtream category list
 * when there is one, and otherwise from the movies' own categories. The caller owns the movie
 * data, the selected category and stream loading. The screen keeps only the search text, the sort
 * order and the load-more state. Choosing a category that has no movies starts a stream load. In
 * the "All" view with an empty search, a button at the end of the grid loads the next empty
 * category, one at a time.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.example.model.MovieEntity
import com.example.model.XtreamCategoryEntity
import com.example.ui.components.DropdownFilterBar
import com.example.ui.components.SortOption
import com.example.ui.theme.netflixRed
import kotlinx.coroutines.Job

/**
 * If onLoadCategoryStreams returns null, no completion handler is attached. The load-more spinner
 * then stays until the movies list changes, and that category is never marked as tried.
 */
@Composable
fun MoviesScreen(
    movies: List<MovieEntity>,
    xtreamCategories: List<XtreamCategoryEntity>,
    selectedCategory: String,
    onCategorySelect: (String) -> Unit,
    onMovieClick: (MovieEntity) -> Unit,
    onToggleFavorite: (MovieEntity) -> Unit,
    onLoadCategoryStreams: (String) -> Job?,
    modifier: Modifier = Modifier
) {
    var searchQuery by remember { mutableStateOf("") }
    var sortOption by remember { mutableStateOf(SortOption.DEFAULT) }

    // "All" always comes first, followed by Xtream ids in their given order. When Xtream
    // categories exist, a category found only on movies is not listed. For example, with no Xtream
    // list, movie categories Drama, Comedy and Drama give All, Drama, Comedy.
    val categories = remember(movies, xtreamCategories) {
        val cats = mutableListOf("All")
        if (xtreamCategories.isNotEmpty()) {
            cats.addAll(xtreamCategories.map { it.id })
        } else {
            cats.addAll(movies.map { it.category }.distinct())
        }
        cats.distinct()
    }

    // Xtream names are entered first, so they win. A movie category unknown to Xtream is shown by
    // its raw value.
    val categoryNames = remember(movies, xtreamCategories) {
        val mapping = mutableMapOf<String, String>()
        mapping["All"] = "All"
        xtreamCategories.forEach { cat ->
            mapping[cat.id] = cat.name
        }
        movies.forEach { m ->
            if (!mapping.containsKey(m.category)) {
                mapping[m.category] = m.category
            }
        }
        mapping
    }

    // Request the streams of a selected category that has no movies loaded yet
    LaunchedEffect(selectedCategory) {
        if (selectedCategory != "All") {
            // Only Xtream categories are checked here, because a category taken from movies
            // already has at least one movie. The effect is keyed on selectedCategory alone, so
            // later list changes do not rerun this check for the same selection.
            if (xtreamCategories.any { it.id == selectedCategory } && movies.none { it.category == selectedCategory }) {
                onLoadCategoryStreams(selectedCategory)
            }
        }
    }

    var isLoadingMore by remember { mutableStateOf(false) }
    // Categories whose "load more" request has ended; one that stayed empty is not offered again.
    var triedCategories by remember { mutableStateOf(setOf<String>()) }
    // Each new movies list ends the loading state, and so does the end of the requested load, even
    // when it brought no streams or failed.
    LaunchedEffect(movies) {
        isLoadingMore = false
    }

    // First category without any loaded movies, offered by the "load more" item
    val nextUnloadedCategory = remember(movies, xtreamCategories, triedCategories) {
        // This follows xtreamCategories order. Once a category's streams load, movies changes and
        // the next empty category is picked; a tried one that stayed empty is passed over. It is
        // null when every category has at least one movie or has been tried.
        xtreamCategories.firstOrNull { cat -> cat.id !in triedCategories && movies.none { m -> m.category == cat.id } }
    }

    // A movie is kept if it passes both the category check and a case-insensitive title substring
    // match. For example, the query "star" keeps "Lone Star".
    val filteredMovies = remember(movies, selectedCategory, searchQuery, sortOption) {
        val list = movies.filter { movie ->
            val matchCategory = selectedCategory == "All" || movie.category == selectedCategory
            val matchSearch = searchQuery.isEmpty() || movie.title.contains(searchQuery, ignoreCase = true)
            matchCategory && matchSearch
        }
        when (sortOption) {
            // Ratings that do not parse count as 0.0 and sink to the end. The sort is stable, so
            // ties keep their input order.
            SortOption.RATING -> list.sortedByDescending { it.rating.toDoubleOrNull() ?: 0.0 }
            // A non-numeric year counts as 0, so those movies go last.
            SortOption.YEAR -> list.sortedByDescending { it.releaseYear.toIntOrNull() ?: 0 }
            // Comparison uses character codes, so "Zorro" sorts before "alien".
            SortOption.NAME -> list.sortedBy { it.title }
            // DEFAULT keeps the order of the caller's movies list.
            SortOption.DEFAULT -> list
        }
    }

    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The search text is held only in this screen's remembered state. The trailing button
        // appears only while there is text, and it clears the text.
        OutlinedTextField(
            value = searchQuery,
            onValueChange = { searchQuery = it },
                        modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
                        placeholder = {
                                SearchPlaceholder()
            },
                        leadingIcon = {
                                SearchIcon()
            },
            trailingIcon = {
                if (searchQuery.isNotEmpty()) {
                    IconButton(onClick = { searchQuery = "" }) {
                                                ClearIcon()
                    }
                }
            },
            singleLine = true,
            shape = RoundedCornerShape(12.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedContainerColor = Color(0xFF1B1B1B),
                unfocusedContainerColor = Color(0xFF1B1B1B),
                focusedBorderColor = netflixRed,
                unfocusedBorderColor = Color(0xFF333333)
            )
        )

        // Category selection is passed straight to the caller, while the sort choice changes only
        // local state.
        DropdownFilterBar(
            categories = categories,
            selectedCategory = selectedCategory,
            categoryNames = categoryNames,
            onCategorySelect = onCategorySelect,
            sortOption = sortOption,
            onSortOptionChange = { sortOption = it }
        )

        // Adaptive fits as many columns of at least 140dp as the width allows.
        LazyVerticalGrid(
            columns = GridCells.Adaptive(140.dp),
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Items are keyed by movie id, so ids must be unique within filteredMovies. A lazy
            // grid rejects a key that is used twice.
            items(
                count = filteredMovies.size,
                key = { index -> filteredMovies[index].id }
            ) { index ->
                val movie = filteredMovies[index]
                MovieItem(
                    movie = movie,
                    onClick = { onMovieClick(movie) },
                    onToggleFavorite = { onToggleFavorite(movie) }
                )
            }

            // The footer shows only when nothing is being filtered. It disappears once every
            // Xtream category has movies or has been tried.
            if (selectedCategory == "All" && searchQuery.isEmpty() && nextUnloadedCategory != null) {
                // maxLineSpan lets the footer fill a whole row, whatever the column count.
                item(span = { GridItemSpan(maxLineSpan) }) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 20.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        if (isLoadingMore) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(28.dp),
                                color = netflixRed
                            )
                        } else {
                            // isLoadingMore is set before the call so the spinner replaces the
                            // button at once. The completion handler runs whether the Job
                            // succeeds, fails or is cancelled. It marks the id as tried, so a
                            // category that stays empty is not offered again, and
                            // nextUnloadedCategory moves on.
                            OutlinedButton(
                                onClick = {
                                    isLoadingMore = true
                                    val id = nextUnloadedCategory.id
                                    onLoadCategoryStreams(id)?.invokeOnCompletion { triedCategories += id; isLoadingMore = false }
                                }
                            ) {
                                // The button shows the load-more label. It is replaced by the
                                // spinner while isLoadingMore is true.
                                LoadMoreLabel()
                            }
                        }
                    }
                }
            }
        }
    }
}
