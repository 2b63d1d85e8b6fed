/*
 * Tests the Firestore repositories against a Firebase initialized for the Robolectric application.
 * The rates repository adds history records under a currency pair and keeps the pair's parent
 * document in step. It reads the latest rates and the history, and saves and reads users. The
 * favourites repository writes a user's list in one batch and then copies it into the local cache.
 * Signing in goes through a system property that tearDown clears, so a test that never signs in
 * stays signed out.
 */
package com.fenranor.exchange.data.remote.repository

import com.fenranor.exchange.data.local.repository.MongoDbRepositoryImpl
import com.fenranor.exchange.data.local.repository.PreferencesRepositoryImpl
import com.fenranor.exchange.domain.model.FavoriteRate
import com.fenranor.exchange.domain.model.HistoricalRate
import com.fenranor.exchange.domain.util.FirebaseUserRepository
import com.famas.kmp_device_info.DeviceInfo
import com.russhwolf.settings.SharedPreferencesSettings
import dev.gitlive.firebase.Firebase
import dev.gitlive.firebase.auth.auth
import dev.gitlive.firebase.firestore.firestore
import dev.gitlive.firebase.initialize
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FirestoreRepositoriesTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var rates: FirestoreRatesRepositoryImpl
    /**
     * A getter, so each use reads Firebase.firestore only after setUp has initialized Firebase.
     */
    private val store get() = Firebase.firestore

    @Before
    fun setUp() = runBlocking {
        // Firebase and DeviceInfo are set up before the repository is built, and the repository
        // later uses both, for example for the device fields on a saved user.
        Firebase.initialize(app)
        DeviceInfo.initialize(app)
        rates = FirestoreRatesRepositoryImpl(PreferencesRepositoryImpl(SharedPreferencesSettings(app.getSharedPreferences("t", 0))))
        // Seeds the parent document with placeholder rates, so the tests can see whether an added
        // or updated record replaces them.
        store.document("EXCHANGE-RATE/USD_MMK").set(mapOf("baseCurrency" to "USD", "targetCurrency" to "MMK", "buyRate" to 1.0,
            "sellRate" to 1.0, "source" to "", "metadata" to "", "title" to "US Dollar", "sortId" to 1, "timestamp" to 0L))
    }

    @After
    fun tearDown() { System.clearProperty("auth.account") }

    /**
     * The account is one string of uid, display name and email separated by "|"; the saved user's
     * email is read back from its third part.
     */
    private fun signIn(uid: String) = runBlocking { System.setProperty("auth.account", "$uid|Aung Aung|aung@example.com"); Firebase.auth.signIn() }

    @Test
    fun anAddedRateIsTheLatestAndHeadsTheHistory() = runBlocking {
        assertTrue(rates.addExchangeRatesByCCY("USD_MMK", HistoricalRate(date = "2025-01-01", time = "09:00", buyRate = 4400.0, sellRate = 4420.0), "admin"))
        // The short pause makes sure the two writes are not made in the same millisecond.
        Thread.sleep(5)
        assertTrue(rates.addExchangeRatesByCCY("USD_MMK", HistoricalRate(date = "2025-01-02", time = "09:00", buyRate = 4450.0, sellRate = 4470.0), null))
        // The flow emits once with a list holding one rate. The 4450 buy rate shows that the
        // parent now has the newer record's values, not the 1.0 it was seeded with.
        assertEquals(4450.0, rates.getExchangeRates().toList().single().single().buyRate, 0.0)
        val history = rates.getExchangeRatesByBaseCCY("USD_MMK", 10).toList().single()
        // The history comes newest first and is keyed by date and time joined with "T". A null
        // owner is stored as "Unknown".
        assertEquals(listOf("2025-01-02T09:00" to "Unknown", "2025-01-01T09:00" to "admin"), history.map { it.documentId to it.ownerId })
    }

    @Test
    fun updatingTheLatestRecordChangesTheParentAndAnOlderOneDoesNot() = runBlocking {
        rates.addExchangeRatesByCCY("USD_MMK", HistoricalRate(date = "2025-01-02", time = "09:00", buyRate = 4450.0, sellRate = 4470.0), "admin")
        // With isLatestItem false, only the history record changes and the parent keeps 4450.
        rates.updateRecentExchangeRates("2025-01-02T09:00", "USD", "MMK", 4500.0, 4520.0, isLatestItem = false)
        assertEquals(4450.0, rates.getExchangeRates().toList().single().single().buyRate, 0.0)
        rates.updateRecentExchangeRates("2025-01-02T09:00", "USD", "MMK", 4500.0, 4520.0, isLatestItem = true)
        assertEquals(4500.0, rates.getExchangeRates().toList().single().single().buyRate, 0.0)
        // The history record itself was changed too, with its sell rate now 4520.
        assertEquals(4520.0, rates.getExchangeRatesByBaseCCY("USD_MMK", 10).toList().single().single().sellRate, 0.0)
    }

    @Test
    fun savedUserKeepsItsRoleAndGetsDeviceFields() = runBlocking {
        // Nothing is written while signed out, and the call reports false.
        assertFalse("signed out, nothing is saved", rates.saveUserToFireStore())
        signIn("u1")
        // A document that already exists with a role and a name shows that saving keeps both
        // fields instead of overwriting them.
        store.document("USERS/u1").set(mapOf("role" to 10, "name" to "Admin"))
        assertTrue(rates.saveUserToFireStore())
        assertEquals(10, rates.getRoleByUID("u1"))
        assertEquals("Admin", rates.getUserNameByUID("u1"))
        val saved = store.document("USERS/u1").get()
        assertEquals("aung@example.com", saved.get<String>("email"))
        // The push token comes from the device and only needs to be non-empty.
        assertTrue(saved.get<String?>("pushToken").orEmpty().isNotEmpty())
        // A user with no document gets role -1.
        assertEquals(-1, rates.getRoleByUID("nobody"))
    }

    @Test
    fun favouritesAreWrittenInABatchAndSyncedToTheCache() = runBlocking {
        val mongo = MongoDbRepositoryImpl()
        val favorites = FirestoreRatesFavoriteRepositoryImpl(mongo, FirebaseUserRepository())
        // While signed out, no sync is done and the call returns false.
        assertFalse("signed out, no sync", favorites.fetchAndSyncFavoriteRates())
        signIn("u2")
        fun pair(base: String) = FavoriteRate(userId = "u2", itemId = "${base}_MMK", itemType = "MARKET_RATES", base = base, target = "MMK")
        assertTrue(favorites.updateAndRemoveFavoriteRatesList("u2", listOf(pair("USD"), pair("THB"))))
        // The second list drops USD and adds SGD, so the stored favourites are replaced by the
        // list, not merged with it.
        assertTrue(favorites.updateAndRemoveFavoriteRatesList("u2", listOf(pair("THB"), pair("SGD"))))
        assertEquals(setOf("THB_MMK", "SGD_MMK"), store.collection("USERS/u2/favorites").get().documents.map { it.id }.toSet())
        assertTrue(favorites.fetchAndSyncFavoriteRates())
        // After the sync, the local cache holds the same two ids as the user's favourites
        // collection.
        assertEquals(setOf("THB_MMK", "SGD_MMK"), mongo.getFavorites().first().getSuccessData().map { it.itemId }.toSet())
    }
}
