/*
 * Drives the converter screen end to end through ScreenDriver, with exchange rates written
 * straight to Firestore. The test covers converting in both directions, the input filter, a
 * refresh that picks up new rates, choosing a currency in the picker dialog, and the chosen pair
 * still showing on a new screen after the first one is closed.
 */
package com.fenranor.exchange.presentation.screen

import androidx.navigation.compose.composable
import com.fenranor.exchange.AndroidHostRule
import com.fenranor.exchange.presentation.ui.navigation.ConvertDestination
import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.firestore.firestore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w480dp-h900dp")
class ConvertScreenTest {
    @get:Rule val host = AndroidHostRule()

    /**
     * Buy and sell are both set to the same value, so the test does not depend on which one the
     * converter uses.
     */
    private fun setRate(base: String, sell: Double, timestamp: Long = System.currentTimeMillis()) = runBlocking {
        Firebase.firestore.document("EXCHANGE-RATE/${base}_MMK").set(mapOf("baseCurrency" to base, "targetCurrency" to "MMK", "buyRate" to sell,
            "sellRate" to sell, "source" to "market", "metadata" to "", "title" to base, "sortId" to 1, "timestamp" to timestamp))
    }

    /**
     * Mounts only the converter destination at the start route; the lambda passed in takes no
     * action.
     */
    private fun converter() = ScreenDriver("converter") { composable("converter") { ConvertDestination {}(this, it) } }

    @Test
    fun convertsBothWaysAfterASwitchAndKeepsThePickedPair() {
        setRate("USD", 4450.0)
        // A timestamp of 0 makes CAD's rate old, so the screen first reports that rates are not
        // fresh.
        setRate("CAD", 3100.0, timestamp = 0)
        val screen = converter()
        screen.waitFor("Rates are not fresh", "USD", "MMK")
        screen.type("100")
        screen.tap("Convert")
        // 100 USD at 4450 gives 445,000.00 MMK.
        screen.waitFor("445,000.00")

        screen.tap("Switch Icon")
        screen.type("445,000")
        screen.tap("Convert")
        // After the switch, 445,000 MMK divided by 4450 gives 100.00.
        screen.waitFor("100.00")
        // Only digits, commas and one dot get in; an emptied field converts nothing.
        screen.type("4a")
        screen.type("1.2.3")
        // "4a" and "1.2.3" are both refused, so the field still holds 445,000.
        assertEquals(listOf("445,000"), screen.fields())
        screen.type("")
        screen.tap("Convert")
        screen.waitFor("0.00")

        // Both rates now carry the current time, so the refresh reports fresh rates.
        setRate("CAD", 3100.0)
        setRate("USD", 4500.0)
        screen.tap("Refresh Icon")
        screen.waitFor("Fresh rates")
        // The picked pair converts at the refreshed rate.
        screen.type("450,000")
        screen.tap("Convert")
        // The direction is still MMK to USD: 450,000 divided by the new 4500 gives 100.00.
        screen.waitFor("100.00")

        screen.tap("USD")
        screen.type("ca")
        // Typing "ca" filters the picker list down to matches, so United States is no longer
        // shown.
        assertFalse("United States" in screen.waitFor("Canada"))
        screen.tap("Canada")
        screen.tap("OK")
        screen.waitFor("MMK", "CAD")
        screen.close()
        // A new screen, built after the first one's activity is destroyed, still shows the chosen
        // pair.
        converter().waitFor("USD", "CAD")
    }
}
