/*
 * Groups channel, movie and series entity lists into one value returned together.
 */
package com.example.data

import com.example.model.ChannelEntity
import com.example.model.MovieEntity
import com.example.model.SeriesEntity

data class ParsedPlaylistResult(
    val channels: List<ChannelEntity>,
    val movies: List<MovieEntity>,
    val series: List<SeriesEntity>
)
