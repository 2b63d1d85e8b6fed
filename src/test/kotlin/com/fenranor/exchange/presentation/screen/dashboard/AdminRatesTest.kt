/*
 * Exercises the admin screens: the dashboard, a pair's history, the add and update forms, the
 * submission receipt, and the empty state of a pair with no history. setUp seeds a currency pair
 * and a gold pair in Firestore, each with one older historical rate, writes a user document with
 * role 10, signs that account in, mounts a NavHost holding every admin route, and opens the price
 * list. The add-and-update flow is shared by three tests, which differ only in the collection, the
 * pair and how its history is opened. The CBM server runs once for the whole class.
 */
package com.fenranor.exchange.presentation.screen.dashboard

import android.os.Looper
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.fenranor.exchange.AndroidHostRule
import com.fenranor.exchange.all
import com.fenranor.exchange.composeRoots
import com.fenranor.exchange.domain.repository.FirestoreRatesRepository
import com.fenranor.exchange.presentation.ui.navigation.*
import com.fenranor.exchange.presentation.ui.theme.AppTheme
import com.fenranor.exchange.startCbmServer
import com.fenranor.exchange.stopCbmServer
import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.auth.auth
import dev.gitlive.firebase.firestore.Timestamp
import dev.gitlive.firebase.firestore.firestore
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import java.time.Duration
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.compose.KoinContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/** Signed in as an admin (USERS role 10): the dashboard, a pair's history, adding and updating a rate. */
@RunWith(RobolectricTestRunner::class)
class AdminRatesTest {
    /**
     * The server is started once before all tests and stopped after them, not for each test.
     */
    companion object {
        @BeforeClass @JvmStatic fun startCbm() = startCbmServer()
        @AfterClass @JvmStatic fun stopCbm() = stopCbmServer()
    }

    @get:Rule val host = AndroidHostRule()
    private lateinit var nav: NavHostController
    private lateinit var root: View
    /**
     * A getter, so every use reads Firebase.firestore at the moment it is called.
     */
    private val store get() = Firebase.firestore

    /**
     * The latest-rate document of a pair: buy 4400.0, sell 4420.0, timestamp 0, sortId 1.
     */
    private fun latest(base: String, title: String) = mapOf("baseCurrency" to base, "targetCurrency" to "MMK", "buyRate" to 4400.0,
        "sellRate" to 4420.0, "source" to "", "metadata" to "", "title" to title, "sortId" to 1, "timestamp" to 0L)
    /**
     * A historical record with the same rates as the latest one. Its 4400.0 is the older entry
     * that the flow later expects to appear after the new rate.
     */
    private fun old() = mapOf("date" to "2024-12-31", "time" to "09:00:00Z", "buyRate" to 4400.0, "sellRate" to 4420.0, "timestamp" to 0L, "userId" to "x")

