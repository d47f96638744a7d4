/*
 * Talks to an account's admin panel over HTTP GET and turns its JSON answers into an AdminAccount
 * or a device-slot value. Every public method builds a parameter map and goes through call, which
 * runs the request on the IO dispatcher and returns the parsed body. Any status other than 200
 * becomes an IOException carrying the panel's "message" field, so callers learn of a refusal only
 * by catching it. The device methods take the same username and activation-code pair that login
 * takes.
 */
package com.example.data

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** The account that the admin panel answers a login with. */
data class AdminAccount(
    val fullName: String,
    val xtreamHost: String,
    val xtreamUsername: String,
    val xtreamPassword: String,
    val expiresAt: Long
)

/**
 * Client of the admin panel at an account's adminServerUrl: login with username and activation
 * code, and the account's active-device slot. A refusal throws with the panel's message.
 */
object AdminPanelClient {
    /**
     * Values are encoded with URLEncoder, so a space becomes "+": username "a b" gives
     * "username=a+b". Keys are joined as given.
     */
    private suspend fun call(adminServerUrl: String, path: String, params: Map<String, String>): JSONObject = withContext(Dispatchers.IO) {
        val query = params.entries.joinToString("&") { "${it.key}=${URLEncoder.encode(it.value, "UTF-8")}" }
        // trimEnd('/') keeps a single slash before api, so a base of "host/" with path "login"
        // gives "host/api/login?...".
        val conn = URL("${adminServerUrl.trimEnd('/')}/api/$path?$query").openConnection() as HttpURLConnection
        conn.connectTimeout = 10_000
        conn.readTimeout = 20_000
        try {
            // Only exactly 200 counts as success; 201 or 204 take the error path.
            val ok = conn.responseCode == 200
            // errorStream can be null when there is no body, and orEmpty then yields "".
            val body = (if (ok) conn.inputStream else conn.errorStream)?.bufferedReader()?.use { it.readText() }.orEmpty()
            // A body that is not JSON, including "", becomes an empty object, so the message falls
            // back to "HTTP <code>" instead of a parse exception.
            val json = runCatching { JSONObject(body) }.getOrDefault(JSONObject())
            if (!ok) throw IOException(json.optString("message", "HTTP ${conn.responseCode}"))
            json
        } finally {
            // The finally block disconnects on both the normal return and the throw.
            conn.disconnect()
        }
    }

    suspend fun login(adminServerUrl: String, username: String, activationCode: String): AdminAccount {
        val json = call(adminServerUrl, "login", mapOf("username" to username, "code" to activationCode))
        // fullName and expiresAt default to "" and 0 when absent, but a missing xtream field makes
        // getString throw JSONException out of login.
        return AdminAccount(
            json.optString("fullName"), json.getString("xtreamHost"), json.getString("xtreamUsername"),
            json.getString("xtreamPassword"), json.optLong("expiresAt")
        )
    }

    /**
     * Returns normally on 200 and ignores the answer body.
     */
    suspend fun setActiveDevice(adminServerUrl: String, username: String, activationCode: String, deviceType: String) {
        call(adminServerUrl, "device/set", mapOf("username" to username, "code" to activationCode, "type" to deviceType))
    }

    suspend fun clearActiveDevice(adminServerUrl: String, username: String, activationCode: String) {
        call(adminServerUrl, "device/clear", mapOf("username" to username, "code" to activationCode))
    }

    /** The device type that holds the account's slot, or null when it is free. */
    suspend fun getActiveDevice(adminServerUrl: String, username: String, activationCode: String): String? =
        call(adminServerUrl, "device", mapOf("username" to username, "code" to activationCode))
            .let { if (it.isNull("deviceType")) null else it.getString("deviceType") }
}
