/*
 * Drives the profile destination and the login sheet under Robolectric through ScreenDriver. Each
 * test starts from a fresh activity, with DeviceInfo initialised before any content. The tests
 * cover several flows: Google sign-in writing the user record under USERS with device fields, and
 * logging out through its confirmation dialog. They check that a stored role of 10 opens the admin
 * entry, while role 1 and no role do not. They also cover the error dialog when the stored record
 * makes saving fail, a sign-in with no account that stores nothing, and the language and policy
 * links starting activities.
 */
package com.fenranor.exchange.presentation.screen.profile

import android.app.LocaleManager
import android.content.Intent
import android.os.LocaleList
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.famas.kmp_device_info.DeviceInfo
import com.fenranor.exchange.AndroidHostRule
import com.fenranor.exchange.presentation.component.LoginBottomSheet
import com.fenranor.exchange.presentation.ui.navigation.ProfileDestination
import com.fenranor.exchange.presentation.ui.theme.AppTheme
import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.auth.auth
import dev.gitlive.firebase.firestore.DocumentSnapshot
import dev.gitlive.firebase.firestore.firestore
import kotlinx.coroutines.runBlocking
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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
class ProfileScreenTest {
    @get:Rule val host = AndroidHostRule()
    private lateinit var nav: NavHostController
    private lateinit var activity: ComponentActivity
    /**
     * This is a getter, so every use asks Firebase.firestore for the collection again instead of
     * holding one reference.
     */
    private val users get() = Firebase.firestore.collection("USERS")

    @After fun signOut() { System.clearProperty("auth.account") }

    /**
     * Returns only once the sign-in button is shown, so every caller begins signed out on the
     * profile route.
     */
    private fun show(): ScreenDriver {
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        DeviceInfo.initialize(activity) // MainActivity's part at start
        activity.setContent { AppTheme(null) { KoinContext {
            nav = rememberNavController()
            NavHost(nav, "profile") {
                composable("profile") { ProfileDestination(nav)(this, it) }
                composable("admin_price_list") { Text("Admin Dashboard") }
            }
        } } }
        return ScreenDriver(activity).apply { waitFor("Sign in with Google") }
    }

    private fun ScreenDriver.signIn(name: String) { click("Sign in with Google"); waitFor(name) }
    private fun ScreenDriver.logOut() { click("Log out your account."); waitFor("Are you sure you want to logout?"); click("OK"); waitFor("Welcome") }
    private fun stored(uid: String) = runBlocking { users.document(uid).get() }
    /**
     * Polls for up to 5 seconds until the document exists with a non-empty deviceName, so the
     * asserts do not run before the device fields are written. After a timeout it returns the last
     * snapshot and leaves the failure to the caller's asserts.
     */
    private fun ScreenDriver.saved(uid: String): DocumentSnapshot {
        val end = System.currentTimeMillis() + 5000
        while (stored(uid).run { !exists || get<String?>("deviceName").isNullOrEmpty() } && System.currentTimeMillis() < end) idle()
        return stored(uid)
    }

    @Test
    fun signInShowsTheUserAndSavesTheDeviceAndSignOutAfterConfirmingClearsIt() {
        System.setProperty("auth.account", "u1|Aung Aung|aung@example.com")
        show().run {
            signIn("Aung Aung")
            assertTrue("aung@example.com" in texts())
            val user = saved("u1")
            assertEquals("aung@example.com", user.get<String?>("email"))
            assertEquals("Android", user.get<String?>("platformType"))
            assertEquals("35", user.get<String?>("apiLevel"))
            assertFalse(user.get<String?>("deviceName").isNullOrEmpty() || user.get<String?>("pushToken").isNullOrEmpty())
            // The record has no role field here, so the admin entry must stay hidden.
            assertFalse("no role, no admin entry", "Admin" in texts())
            logOut()
            assertNull(Firebase.auth.currentUser)
            assertFalse("Aung Aung" in texts())
        }
    }

    @Test
    fun theStoredRoleOpensTheAdminEntryAndSurvivesSignIn() {
        runBlocking { users.document("u2").set(mapOf("name" to "Ann", "role" to 1)) }
        System.setProperty("auth.account", "u2|Ann|ann@example.com")
        show().run {
            signIn("Ann")
            saved("u2")
            assertFalse("role 1: no admin entry", "Admin" in texts())
            logOut()
            // merge = true changes only role and keeps name and the device fields already saved.
            runBlocking { users.document("u2").set(mapOf("role" to 10), merge = true) }
            signIn("Ann")
            waitFor("Admin")
            click("Admin")
            assertEquals("admin_price_list", nav.currentBackStackEntry?.destination?.route)
        }
        // After two sign-ins the role set by the test is still 10 and deviceName is filled, so
        // sign-in is expected to merge its fields into the record rather than replace it.
        assertEquals(10, stored("u2").get<Int>("role"))
        assertFalse(stored("u2").get<String?>("deviceName").isNullOrEmpty())
    }

    @Test
    fun theLoginSheetShowsTheErrorWhenTheUserRecordCannotBeSaved() {
        runBlocking { users.document("u3").set(mapOf("name" to "Mya", "phoneNumber" to 959123456)) } // stored as a number
        System.setProperty("auth.account", "u3|Mya|mya@example.com")
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        DeviceInfo.initialize(activity)
        // The sheet is composed alone, without a NavHost, with show fixed to true.
        activity.setContent { AppTheme(null) { KoinContext { LoginBottomSheet(show = true, onDismiss = {}) } } }
        ScreenDriver(activity).run {
            waitFor("Sign in with Google")
            click("Sign in with Google")
            waitFor("Error creating user Profile")
            // A failed save is expected to leave no signed-in user behind.
            assertNull(Firebase.auth.currentUser)
            click("OK")
            waitFor("Error creating user Profile", shown = false)
        }
    }

    @Test
    fun withoutAnAccountSignInFailsAndTheSignInStays() {
        val (out, console) = ByteArrayOutputStream() to System.out
        show().run {
            // System.out is captured only around the click and always restored in finally, so
            // later output is not swallowed if the click throws.
            System.setOut(PrintStream(out, true))
            try { click("Sign in with Google"); idle() } finally { System.setOut(console) }
            assertTrue("Welcome" in texts())
            // With no auth.account set, the sign-in is expected to print its cancellation, keep
            // the prompt and leave USERS empty.
            assertTrue(out.toString(), "Error Result: Sign-in cancelled" in out.toString())
            assertTrue(runBlocking { users.get().documents.isEmpty() })
        }
    }

    @Test
    fun languageSectionNamesTheAppLanguageAndOpensSettingsAndThePolicy() {
        val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>()
        // Sets the per-app locale through the platform LocaleManager, which the language section
        // is expected to name.
        app.getSystemService(LocaleManager::class.java)!!.applicationLocales = LocaleList.forLanguageTags("my")
        show().run {
            assertTrue(texts().toString(), "App language is Myanmar (Burmese)" in texts())
            click("Change language")
            // nextStartedActivity takes the oldest started intent off Robolectric's queue, so the
            // second call sees the policy link's intent.
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).nextStartedActivity.action)
            click("View our Privacy Policy")
            assertEquals(Intent.ACTION_VIEW, shadowOf(app).nextStartedActivity.action)
        }
    }
}