    @Before
    fun setUp() = runBlocking {
        // The latest rate lives at COLLECTION/PAIR, and its history under historicalRates with a
        // date-time document id. A later test uses that id to tell the seed apart from a newly
        // added rate.
        store.document("EXCHANGE-RATE/USD_MMK").set(latest("USD", "US Dollar"))
        store.document("EXCHANGE-RATE/USD_MMK/historicalRates/2024-12-31T09:00:00Z").set(old())
        store.document("GOLD-RATE/MM-GOLD-16PY_MMK").set(latest("MM-GOLD-16PY", "Gold 16 Pe Ye"))
        store.document("GOLD-RATE/MM-GOLD-16PY_MMK/historicalRates/2024-12-31T09:00:00Z").set(old())
        // The user document is written before sign-in, and the auth.account property gives the
        // signed-in account as "uid|name|email". Both are ready before anything is composed, so
        // the screens start out as this admin.
        store.document("USERS/admin1").set(mapOf("role" to 10, "name" to "Admin One"))
        System.setProperty("auth.account", "admin1|Admin One|admin@example.com")
        Firebase.auth.signIn()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            AppTheme(null) {
                KoinContext {
                    nav = rememberNavController()
                    // Home is the start destination, so the update flow ends on a route the test
                    // can recognise, and the push form is a plain text placeholder.
                    NavHost(nav, BottomBarScreen.Home.route) {
                        composable(BottomBarScreen.Home.route) { Text("home") }
                        composable(AppScreen.AdminPriceListScreen.route) { AdminPriceListDestination(nav)(this, it) }
                        composable(AppScreen.AdminHistoricalRateDetails.route + "/{base}/{target}") { AdminHistoricalRateDestination(nav)(this, it) }
                        composable(AppScreen.AdminHistoricalGoldDetails.route + "/{base}/{target}") { AdminHistoricalGoldDestination(nav)(this, it) }
                        composable(AppScreen.CreateExchangeRate.route + "/{base}/{target}") { AddExchangeRateDestination(nav)(this, it) }
                        composable(AppScreen.CreateGoldRate.route + "/{base}/{target}") { AddGoldRateDestination(nav)(this, it) }
                        // The argument template shared by both update routes.
                        // theUpdateScreensShowTheOwnersNameOnceItArrives fills it with target, buy
                        // rate, sale rate, document id, timestamp and owner.
                        val record = "/{base}/{target}/{currentBuyRate}/{currentSaleRate}/{documentId}/{timestamp}/{ownerId}"
                        composable(AppScreen.UpdateExchangeRate.route + record) { UpdateExchangeRateDestination(nav)(this, it) }
                        composable(AppScreen.UpdateGoldRate.route + record) { UpdateGoldRateDestination(nav)(this, it) }
                        composable(AppScreen.RatesSubmissionSuccessScreen.route + "/{base}/{target}/{buy}/{sale}") { RatesSubmissionSuccessDestination(nav)(this, it) }
                        composable(AppScreen.PushNotificationFormScreen.route) { Text("push form") }
                    }
                }
            }
        }
        // Kept so nodes() can read the compose roots of this activity's window only.
        root = activity.window.decorView
        idle()
        // nav is assigned during the first composition, so it can only be used to navigate after
        // idle().
        nav.navigate(AppScreen.AdminPriceListScreen.route)
    }

    @After
    fun tearDown() { System.clearProperty("auth.account") }

    private fun nodes() = root.composeRoots().flatMap { it.semanticsOwner.unmergedRootSemanticsNode.all() }
    /**
     * A node's text and content description are combined, so a button with only an icon can be
     * found by its description.
     */
    private fun SemanticsNode.words() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
    private fun texts() = nodes().flatMap { it.words() }
    /**
     * Unlike the paused-clock test, idle() runs the main-looper tasks that are due now, three
     * times, with real sleeps in between for background replies.
     */
    private fun idle() = repeat(3) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    private fun await(what: String, ok: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        // The deadline is checked before each idle, so a timeout fails with everything on screen
        // in the message, after about 5 seconds.
        while (!ok()) { assertTrue("$what; on screen: ${texts()}", System.currentTimeMillis() < end); idle() }
    }
    /**
     * Strips the argument template from the current route: "create_gold_rate/{base}/{target}"
     * becomes "create_gold_rate". It is empty when the back stack has no entry.
     */
    private fun route() = nav.currentBackStackEntry?.destination?.route.orEmpty().substringBefore('/')
    /**
     * The first node with a click action whose subtree contains the word. first() throws if no
     * such node exists.
     */
    private fun holding(word: String) = nodes().first { n -> n.config.getOrNull(SemanticsActions.OnClick) != null && n.all().any { word in it.words() } }
    private fun tap(word: String) { await("\"$word\" to tap") { word in texts() }; holding(word).config[SemanticsActions.OnClick].action!!(); idle() }
    /**
     * Matches a field by the start of any word in its subtree, so a label that begins with "Buy
     * Rate" is enough.
     */
    private fun field(label: String) = nodes().first { n -> n.config.getOrNull(SemanticsActions.SetText) != null && n.all().any { c -> c.words().any { it.startsWith(label) } } }
    /**
     * Returns the field's EditableText after the change, so a caller sees what the field actually
     * kept. An input the field refuses leaves the previous value in place.
     */
    private fun type(label: String, text: String): String {
        field(label).config[SemanticsActions.SetText].action!!(AnnotatedString(text)); idle()
        return field(label).config[SemanticsProperties.EditableText].text
    }
    /**
     * A blocking Firestore read, used to check what the screens wrote.
     */
    private fun doc(path: String) = runBlocking { store.document(path).get() }

    /** From the pair's history: add a rate (refusing a malformed buy rate), see the receipt, find it first, update it. */
    private fun addAndUpdate(coll: String, pair: String, openHistory: () -> Unit) {
        openHistory()
        tap("Add new rate")
        // Either create route is accepted because the same flow runs for both currency and gold
        // pairs.
        await("add screen") { route() == "create_exchange_rate" || route() == "create_gold_rate" }
        val (buy, sell) = "Buy Rate" to "Sell Rate"
        assertEquals("4500", type(buy, "4500"))
        // The field already holds "4500", so if "45,00" is refused the value stays "4500".
        assertEquals("a buy rate decimalRegex refuses is not taken", "4500", type(buy, "45,00"))
        type(sell, "4520")
        tap("Submit")
        await("receipt") { route() == "rates_submission_success" }
        assertTrue(texts().containsAll(listOf("4500", "4520", "Admin One")))
        // Adding a rate also rewrites the pair's latest-rate document with the new buy rate.
        assertEquals(4500.0, doc("$coll/$pair").get<Double>("buyRate"), 0.0)

        // The receipt's return button leads back to the price list.
        tap("Admin သို့ ပြန်သွားရန်")
        assertEquals("admin_price_list", route())
        openHistory()
        await("history") { "4500.0" in texts() }
        // The new 4500.0 must come before the seeded 4400.0, which shows the history is sorted
        // newest first.
        assertTrue("newest first: ${texts()}", texts().indexOf("4500.0") < texts().indexOf("4400.0"))
        tap("4500.0")
        await("update screen") { route().startsWith("update_") }
        // The documentId route argument is the id of the tapped history record, and that record is
        // owned by the signed-in admin1.
        val id = nav.currentBackStackEntry!!.arguments!!.getString("documentId")!!
        assertEquals("admin1", doc("$coll/$pair/historicalRates/$id").get<String>("userId"))
        type(buy, "4600"); type(sell, "4620")
        tap("Update/ပြင်ဆင်")
        // After an update the screen navigates to the home route.
        await("back home") { route() == "home" }
        // An update changes both the latest-rate document and the history record, and each is
        // checked for the buy and sell pair 4600.0 and 4620.0.
        listOf("$coll/$pair", "$coll/$pair/historicalRates/$id").forEach {
            assertEquals(it, 4600.0 to 4620.0, doc(it).get<Double>("buyRate") to doc(it).get<Double>("sellRate"))
        }
    }

    @Test
    fun anAdminAddsAndUpdatesARateOfAPairWhoseCodesAreNotAmongTheKnownCurrencies() {
        // An extra pair seeded only for this test, alongside the ones from setUp.
        runBlocking {
            store.document("EXCHANGE-RATE/AED_MMK").set(latest("AED", "UAE Dirham"))
            store.document("EXCHANGE-RATE/AED_MMK/historicalRates/2024-12-31T09:00:00Z").set(old())
        }
        addAndUpdate("EXCHANGE-RATE", "AED_MMK") { nav.navigate(AppScreen.AdminHistoricalRateDetails.route + "/AED/MMK") }
    }

    @Test
    fun dashboardListsThePairsAndAnAdminAddsAndUpdatesAUsdRate() {
        // The dashboard lists exchange pairs by their base code and gold pairs by their title.
        await("the pairs") { texts().containsAll(listOf("Admin Dashboard", "USD", "Gold 16 Pe Ye")) }
        tap("Push Notification")
        assertEquals("push_notification_form", route())
        // The pop returns to the price list, so the shared flow starts from there.
        nav.popBackStack()
        // Tapping USD opens its history, and the route's base argument is checked.
        addAndUpdate("EXCHANGE-RATE", "USD_MMK") { tap("USD"); assertEquals("USD", nav.currentBackStackEntry!!.arguments!!.getString("base")) }
    }

    @Test
    fun anAdminAddsAndUpdatesAGoldRate() = addAndUpdate("GOLD-RATE", "MM-GOLD-16PY_MMK") {
        tap("Gold 16 Pe Ye"); assertEquals("admin_historical_gold_details", route())
    }

    @Test
    fun aPairWithoutSavedRatesSaysSoInsteadOfLoadingForever() {
        // While paused, frames come only when the clock moves, so a progress indicator that keeps
        // asking for frames cannot keep the looper busy forever.
        ShadowChoreographer.setPaused(true) // frames only as the clock moves: a spinner's frames never end
        try {
            // Neither the MM-GOLD-15PY pair nor the SGD pair has any seeded documents.
            listOf("Admin Historical Gold Rate" to AppScreen.AdminHistoricalGoldDetails.route + "/MM-GOLD-15PY/MMK",
                "Admin Historical Rate" to AppScreen.AdminHistoricalRateDetails.route + "/SGD/MMK").forEach { (title, history) ->
                nav.navigate(history)
                val end = System.currentTimeMillis() + 5000
                // Waits until the only title starting with "Admin" is the expected one, which
                // means the previous screen's title is gone, and "No rates yet" is shown.
                while (texts().filter { it.startsWith("Admin") } != listOf(title) || "No rates yet" !in texts()) {
                    assertTrue("$history: no rates; on screen: ${texts()}", System.currentTimeMillis() < end)
                    // Moves the clock 17 ms per step, about one frame.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17))
                }
                // No node carries ProgressBarRangeInfo, so no progress indicator is left on
                // screen.
                assertFalse("$history: spinner", nodes().any { it.config.getOrNull(SemanticsProperties.ProgressBarRangeInfo) != null })
            }
            // Unpauses and advances 100 ms so pending frames run here, within the test. finally
            // repeats the unpause in case an assertion failed.
            ShadowChoreographer.setPaused(false)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // no frame left asked for at the end
        } finally {
            ShadowChoreographer.setPaused(false)
        }
    }

    /** In Myanmar's time zone, as under ./start: a rate's date and time are the local ones it was added at. */
    @Test
    fun anAddedRateKeepsTheLocalTimeItWasAddedAt() {
        // The previous default zone is restored in finally, so other tests keep it.
        val zone = java.util.TimeZone.getDefault()
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Yangon"))
        try {
            listOf("EXCHANGE-RATE/USD_MMK" to AppScreen.CreateExchangeRate.route + "/USD/MMK",
                "GOLD-RATE/MM-GOLD-16PY_MMK" to AppScreen.CreateGoldRate.route + "/MM-GOLD-16PY/MMK").forEach { (pair, add) ->
                nav.navigate(add)
                await("$add") { "Submit" in texts() }
                type("Buy Rate", "4500"); type("Sell Rate", "4520")
                tap("Submit")
                await("receipt") { "Admin သို့ ပြန်သွားရန်" in texts() }
                // single() fails unless exactly one record other than the seed was added.
                val rate = runBlocking { store.collection("$pair/historicalRates").get().documents }.single { it.id != "2024-12-31T09:00:00Z" }
                // The stored date and time strings are read as local time in the current default
                // zone. The stored timestamp must be 0 to 60 seconds later: 10:00:00 local with a
                // timestamp of 10:00:30 passes, but a time written in UTC would be hours off in
                // the Yangon zone and fail.
                val at = LocalDateTime.parse(rate.get<String>("date") + "T" + rate.get<String>("time")).toInstant(TimeZone.currentSystemDefault())
                val stored = rate.get<Timestamp>("timestamp").seconds
                assertTrue("$pair: ${rate.id} added at $stored s", stored - at.epochSeconds in 0..60)
            }
        } finally {
            java.util.TimeZone.setDefault(zone)
        }
    }

    /** The owner's name comes from the server after the update screen is drawn. */
    @Test
    fun theUpdateScreensShowTheOwnersNameOnceItArrives() {
        // The repository Koin holds before the override, which the wrapper delegates to.
        val repository = GlobalContext.get().get<FirestoreRatesRepository>()
        // A var, so each loop pass can install a fresh deferred. The override reads answer when it
        // is called, so it waits on the current one.
        var answer = CompletableDeferred<Unit>()
        // Replaces the repository with a delegate whose getUserNameByUID suspends until answer
        // completes, so the test controls when the owner's name arrives.
        loadKoinModules(module {
            single<FirestoreRatesRepository> {
                object : FirestoreRatesRepository by repository {
                    override suspend fun getUserNameByUID(userId: String) = answer.await().let { repository.getUserNameByUID(userId) }
                }
            }
        })
        listOf(AppScreen.UpdateExchangeRate.route + "/USD" to "United States", AppScreen.UpdateGoldRate.route + "/MM-GOLD-16PY" to "MM-GOLD-16PY")
            .forEach { (update, shown) ->
                answer = CompletableDeferred()
                // Fills the record template: target MMK, buy 4400.0, sale 4420.0, the seeded
                // history id, timestamp 0 and owner admin1.
                nav.navigate("$update/MMK/4400.0/4420.0/2024-12-31T09:00:00Z/0/admin1")
                // For the gold screen, "United States" must also be gone, so the exchange screen
                // from the previous pass is no longer showing when the name is released.
                await("$update") { shown in texts() && (shown == "United States" || "United States" !in texts()) }
                // Lets the pending name lookup finish. Only after that should ": Admin One"
                // appear.
                answer.complete(Unit)
                await("$update: owner's name") { ": Admin One" in texts() }
            }
    }
}
