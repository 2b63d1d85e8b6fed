/*
 * Drives the home screen with market and gold rates seeded in Firestore and CBM rates served from
 * a temporary JSON file. It checks that every section and the stale-data notice are shown, and
 * that a notification permission request was made. It then taps one item from each section and
 * checks the route reached with its arguments filled in. The other routes are registered as empty
 * destinations, so only the navigation is tested.
 */
package com.fenranor.exchange.presentation.screen

import android.Manifest
import androidx.navigation.compose.composable
import cbm.server.CbmServer
import com.fenranor.exchange.AndroidHostRule
import com.fenranor.exchange.presentation.ui.navigation.HomeDestination
import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.firestore.firestore
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w480dp-h1600dp")
class HomeScreenTest {
    @get:Rule val host = AndroidHostRule()

    /**
     * Runs even when the test fails, so the server and the URL property do not leak into other
     * tests.
     */
    @After fun tearDown() { CbmServer.stop(); System.clearProperty("cbm.api.url") }

    private fun rate(base: String, target: String, title: String, sell: Double, timestamp: Long = System.currentTimeMillis()) =
        mapOf("baseCurrency" to base, "targetCurrency" to target, "buyRate" to sell - 10, "sellRate" to sell, "source" to "market",
            "metadata" to "", "title" to title, "sortId" to 1, "timestamp" to timestamp)

    @Test
    fun showsMarketGoldAndCbmRatesWithTheirStatusAndOpensEachOnesDetails() {
        // One date with two rates; its USD and EUR values are what the CBM section shows.
        val cbm = File.createTempFile("cbm", ".json").apply { deleteOnExit(); writeText("""{"02-01-2025": {"USD": "2,100.0", "EUR": "2,190.25"}}""") }
        // The address is set before the screen is built, so the screen's client is created with
        // it.
        System.setProperty("cbm.api.url", CbmServer.start(dataFile = cbm))
        runBlocking {
            Firebase.firestore.document("EXCHANGE-RATE/USD_MMK").set(rate("USD", "MMK", "US Dollar", 4450.0))
            // CAD's time dates the market rates: yesterday's or older means stale.
            Firebase.firestore.document("EXCHANGE-RATE/CAD_MMK").set(rate("CAD", "MMK", "Canadian Dollar", 3100.0, timestamp = 0))
            Firebase.firestore.document("GOLD-RATE/WORLD-GOLD_USD").set(rate("WORLD-GOLD", "USD", "World Gold", 2660.0))
        }
        val screen = ScreenDriver("home") { nav ->
            composable("home") { HomeDestination({ nav.navigate(it) }, {}, {})(this, it) }
            listOf("historical_rate_details/{base}/{target}", "historical_gold_details/{base}/{target}", "cbm_exchange_rate/{code}",
                "cbm_view_all/{id}").forEach { composable(it) {} }
        }
        // All labels must show together, so each source's rates have to be loaded at the same
        // time.
        screen.waitFor("Rates are not fresh", "US Dollar", "Canadian Dollar", "4,450.00", "World Gold", "Sell  2,660", "2,100.00", "2,190.25")
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(screen.activity).lastRequestedPermission.requestedPermissions.toList())

        for ((label, route) in listOf("US Dollar" to "historical_rate_details/USD/MMK", "World Gold" to "historical_gold_details/WORLD-GOLD/USD",
                "EUR" to "cbm_exchange_rate/EUR", "More" to "cbm_view_all/ID")) {
            screen.tap(label)
            val entry = screen.nav.currentBackStackEntry!!
            // Puts each argument back into the route pattern. For example,
            // "historical_rate_details/{base}/{target}" with base USD and target MMK becomes
            // "historical_rate_details/USD/MMK".
            assertEquals(route, entry.destination.route!!.replace(Regex("\\{(\\w+)\\}")) { entry.arguments!!.getString(it.groupValues[1])!! })
            // Popping back to home before the next tap means each tap starts from the home screen.
            screen.nav.popBackStack()
            screen.idle()
        }
    }
}
