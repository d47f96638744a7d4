/*
 * Maps a level name to an Android log priority and writes through Log.println. The match is exact
 * and case-sensitive, so "error" or any unknown name logs at DEBUG.
 */
package com.example.data

import android.util.Log

/** Diagnostic log lines of the app, written to Android's log under their tag. */
object RemoteLogger {
    fun log(level: String, tag: String, message: String) {
        val priority = when (level) {
            "ERROR" -> Log.ERROR
            "WARN" -> Log.WARN
            "INFO" -> Log.INFO
            else -> Log.DEBUG
        }
        Log.println(priority, tag, message)
    }
}
