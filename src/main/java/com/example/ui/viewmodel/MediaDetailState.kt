/*
 * Bundles a movie or series with its episode list and its genre and cast text, each defaulting to
 * null or empty.
 */
package com.example.ui.viewmodel

import com.example.model.Episode
import com.example.model.MovieEntity
import com.example.model.SeriesEntity

data class MediaDetailState(
    val movie: MovieEntity? = null,
    val series: SeriesEntity? = null,
    val episodes: List<Episode> = emptyList(),
    val genre: String = "",
    val cast: String = ""
)
