/*
 * Exercises the preferences repository over real SharedPreferences under Robolectric. It covers
 * the freshness checks that compare a caller's timestamp with a saved update time, and the saved
 * currency pair. The pair is written as code strings and read back as CurrencyCode values, and the
 * test checks it through a second repository.
 */
package com.fenranor.exchange.data.local.repository

import com.fenranor.exchange.domain.model.CurrencyCode
import com.russhwolf.settings.SharedPreferencesSettings
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Clock
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import kotlin.time.Duration.Companion.days

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PreferencesRepositoryImplTest {
    /**
     * Every instance of the class opens the same "test" file, so anything that reads it sees what
     * an earlier instance wrote.
     */
    private val settings = SharedPreferencesSettings(RuntimeEnvironment.getApplication().getSharedPreferences("test", 0))
    private val preferences = PreferencesRepositoryImpl(settings)

    @Test
    fun dataIsFreshOnTheDayOfItsSaveAndStaleAfter() = runBlocking {
        val now = Clock.System.now()
        // Nothing has been saved yet, so the check fails before any save.
        assertFalse(preferences.isDataFresh(now.toEpochMilliseconds()))
        preferences.saveLastUpdatedTime(now.toEpochMilliseconds())
        assertTrue(preferences.isDataFresh(now.toEpochMilliseconds()))
        // The same saved time checked one day later counts as stale.
        assertFalse(preferences.isDataFresh((now + 1.days).toEpochMilliseconds()))
        // Each source keeps its own time.
        assertFalse(preferences.isGoldDataFresh(now.toEpochMilliseconds()))
    }

    @Test
    fun savedPairSurvivesANewRepository() = runBlocking {
        // With nothing saved, the pair reads as USD to MMK.
        assertEquals(CurrencyCode.USD to CurrencyCode.MMK,
            preferences.readSourceCurrencyCode().first() to preferences.readTargetCurrencyCode().first())
        preferences.saveSourceCurrencyCode("THB")
        preferences.saveTargetCurrencyCode("SGD")
        // The new repository holds no state of its own, so anything it returns comes from the
        // shared settings.
        val again = PreferencesRepositoryImpl(settings)
        assertEquals(CurrencyCode.THB to CurrencyCode.SGD,
            again.readSourceCurrencyCode().first() to again.readTargetCurrencyCode().first())
    }
}
