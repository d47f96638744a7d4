package com.example

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.example.data.AppDatabase
import com.example.model.PlaylistEntity
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

/** The app's shared database, opened fresh in each test's own data folder. */
fun appDb(): AppDatabase = AppDatabase.getDatabase(ApplicationProvider.getApplicationContext())

fun closeAppDb() {
    AppDatabase.instance?.close()
    AppDatabase.instance = null
}

/** Runs the main looper until [cond] holds (Room answers on its own threads). */
fun waitFor(timeoutMs: Long = 5000, cond: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!cond()) {
        check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

fun activePlaylist(serverUrl: String = "http://127.0.0.1:9", lastUpdated: Long = System.currentTimeMillis()): PlaylistEntity =
    runBlocking {
        val p = PlaylistEntity(name = "P", type = "xtream", serverUrl = serverUrl, username = "u", password = "p", isActive = true, lastUpdated = lastUpdated)
        p.copy(id = appDb().playlistDao().insertPlaylist(p))
    }
