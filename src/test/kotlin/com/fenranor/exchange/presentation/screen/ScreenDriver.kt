/*
 * Hosts one screen in a bare activity and drives it by labels found in semantics. Building the
 * driver pauses the choreographer, composes the screen and runs the first frames, which also sets
 * nav. Reads and taps collect nodes from every app window whose context leads back to this
 * activity. Each action is followed by idle, so its result is composed before the next read.
 */
package com.fenranor.exchange.presentation.screen

import android.content.ContextWrapper
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.fenranor.exchange.all
import com.fenranor.exchange.appWindows
import com.fenranor.exchange.composeRoots
import com.fenranor.exchange.presentation.ui.theme.AppTheme
import org.junit.Assert.fail
import org.koin.compose.KoinContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/**
 * A screen in the app's theme and Koin, in a NavHost, read and tapped through the semantics of its windows (dialogs too).
 * Frames run only as [idle] moves the clock (50 ms), so endless animations (shimmers) let the looper rest.
 */
class ScreenDriver(start: String, routes: NavGraphBuilder.(NavHostController) -> Unit) {
    lateinit var nav: NavHostController
    /**
     * setup() takes the activity through creation and resume before any content is set.
     */
    private val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
    val activity: ComponentActivity = controller.get()

    init {
        ShadowChoreographer.setPaused(true)
        // AppTheme is given null and every screen gets a Koin context. nav is set during this
        // first composition, so it is usable only after the idle below.
        activity.setContent { AppTheme(null) { KoinContext { nav = rememberNavController(); NavHost(nav, start) { routes(nav) } } } }
        idle()
    }

    private fun nodes() = appWindows().flatMap { it.composeRoots() }
        .filter { r -> generateSequence(r.view.context) { (it as? ContextWrapper)?.baseContext }.any { it === activity } }
        .flatMap { it.semanticsOwner.unmergedRootSemanticsNode.all() }

    /**
     * Content descriptions are included, so icons can be found by names such as "Switch Icon".
     */
    private fun SemanticsNode.labels() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    fun texts() = nodes().flatMap { it.labels() }

    /**
     * Gives the current text of each editable field in tree order.
     */
    fun fields() = nodes().mapNotNull { it.config.getOrNull(SemanticsProperties.EditableText)?.text }

    /**
     * Each step advances the clock 17 ms and sleeps 20 ms of real time, so work off the main
     * thread can post its results before the next frame.
     */
    fun idle() { repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17)); Thread.sleep(20) } }

    /** Waits (5 s at most) until every label shows. */
    fun waitFor(vararg labels: String): List<String> {
        // Returns the labels from the read that matched, so callers can check what else was on
        // screen at that moment.
        repeat(100) { texts().let { if (it.containsAll(labels.toList())) return it }; idle() }
        // error only gives the function its Nothing type, since fail throws first.
        fail("${labels.toList()} not in ${texts()}"); error("")
    }

    fun tap(label: String) {
        // The last match is taken, so a dialog's button wins over one with the same label behind
        // it, and the innermost clickable wins over one that contains it.
        nodes().last { n -> n.config.getOrNull(SemanticsActions.OnClick) != null && n.all().any { label in it.labels() } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Types into the last text field shown (a dialog's, when one is open). */
    fun type(text: String) {
        nodes().last { it.config.getOrNull(SemanticsActions.SetText) != null }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        idle()
    }

    /**
     * Takes the activity through the rest of its lifecycle, so state the screen saves when it is
     * torn down is saved before a new driver starts.
     */
    fun close() { controller.pause().stop().destroy() }
}
