/*
 * Starts the TV activity and captures every screen it reaches. Each capture waits for the UI to go
 * idle, then draws the window's decor view into a bitmap and saves it as a PNG. Next to it goes a
 * text file with every Text value from the unmerged semantics tree. The run waits for the first
 * screen. Only when an admin URL property is given does it sign in, wait on the view model's flows
 * and page through the movies.
 */
package com.example

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.example.tv.TvMainActivity
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The host's part, kept out of the test run (run by stubs/start.sh): starts TvMainActivity under
 * Robolectric and writes each screen to target/launch as a PNG and a dump of its text. Given
 * -Dadmin.url, -Dadmin.user and -Dadmin.code, it signs in through the login form as a user would,
 * waits for the sync, loads the movies with "Load more" and writes the Movies and Live TV screens.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-mdpi")
class AppLauncher {
    /**
     * Order 0 makes this the outer rule, so its setup is in place before the compose rule launches
     * the activity.
     */
    @get:Rule(order = 0) val fresh = FreshDatabase()
    @get:Rule(order = 1) val rule = createAndroidComposeRule<TvMainActivity>()

    /**
     * Exact, case-sensitive match on the merged tree that never throws, unlike onNodeWithText,
     * which fails on zero or several matches.
     */
    private fun present(text: String) = rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    private fun writeScreen(name: String) {
        rule.waitForIdle()
        val dir = File("target/launch").apply { mkdirs() }
        val view = rule.activity.window.decorView
        // The decor view must already be laid out: a zero width or height makes createBitmap
        // throw.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // A match-all matcher on the unmerged tree writes each text on its own line, including
        // those that merging would fold into a parent.
        val texts = rule.onAllNodes(SemanticsMatcher("any") { true }, useUnmergedTree = true).fetchSemanticsNodes()
            .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        File(dir, "$name.txt").writeText(texts.joinToString("\n", postfix = "\n"))
        println("wrote target/launch/$name.png and $name.txt")
    }

    @Test fun launch() {
        rule.waitUntil(10_000) { present("Activate") || present("Settings") }
        writeScreen("1-start")
        val url = System.getProperty("admin.url") ?: return
        rule.onNodeWithText("Admin server URL").performTextInput(url)
        rule.onNodeWithText("Username").performTextInput(System.getProperty("admin.user").orEmpty())
        rule.onNodeWithText("Activation code").performTextInput(System.getProperty("admin.code").orEmpty())
        rule.onNodeWithText("Activate").performClick()
        val vm = rule.activity.viewModel
        // Each wait also ends on a user message, so a refused sign-in stops early instead of using
        // up the 30 s.
        waitFor(30_000) { vm.userMessage.value != null || vm.vodCategories.value.isNotEmpty() }
        waitFor(30_000) { vm.userMessage.value != null || vm.series.value.isNotEmpty() }
        // The count is taken before each click so the wait can tell that new rows arrived. Paging
        // stops when the button is gone or a message appears.
        while (vm.userMessage.value == null && present("Load more")) {
            val count = vm.movies.value.size
            rule.onNodeWithText("Load more").performClick()
            waitFor(30_000) { vm.movies.value.size > count || vm.userMessage.value != null }
        }
        writeScreen("2-movies")
        if (present("Live TV")) {
            rule.onNodeWithText("Live TV").performClick()
            writeScreen("3-live-tv")
        }
    }
}
