/*
 * Drives the CBM view-all and exchange-rate screens under Robolectric against a local rates
 * server, checking how history is grouped, that the chart is drawn, that a rate is shared as an
 * image, and that searching by date works. setUp pins the default time zone to Yangon, pauses the
 * choreographer, writes a rates file with today's entry added, and passes the server URL through
 * the cbm.api.url property; tearDown undoes all three. open mounts a NavHost on an empty start
 * route and then navigates to the screen under test. The helpers read semantics nodes from every
 * app window, and waitFor keeps idling until its condition holds.
 */
package com.fenranor.exchange.presentation.screen.cbm

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import cbm.server.CbmServer
import com.fenranor.exchange.AndroidHostRule
import com.fenranor.exchange.all
import com.fenranor.exchange.appWindows
import com.fenranor.exchange.composeRoots
import com.fenranor.exchange.presentation.ui.navigation.CbmExchangeRateDestination
import com.fenranor.exchange.presentation.ui.navigation.CbmViewAllDestination
import com.fenranor.exchange.presentation.ui.theme.AppTheme
import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.firestore.Timestamp
import dev.gitlive.firebase.firestore.firestore
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.compose.KoinContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import java.io.File
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1200dp")
class CbmScreensTest {
    @get:Rule val host = AndroidHostRule()
    /**
     * One zone serves two purposes: it becomes the JVM default in setUp, and millis() uses it to
     * convert the seeded times, so the screens render exactly the hours the test wrote.
     */
    private val zone = ZoneId.of("Asia/Yangon")
    /**
     * Captured when the test instance is built, before setUp changes the default, so tearDown can
     * restore the zone that was in effect before.
     */
    private val savedZone = TimeZone.getDefault()
    private lateinit var activity: ComponentActivity
    private lateinit var nav: NavHostController

    @Before
    fun setUp() {
        // Timestamps are formatted in the default zone, so a record seeded with millis(2, 15)
        // shows as 03:00:00 PM only while this zone is the default.
        TimeZone.setDefault(TimeZone.getTimeZone(zone))
        // Frames only as the clock moves, so LoadingDots' endless animation can't hold the looper.
        ShadowChoreographer.setPaused(true)
        // The test data plus today's rates, which the view-all screen loads first.
        val today = LocalDate.now(zone).format(DateTimeFormatter.ofPattern("dd-MM-yyyy"))
        // The file is removed when the JVM exits, not in tearDown, so the server can keep reading
        // it for the whole test.
        val data = File.createTempFile("cbm", ".json").apply { deleteOnExit() }
        // Kotlin's String.replaceFirst treats "{" literally and replaces only the first one, so
        // today's entry becomes the first key of the top-level object: {"A": …} turns into
        // {"<today>": {…},"A": …}. This needs the resource to begin with a JSON object.
        data.writeText(javaClass.getResource("/cbm/rates.json")!!.readText()
            .replaceFirst("{", """{"$today": {"USD": "2,105.0", "THB": "62.0"},"""))
        // The value returned by CbmServer.start is published as cbm.api.url before any screen is
        // built, so the screens send their requests to this server.
        System.setProperty("cbm.api.url", CbmServer.start(dataFile = data))
    }

    @After
    fun tearDown() {
        // The server is stopped before its property is cleared and the zone is restored, which
        // reverses the order used in setUp.
        CbmServer.stop()
        System.clearProperty("cbm.api.url")
        TimeZone.setDefault(savedZone)
    }

