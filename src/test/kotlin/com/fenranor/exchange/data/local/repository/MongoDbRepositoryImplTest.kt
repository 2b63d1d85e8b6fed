/*
 * Exercises the local cache repository: writing and reading exchange rates, gold rates and
 * favourites, and how the read flows behave. Each read returns a flow whose first value is a
 * result wrapper that holds the list. The tests check that the flows stay live, that clearing one
 * table leaves the others alone, and that favourites can be edited one at a time or replaced by a
 * whole list.
 */
package com.fenranor.exchange.data.local.repository

import com.fenranor.exchange.domain.model.realm.ExchangeRateDB
import com.fenranor.exchange.domain.model.realm.FavoriteRateDB
import com.fenranor.exchange.domain.model.realm.GoldRateDB
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Test

class MongoDbRepositoryImplTest {
    private val repository = MongoDbRepositoryImpl()
    /**
     * Only the fields the assertions read are set; the rest keep the entity's defaults.
     */
    private fun rate(base: String) = ExchangeRateDB().apply { baseCurrency = base; targetCurrency = "MMK"; sellRate = 2100.0 }
    private fun favorite(id: String) = FavoriteRateDB().apply { itemId = id; itemType = "MARKET_RATES" }

    @Test
    fun cachedRatesAreReadBackAndARunningFlowSeesALaterWrite() = runBlocking {
        repository.insertCurrencyData(rate("USD"))
        assertEquals(listOf("USD"), repository.readCurrencyData().first().getSuccessData().map { it.baseCurrency })
        // drop(1) skips the emission that already holds USD and waits for the one that follows the
        // next write.
        val next = async { repository.readCurrencyData().drop(1).first() }
        // Lets the async block start collecting before THB is written; if the write came first,
        // the flow's initial emission would already hold both rates.
        yield()
        repository.insertCurrencyData(rate("THB"))
        assertEquals(listOf("USD", "THB"), next.await().getSuccessData().map { it.baseCurrency })
    }

    @Test
    fun cleanUpEmptiesOnlyItsOwnTable() = runBlocking {
        repository.insertCurrencyData(rate("USD"))
        // A gold row stored beside the currency row shows that cleanUpCurrency clears only its own
        // table.
        repository.insertGoldData(GoldRateDB().apply { baseCurrency = "MM-GOLD-16PY" })
        repository.cleanUpCurrency()
        assertEquals(0, repository.readCurrencyData().first().getSuccessData().size)
        assertEquals(1, repository.readGoldData().first().getSuccessData().size)
    }

    @Test
    fun favouritesAreUpdatedDeletedAndSyncedToAList() = runBlocking {
        repository.saveFavorites(listOf(favorite("USD_MMK"), favorite("THB_MMK"), favorite("SGD_MMK")))
        // itemId is what matches the stored row, so this changes USD_MMK's type to GOLD rather
        // than adding a fourth favourite.
        repository.updateFavorite(favorite("USD_MMK").apply { itemType = "GOLD" })
        repository.deleteFavorite(favorite("THB_MMK"))
        val stored = repository.getFavorites().first().getSuccessData()
        // The remaining rows keep their insertion order, with SGD_MMK after the updated USD_MMK.
        assertEquals(listOf("USD_MMK" to "GOLD", "SGD_MMK" to "MARKET_RATES"), stored.map { it.itemId to it.itemType })

        // Replaces the stored set with the list given: SGD_MMK stays, EUR_MMK is added and USD_MMK
        // is removed.
        repository.updateAndRemoveByFavoriteList(listOf(favorite("SGD_MMK"), favorite("EUR_MMK")))
        assertEquals(listOf("SGD_MMK", "EUR_MMK"), repository.getFavorites().first().getSuccessData().map { it.itemId })
    }
}
