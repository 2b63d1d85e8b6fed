/*
 * Tests the CBM rates client against a local server that serves rates from a test resource file.
 * The server starts once for the class. Every test builds a client whose address comes from a
 * system property, and a fake preferences repository records only the CBM update time. Together
 * they check four cases: the latest rates, rates for a past date, a date with no rates, and a
 * server that cannot be reached.
 */
package com.fenranor.exchange.data.remote.api

import cbm.server.CbmServer
import com.fenranor.exchange.domain.model.CurrencyCode
import com.fenranor.exchange.domain.repository.PreferencesRepository
import com.fenranor.exchange.domain.util.RequestState
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import java.io.File
import java.net.ServerSocket

class CurrencyApiServiceImplTest {
    companion object {
        private lateinit var url: String
        @BeforeClass @JvmStatic fun startServer() {
            // getResource returns null if the file is not on the test classpath, and the !! then
            // fails the whole class before any test runs.
            url = CbmServer.start(dataFile = File(CurrencyApiServiceImplTest::class.java.getResource("/cbm/rates.json")!!.toURI()))
        }
        @AfterClass @JvmStatic fun stopServer() = CbmServer.stop()
    }

    private class Prefs : PreferencesRepository {
        /**
         * Stays null until the client reports a successful CBM fetch, so the unreachable-server
         * test can show that nothing was recorded.
         */
        var cbmUpdated: Long? = null
        override suspend fun saveLastUpdatedTimeCBM(lastUpdated: Long) { cbmUpdated = lastUpdated }
        override suspend fun saveLastUpdatedTime(lastUpdated: Long) {}
        override suspend fun saveLastUpdatedTimeGold(lastUpdated: Long) {}
        /**
         * Every freshness check answers false, so the client never treats its data as fresh during
         * these tests.
         */
        override suspend fun isDataFresh(currentTimestamp: Long) = false
        override suspend fun isGoldDataFresh(currentTimestamp: Long) = false
        override suspend fun isCBMDataFresh(currentTimestamp: Long) = false
        override suspend fun saveSourceCurrencyCode(code: String) {}
        override suspend fun saveTargetCurrencyCode(code: String) {}
        override fun readSourceCurrencyCode() = flowOf(CurrencyCode.USD)
        override fun readTargetCurrencyCode() = flowOf(CurrencyCode.MMK)
    }

    private val prefs = Prefs()
    private fun api(address: String = url): CurrencyApiServiceImpl {
        // The property is set only while the constructor runs and is cleared right after, so the
        // client must read the address when it is built.
        System.setProperty("cbm.api.url", address)
        return CurrencyApiServiceImpl(prefs).also { System.clearProperty("cbm.api.url") }
    }
    private fun RequestState<List<com.fenranor.exchange.domain.model.CurrencyApiItemResponse>>.values() =
        successData.associate { it.code to it.value }

    @Test
    fun latestRatesAreTheNewestDateDecodedAndMarkCbmUpdated() = runBlocking {
        val latest = api().getForexCbmRates()
        // Values come back as numbers, so the server's text rates are parsed by the client.
        assertEquals(mapOf("USD" to 2100.0, "EUR" to 2190.25, "THB" to 61.4), latest.values())
        assertEquals("United States", latest.successData.first { it.code == "USD" }.name)
        assertNotNull(prefs.cbmUpdated)
    }

    @Test
    fun ratesForAPastDate() = runBlocking {
        assertEquals(mapOf("USD" to 2100.0, "EUR" to 2180.5), api().getForexCbmRatesByDate("01-01-2025").values())
    }

    @Test
    fun dateWithoutRatesIsAnError() = runBlocking {
        // The server has no rates for this date, and the client reports that as an error rather
        // than an empty success.
        assertTrue(api().getForexCbmRatesByDate("05-01-2025").isError)
    }

    @Test
    fun unreachableServerIsAnError() = runBlocking {
        // The port is free when chosen and closed again at once, so nothing is listening when the
        // request is sent.
        val port = ServerSocket(0).use { it.localPort }
        assertTrue(api("http://localhost:$port").getForexCbmRates().isError)
        // This holds only because JUnit builds a new instance, and so a new Prefs, for each test.
        assertEquals(null, prefs.cbmUpdated)
    }
}
