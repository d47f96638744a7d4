/*
 * Holds a cast device's id, name, type and connection flag, which defaults to false.
 */
package com.example.ui.components

data class CastDevice(
    val id: String,
    val name: String,
    val type: String,
    val isConnected: Boolean = false
)
