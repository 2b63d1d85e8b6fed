/*
 * Checks the conversions between domain models and cache entities, and the step that restates
 * kyat-based rates as dollar-based rates.
 */
package com.fenranor.exchange.domain.util

import com.fenranor.exchange.domain.model.ExchangeRate
import com.fenranor.exchange.domain.model.realm.FavoriteRateDB
import dev.gitlive.firebase.firestore.Timestamp
import org.junit.Assert.assertEquals
import org.junit.Test

class ConversionTest {
    @Test
    fun ratesSurviveTheCacheRoundTrip() {
        val rate = ExchangeRate(baseCurrency = "USD", targetCurrency = "MMK", buyRate = 4450.0, sellRate = 4470.0,
            source = "market", metadata = "m", timestamp = 1_700_000_000_000, title = "US Dollar", sortId = 2)
        assertEquals(rate, rate.toExchangeDB().toExchangeDTO())
        // The round trip through the gold entity keeps every field except the title, which comes
        // back empty.
        assertEquals(rate.copy(title = ""), rate.toGoldDB().toExchangeDTO()) // gold keeps no title
    }

    @Test
    fun favouriteTimeBecomesItsCreationTimestamp() {
        val stored = FavoriteRateDB().apply { userId = "u1"; itemId = "USD_MMK"; base = "USD"; target = "MMK"; favoritedAt = 1_700_000_000_500 }
        val favorite = stored.toFavoriteRate()
        // 1_700_000_000_500 ms is 1_700_000_000 s plus 500 ms, so the nanosecond part is 500 ×
        // 1_000_000 = 500_000_000.
        assertEquals(Timestamp(1_700_000_000, 500_000_000), favorite.createdAt)
        assertEquals(listOf("u1", "USD_MMK", "USD", "MMK", 1_700_000_000_500), favorite.toFavoriteRateDB().let { listOf(it.userId, it.itemId, it.base, it.target, it.favoritedAt) })
    }

    @Test
    fun kyatRatesBecomeDollarRates() {
        val dollars = toConvertMMKTargetToUSDTarget(listOf(
            ExchangeRate(baseCurrency = "USD", buyRate = 4000.0, sellRate = 4200.0),
            ExchangeRate(baseCurrency = "THB", buyRate = 100.0, sellRate = 120.0)))
        // Each sell rate is USD's buy rate divided by the pair's buy rate: 4000/4000 = 1 and
        // 4000/100 = 40.
        assertEquals(listOf(1.0, 40.0), dollars.map { it.sellRate }) // from the buy rates
        // Each buy rate is USD's sell rate divided by the pair's sell rate: 4200/4200 = 1 and
        // 4200/120 = 35.
        assertEquals(listOf(1.0, 35.0), dollars.map { it.buyRate }) // from the sell rates
        assertEquals(setOf("USD"), dollars.map { it.targetCurrency }.toSet())
    }
}
