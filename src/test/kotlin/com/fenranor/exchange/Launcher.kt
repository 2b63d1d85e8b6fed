/*
 * Runs the app as an interactive host: main starts the CBM server and runs the Launcher test
 * through JUnit, and that test starts MainActivity, then reads one command per line from standard
 * input. Each command acts through the semantics tree by clicking or setting text, then the clock
 * is advanced and the texts of every open window are printed, along with anything handed to
 * Android.
 */
package com.fenranor.exchange

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.compose.ui.ExperimentalComposeUiApi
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
import org.robolectric.RuntimeEnvironment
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
    // The first argument is the CBM data file; without one, examples/cbm.json is read from the
    // working directory.
    val cbmData = args.getOrNull(0) ?: "examples/cbm.json"
    // The property is set before Robolectric starts the app, so the app's requests go to this
    // server.
    System.setProperty("cbm.api.url", CbmServer.start(dataFile = File(cbmData)))
    val result = JUnitCore.runClasses(Launcher::class.java)
    result.failures.forEach { System.err.println(it.trace) }
    CbmServer.stop()
    System.exit(if (result.wasSuccessful()) 0 else 1)
}

/**
 * Native graphics mode draws real pixels, which png needs; the qualifiers fix a 400 by 780 dp
 * screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h780dp")
class Launcher {
    private lateinit var root: View
    private val notificationsSeen = mutableSetOf<Notification>()

    @Test
    fun run() {
        // The providers come first, as at process start, before the activity is built.
        createManifestProviders()
        ShadowChoreographer.setPaused(true) // frames only as the clock moves: the loading shimmers never end
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        root = activity.window.decorView
        idle()
        println("started: ${texts()}")
        handedToAndroid().forEach { println("  $it") }
        // Blank lines and lines starting with # are skipped; a line splits at its first space,
        // e.g. "tap Add rate" gives the command tap and the argument "Add rate".
        System.`in`.bufferedReader().lineSequence().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }.forEach { line ->
            val (command, argument) = line.split(" ", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            // runCatching keeps a failing command from ending the run; idle runs only after a
            // command that did not throw.
            val answer = runCatching {
                // In wait, each idle takes 40 of the milliseconds, e.g. "wait 2000" idles 50 times
                // and a missing or non-numeric argument 25 times; texts does nothing, since the
                // texts follow every command anyway.
                when (command) {
                    "tap" -> tap(argument)
                    "type" -> type(argument)
                    "back" -> activity.onBackPressedDispatcher.onBackPressed()
                    "texts" -> Unit
                    "wait" -> repeat(((argument.toLongOrNull() ?: 1000) / 40).toInt()) { idle() }
                    "png" -> println("saved ${png(argument.ifEmpty { "screen.png" })}")
                    else -> error("unknown command (tap TEXT, type TEXT, back, texts, wait MS, png FILE)")
                }.also { idle() }
            }
            println("> $line")
            answer.exceptionOrNull()?.let { println("  failed: ${it.message}") }
                ?: println("  ${(answer.getOrNull() as? String)?.let { "$it; " }.orEmpty()}${texts()}")
            handedToAndroid().forEach { println("  $it") }
        }
    }

    /**
     * Each round advances the main looper's clock by 17 ms, running what is due, lays out every
     * Compose root so that semantics match the latest state, and sleeps 20 ms of real time; one
     * call spans 340 ms of looper time and at least 400 ms of wall time.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun idle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17))
        windows().flatMap { it.composeRoots() }.forEach { it.measureAndLayoutForTest() }
        Thread.sleep(20)
    }

    /** The app's open windows, bottom to top. */
    private fun windows(): List<View> = appWindows().filter { it.visibility == View.VISIBLE }

    /** What the app handed to Android since the last call: notifications posted, activities started outside the app. */
    private fun handedToAndroid(): List<String> {
        val app = RuntimeEnvironment.getApplication()
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.filter { notificationsSeen.add(it) }
            .map { "notification posted: ${it.extras.getCharSequence(Notification.EXTRA_TITLE)}: ${it.extras.getCharSequence(Notification.EXTRA_TEXT)}" }
        // nextStartedActivity removes each intent it returns, so the sequence drains the queue
        // until null; intents naming this app's package are dropped, while implicit ones with no
        // component are kept.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.filter { it.component?.packageName != app.packageName }
            .map { "activity started: ${it.describe()}" }
        return posted + started
    }

    /**
     * Joins action, data and type, then follows a wrapped EXTRA_INTENT, e.g. a chooser around a
     * send gives "android.intent.action.CHOOSER of android.intent.action.SEND text/plain".
     */
    private fun Intent.describe(): String = listOfNotNull(action, data, type).joinToString(" ") +
        getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)?.let { " of ${it.describe()}" }.orEmpty()

    /**
     * The unmerged tree keeps each text on its own node, so a tap starts from the node that shows
     * the text.
     */
    private fun nodes(window: View) = window.composeRoots().flatMap { it.semanticsOwner.unmergedRootSemanticsNode.all() }

    private fun nodes() = windows().flatMap { nodes(it) }

    private fun SemanticsNode.words() = (config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        config.getOrNull(SemanticsProperties.EditableText)?.text.let { listOfNotNull(it) } +
        config.getOrNull(SemanticsProperties.ContentDescription).orEmpty())

    private fun texts() = nodes().flatMap { it.words() }.filter { it.isNotBlank() }

    /**
     * Taps TEXT in the topmost window that shows it, where it is clickable if anywhere there;
     * a disabled element is left alone, as a finger would leave it.
     */
    private fun tap(text: String): String? {
        fun SemanticsNode.clickable() = generateSequence(this) { it.parent }.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null }
        // Windows are searched top down; within one, exact words win over substring matches, and
        // the first window with any match is used even if a lower window matches exactly.
        val shown = windows().asReversed().map { w -> nodes(w).let { n -> n.filter { text in it.words() }.ifEmpty { n.filter { it.words().any { word -> text in word } } } } }
            .firstOrNull { it.isNotEmpty() } ?: error("no \"$text\" on screen")
        // Climbs from each match to its nearest ancestor with a click action and takes the first
        // one found.
        val target = shown.firstNotNullOfOrNull { it.clickable() } ?: error("\"$text\" is not clickable")
        if (SemanticsProperties.Disabled in target.config) return "\"$text\" is disabled"
        target.config[SemanticsActions.OnClick].action!!.invoke()
        return null
    }

    private fun type(text: String) {
        val fields = windows().asReversed().flatMap { nodes(it) }.filter { it.config.getOrNull(SemanticsActions.SetText) != null }
        // Prefers the focused field, else the first field in the topmost window that has one.
        val field = fields.firstOrNull { it.config.getOrNull(SemanticsProperties.Focused) == true } ?: fields.firstOrNull()
            ?: error("no text field on screen")
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    }

    private fun png(name: String): File {
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        windows().forEach { w -> // each at its place by its window's gravity, dimming what is behind where it asks to
            val lp = w.layoutParams as WindowManager.LayoutParams
            // Dimming paints black at the window's dim amount over everything drawn so far, before
            // the window itself is drawn.
            if (lp.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) canvas.drawColor(Color.argb(lp.dimAmount, 0f, 0f, 0f))
            val at = Rect().also { Gravity.apply(lp.gravity, w.width, w.height, Rect(0, 0, root.width, root.height), lp.x, lp.y, it, w.layoutDirection) }
            canvas.save(); canvas.translate(at.left.toFloat(), at.top.toFloat()); w.draw(canvas); canvas.restore()
        }
        return File(name).absoluteFile.also { f -> f.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
    }
}