    /**
     * A fresh activity is built on each call. nav is assigned inside composition, so it exists
     * only after the first idle(). Navigating any earlier would touch an uninitialised lateinit.
     */
    private fun open(route: String) {
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            AppTheme(null) {
                KoinContext {
                    nav = rememberNavController()
                    // With no enter or exit transitions, a navigation takes effect without
                    // animation frames, which the paused choreographer would otherwise have to
                    // step through.
                    NavHost(nav, "start", enterTransition = { EnterTransition.None }, exitTransition = { ExitTransition.None }) {
                        composable("start") {}
                        // Each destination gets the current scope and back stack entry, and both
                        // extra lambdas are empty.
                        composable("cbm_view_all/{id}") { CbmViewAllDestination(nav, {}, {})(this, it) }
                        composable("cbm_exchange_rate/{id}") { CbmExchangeRateDestination(nav, {}, {})(this, it) }
                    }
                }
            }
        }
        idle()
        nav.navigate(route)
    }

    // Every window (the activity and the bottom sheets' dialogs).
    private fun nodes() = appWindows().flatMap { it.composeRoots() }.flatMap { it.semanticsOwner.unmergedRootSemanticsNode.all() }
    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
    private fun texts() = nodes().flatMap { it.texts() }
    /**
     * The first node whose text or content description contains the string. It throws
     * NoSuchElementException when nothing matches.
     */
    private fun node(text: String) = nodes().first { text in it.texts() || text in it.descriptions() }
    private fun SemanticsNode.descriptions() = config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    private fun click(text: String) {
        var n: SemanticsNode? = node(text)
        // Text nodes are usually not clickable themselves, so the loop climbs parents until it
        // finds an OnClick action. If the root is reached without one, n!! throws.
        while (n!!.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        n.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /**
     * Each of the five rounds moves the paused main-looper clock 20 ms, which is when the paused
     * choreographer produces frames, and then sleeps 20 ms of real time so work on other threads,
     * such as server replies, can post its results. One call covers 100 ms of virtual time.
     */
    private fun idle() = repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(20) }

    /**
     * The loop only idles until the deadline. The assertion that follows fails with the whole
     * screen's text in its message.
     */
    private fun waitFor(what: String, ok: () -> Boolean) {
        val end = System.currentTimeMillis() + 10000
        while (!ok() && System.currentTimeMillis() < end) idle()
        assertTrue("$what; on screen: ${texts()}", ok())
    }

    /**
     * Converts an hour on a January day of the test year, in the Yangon zone, to epoch
     * milliseconds. Callers divide by 1000 to get Timestamp seconds.
     */
    private fun millis(day: Int, hour: Int) = LocalDateTime.of(2025, 1, day, hour, 0).atZone(zone).toInstant().toEpochMilli()

    @Test
    fun currencyHistoryIsGroupedByDayUnderItsChartAndARateIsShared() {
        // Three records, two of them on day 2 at different hours. Each document id encodes its day
        // and hour, and the rate is stored as a string with one decimal.
        listOf(Triple(1, 9, "2,100.0"), Triple(2, 9, "2,105.5"), Triple(2, 15, "2,110.0")).forEach { (day, hour, rate) ->
            runBlocking { Firebase.firestore.document("CBM-RATE/USD_MMK/historicalRates/2025-01-0${day}T$hour")
                .set(mapOf("rate" to rate, "timestamp" to Timestamp(millis(day, hour) / 1000, 0), "userId" to "admin")) }
        }
        open("cbm_exchange_rate/USD")
        // The newest rate, stored as "2,110.0", appears with two decimals, so this waits for the
        // formatted value.
        waitFor("history shown") { "2,110.00" in texts() }
        val t = texts()
        // The filter that follows keeps dates (starting with "2025"), times (ending in AM or PM)
        // and rates (starting with "2,"), so their on-screen order can be compared as one list.
        assertTrue(t.toString(), "CBM Historical Rate - USD" in t)
        // Newest day first, its rows newest first, then the older day.
        assertEquals(listOf("2025-01-02", "03:00:00 PM", "2,110.00", "09:00:00 AM", "2,105.50", "2025-01-01", "09:00:00 AM", "2,100.00"),
            t.filter { it.startsWith("2025") || it.endsWith("M") || it.startsWith("2,") })

        // The chart's line (dark grey) between the title and the first day.
        val root = activity.window.decorView
        // Draws the whole decor view into an offscreen bitmap, which needs the native graphics
        // mode set on the class.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
        val top = node("CBM Historical Rate - USD").boundsInRoot.bottom.toInt()
        val bottom = node("2025-01-02").boundsInRoot.top.toInt()
        // Counts grey pixels in the band between the title's bottom and the first day header's
        // top, skipping the left quarter of the width. A pixel counts when its brightest channel
        // is below 0.6 and its channels differ by less than 0.1: (0.30, 0.32, 0.35) counts, but
        // (0.2, 0.2, 0.6) does not.
        val line = (top until bottom).sumOf { y ->
            (bitmap.width / 4 until bitmap.width).count { x ->
                val c = Color(bitmap.getPixel(x, y)).let { listOf(it.red, it.green, it.blue) }
                c.max() < 0.6f && c.max() - c.min() < 0.1f
            }
        }
        assertTrue("chart line pixels: $line", line > 50)

        // Tapping a time row opens the share sheet for that rate.
        click("03:00:00 PM")
        waitFor("share sheet") { "Share - မျှဝေပါ။" in texts() }
        click("Share - မျှဝေပါ။")
        // The started activity is taken from the shadow application's queue of activities.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var chooser: Intent? = null
        // nextStartedActivity removes the intent from that queue, so the first one found is kept
        // by the elvis operator and not lost on a later poll.
        waitFor("share started") { chooser = chooser ?: app.nextStartedActivity; chooser != null }
        @Suppress("DEPRECATION")
        val stream = (chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
        assertEquals("exchange_pinlal.png", stream!!.lastPathSegment)
    }

    @Test
    fun viewAllShowsTodaysRatesThenAPickedDaysOrItsEmptyState() {
        open("cbm_view_all/1")
        // Today's rates come from the entry setUp added and appear unformatted, as "2105.0" rather
        // than "2,105.0".
        waitFor("today's rates") { "2105.0" in texts() && "62.0" in texts() }

        // Opens the date picker, switches it to text input if it is showing a calendar, types the
        // date as eight digits (month, day, year) into the first field that accepts text, and
        // confirms.
        fun search(mmddyyyy: String) {
            click("Search Historical Rates by date")
            if (nodes().any { "Switch to text input mode" in it.descriptions() }) click("Switch to text input mode")
            nodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }
                .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(mmddyyyy))
            idle()
            click("Search")
        }
        search("01012025")
        waitFor("1 Jan 2025 rates") { "2180.5" in texts() }
        val t = texts()
        assertTrue(t.toString(), "01 January 2025" in t && "01-Jan-2025" in t && "2100.0" in t)
        // Today's THB rate has disappeared, so a searched day replaces today's list instead of
        // adding to it.
        assertFalse(t.toString(), "62.0" in t)

        // A day that has no entry in the data file leads to the empty state, and the rates shown
        // before are cleared.
        search("01052025")
        waitFor("empty state") { "Uh oh, there are no rates on this date!" in texts() }
        assertFalse("2180.5" in texts())
    }
}
