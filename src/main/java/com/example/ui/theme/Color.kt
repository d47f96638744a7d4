/*
 * Holds the app's accent red, used for selections, badges and favourite highlights.
 */
package com.example.ui.theme

import androidx.compose.ui.graphics.Color

val netflixRed = Color(0xFFE50914)
