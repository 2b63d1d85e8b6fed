/*
 * Tests the market and gold details screens and the share panel. history seeds three daily rates
 * of a pair in Firestore, and show mounts a NavHost whose start route shows optional content and
 * whose two detail destinations receive ad callbacks that append to adCalls; it then navigates if
 * a route is given. Checks go through semantics texts from all windows, a bitmap of the rendered
 * chart, Firestore documents, and the activities recorded by the shadow application.
 */
package com.fenranor.exchange.presentation.screen.details

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.AnnotatedString
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.fenranor.exchange.AndroidHostRule
import com.fenranor.exchange.all
import com.fenranor.exchange.appWindows
import com.fenranor.exchange.composeRoots
import com.fenranor.exchange.presentation.ui.navigation.DetailsHistoricalGoldDestination
import com.fenranor.exchange.presentation.ui.navigation.DetailsHistoricalRateDestination
import com.fenranor.exchange.presentation.ui.theme.AppTheme
import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.auth.auth
import dev.gitlive.firebase.firestore.firestore
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.compose.KoinContext
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

/** The market and gold details screens with history in the Firestore stand-in, reached through their destinations. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h1400dp")
class DetailsScreensTest {
    @get:Rule val host = AndroidHostRule()
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Epoch milliseconds of the first seeded day. The other days follow one day apart.
     */
    private val t0 = 1_735_800_000_000L
    /**
     * The ad callbacks append here in the order they are called, so a load followed by a show
     * reads "load;show;".
     */
    private var adCalls = ""
    private lateinit var activity: ComponentActivity

    @After fun tearDown() { System.clearProperty("auth.account") }

    /**
     * Sell rates 4400.0, 4500.0 and 4600.0, with buy rates 30 lower (4370.0, 4470.0, 4570.0).
     * Documents d0 to d2 have timestamps t0, t0 plus one day, and t0 plus two days.
     */
    private fun history(collection: String, pair: String) = runBlocking {
        listOf(4400.0, 4500.0, 4600.0).forEachIndexed { i, sell ->
            Firebase.firestore.document("$collection/$pair/historicalRates/d$i").set(mapOf("date" to "d$i", "time" to "10:00",
                "buyRate" to sell - 30, "sellRate" to sell, "timestamp" to t0 + i * 86_400_000L, "userId" to "admin"))
        }
    }

    /**
     * Formats day i from t0 in the JVM default zone as yyyy-MM-dd, the form the date headers are
     * compared against.
     */
    private fun day(i: Int) = SimpleDateFormat("yyyy-MM-dd").format(Date(t0 + i * 86_400_000L))

    /**
     * nav is a local lateinit assigned during composition, so it is returned only after idle() has
     * composed the content.
     */
    private fun show(route: String, content: @Composable () -> Unit = {}): NavHostController {
        lateinit var nav: NavHostController
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            AppTheme(null) {
                KoinContext {
                    nav = rememberNavController()
                    NavHost(nav, "start") {
                        composable("start") { content() }
                        val load = { adCalls += "load;" }
                        val show = { adCalls += "show;" }
                        composable("historical_rate_details/{base}/{target}") { DetailsHistoricalRateDestination(nav, load, show)(this, it) }
                        composable("historical_gold_details/{base}/{target}") { DetailsHistoricalGoldDestination(nav, load, show)(this, it) }
                    }
                }
            }
        }
        idle()
        // An empty route stays on the start destination, which shows only the given content.
        if (route.isNotEmpty()) nav.navigate(route)
        return nav
    }

    private fun nodes() = appWindows().flatMap { it.composeRoots() }.flatMap { it.semanticsOwner.unmergedRootSemanticsNode.all() }
    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
    private fun texts() = nodes().flatMap { it.texts() }
    /**
     * Three rounds of running due main-looper tasks, each followed by a short real sleep.
     */
    private fun idle() = repeat(3) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }

    /**
     * Besides idling, each round sleeps another 40 ms so background work has time to post, and the
     * test fails once ms milliseconds have passed.
     */
    private fun waitFor(what: String, ms: Long = 5000, ok: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (!ok()) { assertTrue("$what; texts: ${texts()}", System.currentTimeMillis() < end); idle(); Thread.sleep(40) }
    }

    /**
     * The first node with a click action whose subtree satisfies match. It throws if none does.
     */
    private fun node(match: (SemanticsNode) -> Boolean) = nodes().first { n -> n.config.getOrNull(SemanticsActions.OnClick) != null && n.all().any(match) }
    private fun click(text: String) = node { text in it.texts() }.config[SemanticsActions.OnClick].action!!.invoke()
    /**
     * Found by a content description containing "Favorite", because the toggle has no text.
     */
    private fun favorite() = node { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Favorite") == true }

    /**
     * Removes the next started activity from the queue and unwraps the intent it carries in
     * EXTRA_INTENT. It returns null when nothing was started.
     */
    private fun sharedIntent(): Intent? = shadowOf(app).nextStartedActivity?.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)

    @Test
    fun marketDetailsListTheHistoryNewestFirstDrawTheChartAndShowTheInterstitial() {
        history("EXCHANGE-RATE", "USD_MMK")
        show("historical_rate_details/USD/MMK")
        // Each seeded day gives one yyyy-MM-dd header, so three headers mean the whole history is
        // loaded.
        waitFor("three dated groups") { texts().count { it.matches(Regex("\\d{4}-\\d\\d-\\d\\d")) } == 3 }
        val t = texts()
        assertEquals(listOf(day(2), day(1), day(0)), t.filter { it.matches(Regex("\\d{4}-\\d\\d-\\d\\d")) })
        // 4,570.00 and 4,600.00 are the newest day's buy and sell rates, and 4,370.00 and 4,400.00
        // are the oldest day's.
        assertTrue(t.toString(), t.containsAll(listOf("Historical Rate", "4,570.00", "4,600.00", "4,370.00", "4,400.00")))
        // The chart is the first list item: between the top bar and the first date, right of its y-axis labels, the line is drawn.
        val top = nodes().first { "USD" in it.texts() }.boundsInRoot.bottom.toInt()
        val firstDate = nodes().first { day(2) in it.texts() }.boundsInRoot.top.toInt()
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
        // A pixel counts as drawn when all three channels are below 0.6. The left quarter of the
        // width is skipped.
        val drawn = (top until firstDate).sumOf { y -> (bitmap.width / 4 until bitmap.width).count { x ->
            Color(bitmap.getPixel(x, y)).let { c -> c.red < 0.6f && c.green < 0.6f && c.blue < 0.6f } } }
        assertTrue("chart pixels: $drawn", drawn > 100)
        // The default 5-second wait leaves room for the delay before the interstitial is shown.
        waitFor("interstitial loaded, then shown after 2 s") { adCalls == "load;show;" }
    }

    @Test
    fun favouriteToggleStoresThePairWhenSignedInAndAsksForLoginWhenSignedOut() {
        show("historical_rate_details/USD/MMK")
        waitFor("top bar") { "Historical Rate" in texts() }
        // Tapping the toggle while signed out opens the login sheet instead of storing anything.
        favorite().config[SemanticsActions.OnClick].action!!.invoke()
        waitFor("login sheet") { "Welcome" in texts() }

        // Signs in the account named by the property, so the next tap can write to that user's
        // favourites.
        System.setProperty("auth.account", "u1|Ann|ann@example.com")
        runBlocking { Firebase.auth.signIn() }
        favorite().config[SemanticsActions.OnClick].action!!.invoke()
        // The favourite is stored as a document named after the pair under the user's favorites
        // collection.
        waitFor("pair stored in the user's favourites") { runBlocking { Firebase.firestore.document("USERS/u1/favorites/USD_MMK").get().exists } }
        waitFor("toggle on") { favorite().config.getOrNull(SemanticsProperties.ToggleableState) == ToggleableState.On }
        // The view model is read from Koin, so it is the instance the screen uses, and it now
        // reports a signed-in user.
        assertTrue("signed in", GlobalContext.get().get<DetailsViewModel>().uiState.value.isUserLoggedIn)
    }

    @Test
    fun goldDetailsShowTheirRatesAndShareTheCardAsAnImage() {
        history("GOLD-RATE", "MM-GOLD-16PY_MMK")
        show("historical_gold_details/MM-GOLD-16PY/MMK")
        waitFor("gold rows") { "4,600" in texts() }
        // Gold rates are shown without decimals, next to all three dates and the pair's label.
        assertTrue(texts().toString(), texts().containsAll(listOf("Historical Gold Rate", day(0), day(1), day(2), "4,370", "4,400", "၁၆ပဲရည်")))
        click("4,600")
        waitFor("share sheet") { texts().any { it.startsWith("Share - ") } }
        // The share option's full text is found by its prefix and then clicked.
        click(texts().first { it.startsWith("Share - ") })
        var sent: Intent? = null
        waitFor("image share started") { sent = sent ?: sharedIntent(); sent != null }
        assertEquals(Intent.ACTION_SEND, sent!!.action)
        assertEquals("image/*", sent!!.type)
        val uri = sent!!.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // The image is shared through a content URI under the provider's shared path, and the file
        // written to the cache directory has to be non-empty.
        assertEquals("content://com.fenranor.exchange.provider/shared/exchange_pinlal.png", uri.toString())
        assertTrue(File(app.cacheDir, "exchange_pinlal.png").length() > 0)
    }

    @Test
    fun sharingTextStartsASendIntentCarryingTheText() {
        // ShareManager is composed directly on the start route, with no navigation.
        show("") { ShareManager(onDismiss = {}) }
        waitFor("share panel") { "Share Text (Native)" in texts() }
        // Types the text into the first node that accepts SetText.
        nodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("USD/MMK 4,600.00"))
        idle()
        click("Share Text (Native)")
        var sent: Intent? = null
        waitFor("text share started") { sent = sent ?: sharedIntent(); sent != null }
        assertEquals(Intent.ACTION_SEND, sent!!.action)
        assertEquals("text/plain", sent!!.type)
        // The text typed into the panel is sent unchanged as EXTRA_TEXT.
        assertEquals("USD/MMK 4,600.00", sent!!.getStringExtra(Intent.EXTRA_TEXT))
    }
}
