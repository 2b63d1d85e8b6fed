/*
 * Every read rebuilds the node list from the activity and all showing dialogs, and every action
 * idles the main looper afterwards, so callers never hold nodes from an earlier frame.
 */
package com.fenranor.exchange.presentation.screen.profile

import android.app.Activity
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.fenranor.exchange.all
import com.fenranor.exchange.composeRoots
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A user's view of a Compose screen under Robolectric: the texts in the activity and its open dialogs, taps, typing. */
class ScreenDriver(private val activity: Activity) {
    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)?.text)

    /**
     * All shown dialogs are searched, and their nodes come after the activity's, which button()
     * relies on.
     */
    private fun nodes() = (listOf(activity.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView })
        .flatMap { it.composeRoots() }.flatMap { it.semanticsOwner.unmergedRootSemanticsNode.all() }

    fun texts() = nodes().flatMap { it.texts() }

    /**
     * Three passes with short sleeps give work posted from other threads time to reach the main
     * looper and run.
     */
    fun idle() = repeat(3) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }

    /** Waits (at most 5 s) until [text] is on screen, or gone when [shown] is false. */
    fun waitFor(text: String, shown: Boolean = true) {
        val end = System.currentTimeMillis() + 5000
        while ((text in texts()) != shown && System.currentTimeMillis() < end) idle()
        assertEquals("\"$text\" in ${texts()}", shown, text in texts())
    }

    /** The clickable node holding [text]. */
    fun button(text: String) = nodes().last { it.config.getOrNull(SemanticsActions.OnClick) != null && it.all().any { n -> text in n.texts() } }

    fun click(text: String) { button(text).config[SemanticsActions.OnClick].action!!.invoke(); idle() }

    /** Types into the text field that now shows [current]. */
    fun type(current: String, value: String) {
        // SetText replaces the whole content with value; first throws if no field shows current.
        nodes().first { it.config.getOrNull(SemanticsProperties.EditableText)?.text == current }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value)); idle()
    }
}
