/*
 * Checks that the rates field of a CBM history response decodes to a code-to-rate-text map. An
 * object decodes as a map. An empty array or a missing field decodes as an empty map. A plain
 * string fails.
 */
package com.fenranor.exchange.domain.model

import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class RatesSerializerTest {
    private val json = Json { ignoreUnknownKeys = true }
    /**
     * The rates argument is a fragment spliced in after the timestamp, so it must start with its
     * own comma, and an empty string leaves the field out.
     */
    private fun decode(rates: String) = json.decodeFromString<CbmHistoryApiResponse>(
        """{"info":"cbm","description":"rates","timestamp":1700000000$rates}"""
    ).rates

    @Test
    fun historyRatesDecodeFromObjectArrayOrAbsence() {
        // Rate texts stay as strings, commas included; they are not turned into numbers here.
        assertEquals(mapOf("USD" to "2,100.0"), decode(""","rates":{"USD":"2,100.0"}"""))
        // The API answers a date without rates with an array: read as no rates.
        assertEquals(emptyMap<String, String>(), decode(""","rates":[]"""))
        assertEquals(emptyMap<String, String>(), decode(""))
    }

    @Test
    fun primitiveRatesAreRefused() {
        assertThrows(SerializationException::class.java) { decode(""","rates":"none"""") }
    }
}
