package com.fenranor.exchange

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import cbm.server.CbmServer
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import java.io.File

/**
 * The host's part of a start (README: Start): the replacement CBM server, then Android under Robolectric
 * creating MyApplication, the manifest's providers and MainActivity, then commands from standard input.
 */
fun main(args: Array<String>) {
    val cbmData = args.getOrNull(0) ?: "examples/cbm.json"
    System.setProperty("cbm.api.url", CbmServer.start(dataFile = File(cbmData)))
    val result = JUnitCore.runClasses(Launcher::class.java)
    result.failures.forEach { System.err.println(it.trace) }
    CbmServer.stop()
    System.exit(if (result.wasSuccessful()) 0 else 1)
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h780dp")
class Launcher {
    private lateinit var root: View

    @Test
    fun run() {
        createManifestProviders()
        ShadowChoreographer.setPaused(true) // frames only as the clock moves: the loading shimmers never end
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        root = activity.window.decorView
        idle()
        println("started: ${texts()}")
        System.`in`.bufferedReader().lineSequence().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }.forEach { line ->
            val (command, argument) = line.split(" ", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            val answer = runCatching {
                when (command) {
                    "tap" -> tap(argument)
                    "type" -> type(argument)
                    "back" -> activity.onBackPressedDispatcher.onBackPressed()
                    "texts" -> Unit
                    "wait" -> repeat(((argument.toLongOrNull() ?: 1000) / 40).toInt()) { idle() }
                    "png" -> println("saved ${png(argument.ifEmpty { "screen.png" })}")
                    else -> error("unknown command (tap TEXT, type TEXT, back, texts, wait MS, png FILE)")
                }
                idle()
            }
            println("> $line")
            answer.exceptionOrNull()?.let { println("  failed: ${it.message}") } ?: println("  ${texts()}")
        }
    }

    private fun idle() = repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17)); Thread.sleep(20) }

    private fun View.composeRoots(): List<ViewRootForTest> =
        (if (this is ViewRootForTest) listOf(this) else emptyList()) +
            ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).composeRoots() } } ?: emptyList())

    private fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    private fun nodes() = root.composeRoots().flatMap { it.semanticsOwner.unmergedRootSemanticsNode.all() }

    private fun SemanticsNode.words() = (config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        config.getOrNull(SemanticsProperties.EditableText)?.text.let { listOfNotNull(it) } +
        config.getOrNull(SemanticsProperties.ContentDescription).orEmpty())

    private fun texts() = nodes().flatMap { it.words() }.filter { it.isNotBlank() }

    private fun tap(text: String) {
        val node = nodes().firstOrNull { text in it.words() } ?: nodes().firstOrNull { n -> n.words().any { text in it } }
            ?: error("no \"$text\" on screen")
        generateSequence(node) { it.parent }.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null }
            ?.let { it.config[SemanticsActions.OnClick].action!!.invoke() } ?: error("\"$text\" is not clickable")
    }

    private fun type(text: String) {
        val fields = nodes().filter { it.config.getOrNull(SemanticsActions.SetText) != null }
        val field = fields.firstOrNull { it.config.getOrNull(SemanticsProperties.Focused) == true } ?: fields.firstOrNull()
            ?: error("no text field on screen")
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    }

    private fun png(name: String): File {
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        return File(name).absoluteFile.also { f -> f.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
    }
}
