/*
 * Renders text in the Bebas font, text in the display style and a drawable inside AppTheme. It
 * then compares the semantics texts in English and in Burmese. It also checks the colour scheme
 * that AppTheme reports through its theme callback.
 */
package com.fenranor.exchange.presentation.ui.theme

import altevia.composeapp.generated.resources.Res
import altevia.composeapp.generated.resources.hello
import altevia.composeapp.generated.resources.ic_home
import android.app.Application
import android.content.ContentProvider
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.fenranor.exchange.all
import com.fenranor.exchange.composeRoots
import com.fenranor.exchange.utils.GetBebasFontFamily
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** AppTheme with the app's fonts, a drawable and a string in each language, as a screen shows them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class)
class AppThemeTest {
    /**
     * Filled by AppTheme's callback with an ARGB colour and a dark flag; it stays null until the
     * theme composes.
     */
    private var schemeSeen: Pair<Int, Boolean>? = null

    private fun render(): List<String> {
        @Suppress("UNCHECKED_CAST")
        Robolectric.setupContentProvider(Class.forName("org.jetbrains.compose.resources.AndroidContextProvider") as Class<ContentProvider>)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            AppTheme(theme = { argb, dark -> schemeSeen = argb to dark }) {
                Column {
                    Text(stringResource(Res.string.hello), fontFamily = GetBebasFontFamily())
                    Text("rates", style = MaterialTheme.typography.displaySmall)
                    Image(painterResource(Res.drawable.ic_home), contentDescription = "home")
                }
            }
        }
        // Several idle passes give resource loads started during composition a chance to finish
        // and recompose before the texts are read.
        repeat(5) { shadowOf(Looper.getMainLooper()).idle() }
        return activity.window.decorView.composeRoots().flatMap { it.semanticsOwner.unmergedRootSemanticsNode.all() }.flatMap { n ->
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
        }
    }

    @Test
    fun rendersInEnglishWithTheLightScheme() {
        assertEquals(listOf("Hello, welcome back!", "rates", "home"), render())
        // The reported colour is the light medium-contrast primary, and dark is false under the
        // default configuration.
        assertEquals(primaryLightMediumContrast.toArgb() to false, schemeSeen)
    }

    @Test
    @Config(qualifiers = "my")
    fun rendersInBurmese() {
        assertEquals(listOf("မင်္ဂလာပါ ပြန်လည်ကြိုဆိုပါ", "rates", "home"), render())
    }
}
