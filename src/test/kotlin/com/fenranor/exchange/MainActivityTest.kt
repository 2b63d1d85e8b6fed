package com.fenranor.exchange

import android.os.Looper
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
    fun startsOnHomeWithTheFourTabs() {
        startCbmServer()
        ShadowChoreographer.setPaused(true) // frames only as the clock moves: the loading shimmers never end
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17)); Thread.sleep(20) }
        stopCbmServer()
        val texts = activity.window.decorView.composeRoots().flatMap { it.semanticsOwner.unmergedRootSemanticsNode.all() }
            .flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
        assertTrue(texts.toString(), texts.containsAll(listOf("Home", "Favorite", "Converter", "Profile")))
    }
}
