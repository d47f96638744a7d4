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
    // androidx keeps the first test's Application in a static factory, which would hand it to later view models
    androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance")
        .apply { isAccessible = true }.set(null, null)
    AppDatabase.instance?.close()
    AppDatabase.instance = null
    ApplicationProvider.getApplicationContext<android.content.Context>().deleteDatabase("iptv_database")
}

/** Opens each test, and the activity it starts, on a database of its own. */
class FreshDatabase : org.junit.rules.ExternalResource() {
    override fun before() = closeAppDb()
    override fun after() = closeAppDb()
}

/** Runs the main looper until [cond] holds (Room answers on its own threads). */
fun waitFor(timeoutMs: Long = 10_000, cond: () -> Boolean) {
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

/** A server on 127.0.0.1 answering each request with [answer] (path and query in, status and body out). */
fun serve(answer: (path: String, query: String) -> Pair<Int, String>): com.sun.net.httpserver.HttpServer {
    val server = com.sun.net.httpserver.HttpServer.create(java.net.InetSocketAddress("127.0.0.1", 0), 0)
    server.createContext("/") { ex ->
        val (status, body) = answer(ex.requestURI.path, ex.requestURI.rawQuery.orEmpty())
        val bytes = body.toByteArray()
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }
    server.start()
    return server
}

val com.sun.net.httpserver.HttpServer.url get() = "http://127.0.0.1:${address.port}"

fun signIn(adminServerUrl: String = "http://127.0.0.1:9") = runBlocking {
    appDb().userAccountDao().insertAccount(
        com.example.model.UserAccountEntity(username = "u", activationCode = "c", isLoggedIn = true, adminServerUrl = adminServerUrl)
    )
}
