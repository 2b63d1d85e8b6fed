/*
 * Checks that the app opens on Home with its four bottom tabs, that a detail screen hides them,
 * and that going back shows them again. The test reads every label from the semantics trees of the
 * activity's Compose roots. It moves the clock by hand so each step's recomposition can settle.
 */
package com.fenranor.exchange

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val host = AndroidHostRule()

    @Test
    fun startsOnHomeWithTheFourTabsThatHideOnADetailScreen() {
        // Started first so the CBM section has data by the time the activity is built.
        startCbmServer()
        ShadowChoreographer.setPaused(true) // frames only as the clock moves: the loading shimmers never end
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Ten steps of 17 ms clock each; the real 20 ms sleep in each step gives work off the main
        // thread time to post its results.
        val frames = { repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17)); Thread.sleep(20) } }
        frames()
        // Rebuilt on each call, so the tree is read again after every round of frames.
        val nodes = { activity.window.decorView.composeRoots().flatMap { it.semanticsOwner.unmergedRootSemanticsNode.all() } }
        // Only Text is read, not content descriptions, so icon-only nodes add nothing.
        val texts = { nodes().flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } } }
        val tabs = listOf("Home", "Favorite", "Converter", "Profile")
        assertTrue(texts().toString(), texts().containsAll(tabs))
        // The CBM header's "More" opens the CBM list, a detail screen without the bar; back brings it again.
        nodes().first { n -> n.config.getOrNull(SemanticsActions.OnClick) != null && n.all().any { "More" in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        frames()
        // none() rather than a missing tab, so one leftover tab label fails the check.
        assertTrue(texts().toString(), texts().none { it in tabs })
        activity.onBackPressedDispatcher.onBackPressed()
        frames()
        // Stopped before the last assertion, which only reads labels that are already composed.
        stopCbmServer()
        assertTrue(texts().toString(), texts().containsAll(tabs))
    }
}
