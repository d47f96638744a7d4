/*
 * Holds three plain screens built from one shared text field: the activation form, the series list
 * with its detail view, and the settings panel. Each keeps only what the user is typing in
 * remembered state and hands everything else to callbacks, so login, saving and profile creation
 * happen in the caller. SeriesScreen picks its view from the detail state it is given rather than
 * from local state.
 */
package com.example.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.model.Episode
import com.example.model.SeriesEntity
import com.example.tv.focusSettingsClose
import com.example.ui.viewmodel.MediaDetailState

/**
 * Single-line, full-width text field; every form here goes through it so the fields look alike.
 */
@Composable
private fun Field(label: String, value: String, onValueChange: (String) -> Unit) {
    OutlinedTextField(value, onValueChange, label = { Text(label) }, singleLine = true, modifier = Modifier.fillMaxWidth())
}

/** The activation form: admin server URL, username and activation code. */
@Composable
fun LoginScreen(onLogin: (adminServerUrl: String, username: String, activationCode: String) -> Unit) {
    // Each value survives recomposition but not the screen leaving composition, so the form starts
    // empty again when shown anew.
    var url by remember { mutableStateOf("") }
    var username by remember { mutableStateOf("") }
    var code by remember { mutableStateOf("") }
    Column(modifier = Modifier.fillMaxSize().padding(32.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text("Sign in", color = Color.White, fontSize = 24.sp)
        Field("Admin server URL", url) { url = it }
        Field("Username", username) { username = it }
        Field("Activation code", code) { code = it }
        // Values are trimmed only when Activate is pressed, so the fields still show what was
        // typed, stray spaces included.
        Button(onClick = { onLogin(url.trim(), username.trim(), code.trim()) }) { Text("Activate") }
    }
}

/** The series list, or the open series' detail (genre, cast, episodes) when [detail] is set. */
@Composable
fun SeriesScreen(
    series: List<SeriesEntity>,
    detail: MediaDetailState?,
    onOpen: (SeriesEntity) -> Unit,
    onEpisodeClick: (Episode, List<Episode>) -> Unit,
    onCloseDetail: () -> Unit
) {
    val open = detail?.series
    // With no open series the list is shown and the function returns early; from here on only the
    // detail view is drawn.
    if (open == null) {
        LazyColumn(modifier = Modifier.fillMaxSize().padding(16.dp)) {
            // Items are keyed by id, so ids must be unique within the list; Compose rejects
            // duplicate keys.
            items(series, key = { it.id }) { item ->
                Text(item.title, color = Color.White, modifier = Modifier.fillMaxWidth().clickable { onOpen(item) }.padding(10.dp))
            }
        }
        return
    }
    LazyColumn(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        item {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(open.title, color = Color.White, fontSize = 22.sp, modifier = Modifier.weight(1f))
                Button(onClick = onCloseDetail) { Text("Back") }
            }
            Text("Genre: ${detail.genre}", color = Color.Gray)
            Text("Cast: ${detail.cast}", color = Color.Gray)
        }
        // An episode click passes the whole episode list along with the episode, in the order
        // shown here.
        items(detail.episodes, key = { it.id }) { episode ->
            Text(
                "S${episode.seasonNumber} E${episode.episodeNumber} - ${episode.title}",
                color = Color.White,
                modifier = Modifier.fillMaxWidth().clickable { onEpisodeClick(episode, detail.episodes) }.padding(10.dp)
            )
        }
    }
}

/** Settings: admin server URL, a new profile, logout, forcing the desktop out, and a close button. */
@Composable
fun SettingsPanel(
    adminServerUrl: String,
    onSaveAdminUrl: (String) -> Unit,
    onCreateProfile: (name: String, avatarColorHex: String, isKids: Boolean, pinCode: String?) -> Unit,
    onLogout: () -> Unit,
    onForceDesktopLogout: () -> Unit,
    onClose: () -> Unit
) {
    // Keyed on adminServerUrl, so a new URL from the caller replaces whatever was typed; the other
    // fields keep their edits.
    var url by remember(adminServerUrl) { mutableStateOf(adminServerUrl) }
    var name by remember { mutableStateOf("") }
    // The default avatar colour is the same hex value as the theme's netflixRed.
    var color by remember { mutableStateOf("#E50914") }
    var kids by remember { mutableStateOf(false) }
    var pin by remember { mutableStateOf("") }
    val closeFocus = remember { FocusRequester() }
    // Runs once, after the first composition, by which time the close button's focusRequester
    // modifier has attached closeFocus.
    LaunchedEffect(Unit) { focusSettingsClose(closeFocus) }
    Column(modifier = Modifier.fillMaxSize().padding(16.dp).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Button(onClick = onClose, modifier = Modifier.focusRequester(closeFocus)) { Text("Close settings") }
        Field("Admin server URL", url) { url = it }
        Button(onClick = { onSaveAdminUrl(url.trim()) }) { Text("Save URL") }
        Field("Profile name", name) { name = it }
        Field("Avatar colour", color) { color = it }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Checkbox(kids, { kids = it })
            Text("Kids profile", color = Color.White)
        }
        Field("PIN (optional)", pin) { pin = it }
        // A blank PIN is sent as null; name and colour go out as typed, untrimmed, unlike the URL.
        Button(onClick = { onCreateProfile(name, color, kids, pin.ifBlank { null }) }) { Text("Create profile") }
        Button(onClick = onLogout) { Text("Log out") }
        Button(onClick = onForceDesktopLogout) { Text("Log out the desktop") }
    }
}
