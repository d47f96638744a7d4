/*
 * Pairs a country code and a string-resource name ID with a flag string and a keyword list.
 */
package com.example.ui.components

import androidx.annotation.StringRes

data class CountryFilter(
    val code: String,
    @StringRes val nameResId: Int,
    val flag: String,
    val keywords: List<String>
)
