/*
 * Drives the push-notification form through ScreenDriver, sending once to a device token and once
 * to the global topic, and checks both the result message and what NotificationManager posted.
 * show mounts the form as the NavHost's only route, stores the activity so its notification
 * manager can be read later, and returns a driver once the title label is on screen. The CBM
 * server is started once for the class.
 */
package com.fenranor.exchange.presentation.screen.dashboard.admin

import android.app.Notification
import android.app.NotificationManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.fenranor.exchange.AndroidHostRule
import com.fenranor.exchange.presentation.screen.profile.ScreenDriver
import com.fenranor.exchange.presentation.ui.navigation.PushNotificationFormDestination
import com.fenranor.exchange.presentation.ui.theme.AppTheme
import com.fenranor.exchange.startCbmServer
import com.fenranor.exchange.stopCbmServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.compose.KoinContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PushNotificationFormScreenTest {
    companion object {
        @BeforeClass @JvmStatic fun startCbm() = startCbmServer()
        @AfterClass @JvmStatic fun stopCbm() = stopCbmServer()
        /**
         * The send button's label, used by both tests.
         */
        const val SEND = "အကြောင်းကြားစာပို့ပါ။"
    }

    @get:Rule val host = AndroidHostRule()
    private lateinit var activity: ComponentActivity

    /**
     * The activity is stored before its content is set, so notifications() can reach it.
     */
    private fun show() = Robolectric.buildActivity(ComponentActivity::class.java).setup().get().let { activity = it
        it.setContent { AppTheme(null) { KoinContext {
            val nav = rememberNavController()
            NavHost(nav, "push_notification_form") { composable("push_notification_form") { PushNotificationFormDestination(nav)(this, it) } }
        } } }
        // Waiting for the title label makes sure the form is composed before a test starts typing.
        ScreenDriver(it).apply { waitFor("Notification title") }
    }

    /**
     * Reads every notification the shadow NotificationManager has recorded for this activity's
     * context.
     */
    private fun notifications(): List<Notification> = shadowOf(activity.getSystemService(NotificationManager::class.java)).allNotifications

    @Test
    fun toAForeignTokenNothingIsDeliveredAndAnEmptyTitleIsRefused() = show().run {
        // The field showing the banner URL is emptied before sending.
        type("https://cdn.example/notifications/banner.png", "")
        click(SEND)
        waitFor("အကြောင်းကြားချက်ကို ပို့ရန် သေချာပါသလား။")
        click("OK")
        // With the default token target and no matching device, the result reports no delivery and
        // nothing is posted.
        waitFor("Sent to token: no device matched")
        assertEquals(emptyList<Notification>(), notifications())
        // The title field is found by its text starting with "❝". After it is emptied, the send
        // button carries the Disabled property.
        val title = texts().first { it.startsWith("❝") }
        type(title, "")
        assertTrue(button(SEND).config.contains(SemanticsProperties.Disabled))
    }

    @Test
    fun sentToTheGlobalTopicItIsPostedAsANotificationThatOpensTheApp() = show().run {
        type("https://cdn.example/notifications/banner.png", "")
        type(texts().first { it.startsWith("❝") }, "Rates today")
        type(texts().first { it.startsWith("မင်္ဂလာပါ") }, "USD 4,450")
        // Switches the target from a token to the topic. The confirmation text that follows
        // changes to match.
        click("Topic")
        click(SEND)
        waitFor("အကြောင်းကြားချက်ကို ❝အသုံးပြုသူများအားလုံးကို❞ ပို့ရန်သေချာပါသလား။")
        click("OK")
        // One device received the message, which is why exactly one notification is expected
        // below.
        waitFor("Sent to topic global: delivered to 1 device")
        val posted = notifications().single()
        // The notification is posted on the default channel, and its title and text match what was
        // typed.
        assertEquals("fcm_default_channel", posted.channelId)
        assertEquals("Rates today", posted.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString())
        assertEquals("USD 4,450", posted.extras.getCharSequence(Notification.EXTRA_TEXT)?.toString())
        // The content intent opens MainActivity.
        assertEquals("com.fenranor.exchange.MainActivity", shadowOf(posted.contentIntent).savedIntent.component?.className)
    }
}
