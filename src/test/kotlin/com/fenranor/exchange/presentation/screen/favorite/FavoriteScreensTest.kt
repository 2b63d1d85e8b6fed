/*
 * Runs the favourite tab and the add-favourites screen inside a NavHost under Robolectric and
 * checks them as a user would. It reads the unmerged Compose semantics tree of the activity window
 * and of a showing dialog, and it invokes OnClick actions directly. The main test seeds rate and
 * favourite documents in Firestore and signs in. It then follows one path: the list with its
 * values, two sort orders, toggling checks on the add screen, the saved result in Firestore, and
 * navigation to details. Time only advances inside waitFor, so every step after a click goes
 * through it.
 */
package com.fenranor.exchange.presentation.screen.favorite

import android.os.Looper
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.fenranor.exchange.AndroidHostRule
import com.fenranor.exchange.all
import com.fenranor.exchange.composeRoots
import com.fenranor.exchange.domain.model.FavoriteRate
import com.fenranor.exchange.domain.repository.FirestoreRatesFavoriteRepository
import com.fenranor.exchange.presentation.ui.navigation.AddFavoritesDestination
import com.fenranor.exchange.presentation.ui.navigation.AppScreen
import com.fenranor.exchange.presentation.ui.navigation.FavoriteDestination
import com.fenranor.exchange.presentation.ui.theme.AppTheme
import com.fenranor.exchange.startCbmServer
import com.fenranor.exchange.stopCbmServer
import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.auth.auth
import dev.gitlive.firebase.firestore.firestore
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.compose.KoinContext
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The favourite tab and the add screen as the app's NavHost shows them, on the Firestore and Auth stand-ins. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FavoriteScreensTest {
    /**
     * One CBM server serves both tests: it starts before the first test and stops after the last,
     * not around each one.
     */
    companion object {
        @BeforeClass @JvmStatic fun startCbm() = startCbmServer()
        @AfterClass @JvmStatic fun stopCbm() = stopCbmServer()
    }

    @get:Rule val host = AndroidHostRule()
    private lateinit var nav: NavHostController
    private lateinit var activity: ComponentActivity

    /**
     * Tests that sign in set this property first, and clearing it after each one leaves the next
     * test, such as the signed-out one, without an account.
     */
    @After fun signOut() { System.clearProperty("auth.account") }

    /**
     * A dialog has its own window with its own Compose roots, so the newest dialog's decor view is
     * added while it is showing; older dialogs are not searched.
     */
    private fun roots() = (listOf(activity.window.decorView) + listOfNotNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView))
        .flatMap { it.composeRoots() }
    /**
     * The unmerged tree keeps each Text and icon as its own node instead of folding their labels
     * into a clickable parent.
     */
    private fun nodes() = roots().flatMap { it.semanticsOwner.unmergedRootSemanticsNode.all() }
    /**
     * Content descriptions count as labels, so an icon with no text can be found and clicked by
     * its description.
     */
    private fun SemanticsNode.labels() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
    private fun texts() = nodes().flatMap { it.labels() }
    /**
     * Picks the first clickable node whose all() reaches a node with the label, which may be the
     * whole row rather than the text itself; first throws NoSuchElementException when nothing
     * matches.
     */
    private fun row(label: String) = nodes().first { n -> n.config.getOrNull(SemanticsActions.OnClick) != null && n.all().any { label in it.labels() } }
    /**
     * Runs the action with no touch event and no looper idling, so its effects only show after the
     * next waitFor.
     */
    private fun click(label: String) { row(label).config[SemanticsActions.OnClick].action!!.invoke() }
    @OptIn(ExperimentalComposeUiApi::class)
    private fun waitFor(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 30000
        while (true) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); roots().forEach { it.measureAndLayoutForTest() }; if (what() || System.currentTimeMillis() > end) break; Thread.sleep(20) }
        assertTrue(texts().toString(), what())
    }

    private fun open() {
        // Each call builds a fresh activity through create, start and resume, and nav is assigned
        // again during its composition.
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // KoinContext lets the screens resolve from the global Koin context, the same one the test
        // reaches through GlobalContext when it writes a favourite.
        activity.setContent { AppTheme(null) { KoinContext {
            nav = rememberNavController()
            val ad = remember { View(activity) } // one view, as MainActivity's banners
            NavHost(nav, "favorite") {
                composable("favorite") { FavoriteDestination(nav) { Text("banner"); AndroidView({ ad }) }(this, it) }
                composable(AppScreen.AddFavoritesScreen.route) { AddFavoritesDestination(nav)(this, it) }
                // base and target are path arguments; the last step reads base from the back-stack
                // entry and looks for the word details.
                composable(AppScreen.HistoricalRateDetails.route + "/{base}/{target}") { Text("details") }
            }
        } } }
    }

    @Test
    fun signedInFavouritesShowTheirRatesAndTheAddScreenChangesThem() {
        val store = Firebase.firestore
        runBlocking {
            // sellRate is always buy + 20, so the 4,400.00 expected for USD is its buy rate, not
            // its sell rate of 4,420.
            fun rate(base: String, buy: Double) = mapOf("baseCurrency" to base, "targetCurrency" to "MMK", "buyRate" to buy, "sellRate" to buy + 20,
                "source" to "", "metadata" to "", "title" to base, "sortId" to 1, "timestamp" to 0L)
            listOf("USD" to 4400.0, "THB" to 120.0, "SGD" to 3300.0).forEach { (b, r) -> store.document("EXCHANGE-RATE/${b}_MMK").set(rate(b, r)) }
            store.document("GOLD-RATE/MM-GOLD-15PY_MMK").set(rate("MM-GOLD-15PY", 5200000.0))
            // createdAt puts gold (1796…) before USD (1797…) before EUR (1798…), the order the
            // Date sort is checked for. EUR has no rate document in the seeded store, so its
            // 2,190.25 does not come from these documents.
            listOf(Triple("USD", "MARKET_RATES", 1797000000000), Triple("MM-GOLD-15PY", "GOLD", 1796000000000), Triple("EUR", "CBM_RATES", 1798000000000)).forEach { (b, type, time) ->
                store.document("USERS/u1/favorites/${b}_MMK").set(mapOf("userId" to "u1", "itemId" to "${b}_MMK", "itemType" to type, "base" to b, "target" to "MMK", "createdAt" to time))
            }
            // The account is given as uid|name|email and signed in before open(), so the tab
            // composes signed in from the start.
            System.setProperty("auth.account", "u1|Ann|ann@example.com")
            Firebase.auth.signIn()
        }
        open()
        // Values are shown with grouping commas and two decimals: 5200000.0 appears as
        // 5,200,000.00.
        waitFor { texts().containsAll(listOf("USD", "4,400.00", "MM-GOLD-15PY", "5,200,000.00", "EUR", "2,190.25", "banner")) }
        assertFalse("Welcome" in texts())
        assertTrue(texts().indexOf("EUR") < texts().indexOf("MM-GOLD-15PY"))
        click("Type")
        waitFor { texts().indexOf("MM-GOLD-15PY") < texts().indexOf("EUR") && texts().indexOf("EUR") < texts().indexOf("USD") }
        click("Date") // oldest first, by the time each was made a favourite
        waitFor { texts().indexOf("MM-GOLD-15PY") < texts().indexOf("USD") && texts().indexOf("USD") < texts().indexOf("EUR") }

        click("Add")
        waitFor { nav.currentBackStackEntry?.destination?.route == "add_favorite_screen" && "SGD" in texts() }
        // Reads the toggle state of the first node in the row that has one; firstNotNullOf throws
        // if the row holds no checkbox.
        fun checked(code: String) = row(code).all().firstNotNullOf { it.config.getOrNull(SemanticsProperties.ToggleableState) }
        assertEquals(listOf(ToggleableState.On, ToggleableState.Off), listOf(checked("USD"), checked("THB")))
        // A favourite made while the add screen is open (as the details screen's heart does) gets its check.
        runBlocking { GlobalContext.get().get<FirestoreRatesFavoriteRepository>().updateIsFavoriteRates("u1", true,
            FavoriteRate(userId = "u1", itemId = "SGD_MMK", itemType = "MARKET_RATES", base = "SGD", target = "MMK")) }
        waitFor { checked("SGD") == ToggleableState.On }
        // THB is checked and USD unchecked before Add, so the save has to add one favourite and
        // remove another.
        click("THB")
        click("USD")
        click("Add")
        waitFor { nav.currentBackStackEntry?.destination?.route == "favorite" && "THB" in texts() && "USD" !in texts() }
        // The favourite ids are read back from Firestore, so the check covers what was written and
        // not only what the list shows.
        val saved = runBlocking { store.collection("USERS/u1/favorites").get().documents.map { it.id } }
        assertTrue(saved.toString(), "THB_MMK" in saved && "USD_MMK" !in saved)

        click("THB")
        waitFor { nav.currentBackStackEntry?.arguments?.getString("base") == "THB" && "details" in texts() }
    }

    @Test
    fun signedOutTheFavouriteTabShowsTheLoginPrompt() {
        open()
        waitFor { "Welcome" in texts() }
    }
}
