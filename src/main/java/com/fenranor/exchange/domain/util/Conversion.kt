/*
 * Maps app-level rate and favorite models to and from their Realm storage classes, field by field,
 * and re-expresses a list of rates against USD using the list's own USD entry. Each mapper builds
 * a fresh target with its no-argument constructor and fills it inside apply, so the receiver is
 * left untouched. Favorites also move their time between a Firestore Timestamp and epoch
 * milliseconds. The list helpers at the end map element by element.
 */
package com.fenranor.exchange.domain.util

import com.fenranor.exchange.domain.model.CurrencyApiItemResponse
import com.fenranor.exchange.domain.model.ExchangeRate
import com.fenranor.exchange.domain.model.FavoriteRate
import com.fenranor.exchange.domain.model.realm.CBMCurrencyItem
import com.fenranor.exchange.domain.model.realm.ExchangeRateDB
import com.fenranor.exchange.domain.model.realm.FavoriteRateDB
import com.fenranor.exchange.domain.model.realm.GoldRateDB
import com.fenranor.exchange.utils.calculateConversionRateMmkUniteIntoUsdUnite

import dev.gitlive.firebase.firestore.Timestamp
import dev.gitlive.firebase.firestore.fromMilliseconds

import kotlin.time.ExperimentalTime

import org.mongodb.kbson.BsonObjectId

//---------------> Conversion extension functions

///// Object to DB Object convert
fun ExchangeRate.toExchangeDB(): ExchangeRateDB {
    // Copies all ten fields one to one, so a field added to ExchangeRate must be added here and in
    // toExchangeDTO below to survive a save and reload.
    return ExchangeRateDB().apply {
        id = this@toExchangeDB.id
        baseCurrency = this@toExchangeDB.baseCurrency
        targetCurrency = this@toExchangeDB.targetCurrency
        buyRate = this@toExchangeDB.buyRate
        sellRate = this@toExchangeDB.sellRate
        source = this@toExchangeDB.source
        metadata = this@toExchangeDB.metadata
        timestamp = this@toExchangeDB.timestamp
        title = this@toExchangeDB.title
        sortId = this@toExchangeDB.sortId
    }
}

///// DB Object to Object convert
fun ExchangeRateDB.toExchangeDTO(): ExchangeRate {
    return ExchangeRate().apply {
        id = this@toExchangeDTO.id
        baseCurrency = this@toExchangeDTO.baseCurrency
        targetCurrency = this@toExchangeDTO.targetCurrency
        buyRate = this@toExchangeDTO.buyRate
        sellRate = this@toExchangeDTO.sellRate
        source = this@toExchangeDTO.source
        metadata = this@toExchangeDTO.metadata
        timestamp = this@toExchangeDTO.timestamp
        title = this@toExchangeDTO.title
        sortId = this@toExchangeDTO.sortId
    }
}

//For CBM add Myanmar kyat
fun addMMK(): ExchangeRate{
    // Builds an identity kyat entry with both rates at 1.0, timestamp 0 and sortId 1; each call
    // creates a new BsonObjectId, so two calls never share an id.
    return ExchangeRate(
        id = BsonObjectId(),
        baseCurrency = "MMK",
        targetCurrency = "MMK",
        buyRate = 1.0,
        sellRate = 1.0,
        source = "Myanmar People Market",
        metadata = "",
        timestamp = 0,
        title = "Myanmar Kyat",
        sortId = 1
    )
}

///// Object to DB Object convert
fun ExchangeRate.toGoldDB(): GoldRateDB {
    // Unlike toExchangeDB, title is not copied, so a gold rate loses its title when stored, and
    // toExchangeDTO below leaves title at ExchangeRate's default.
    return GoldRateDB().apply {
        id = this@toGoldDB.id
        baseCurrency = this@toGoldDB.baseCurrency
        targetCurrency = this@toGoldDB.targetCurrency
        buyRate = this@toGoldDB.buyRate
        sellRate = this@toGoldDB.sellRate
        source = this@toGoldDB.source
        metadata = this@toGoldDB.metadata
        timestamp = this@toGoldDB.timestamp
        sortId = this@toGoldDB.sortId
    }
}

///// DB Object to Object convert
fun GoldRateDB.toExchangeDTO(): ExchangeRate {
    return ExchangeRate().apply {
        id = this@toExchangeDTO.id
        baseCurrency = this@toExchangeDTO.baseCurrency
        targetCurrency = this@toExchangeDTO.targetCurrency
        buyRate = this@toExchangeDTO.buyRate
        sellRate = this@toExchangeDTO.sellRate
        source = this@toExchangeDTO.source
        metadata = this@toExchangeDTO.metadata
        timestamp = this@toExchangeDTO.timestamp
        sortId = this@toExchangeDTO.sortId
    }
}

////CBM object to the CBM Realm Object
fun CurrencyApiItemResponse.toCBMRealmObject(): CBMCurrencyItem {
    // Copies the four CBM fields; toCBMDTO below is its exact inverse.
    return CBMCurrencyItem().apply {
        id = this@toCBMRealmObject.id
        code = this@toCBMRealmObject.code
        name = this@toCBMRealmObject.name
        value = this@toCBMRealmObject.value
    }
}
fun CBMCurrencyItem.toCBMDTO(): CurrencyApiItemResponse {
    return CurrencyApiItemResponse().apply {
        id = this@toCBMDTO.id
        code = this@toCBMDTO.code
        name = this@toCBMDTO.name
        value = this@toCBMDTO.value
    }
}

// Convert MMK base result to USD base result

fun toConvertMMKTargetToUSDTarget(allCurrencies: List<ExchangeRate>): List<ExchangeRate> {
    // first throws NoSuchElementException when no entry has base USD, so the input must contain
    // one; if several do, only the earliest counts.
    val usd1sellRate = allCurrencies.first { it.baseCurrency == "USD" }.sellRate
    val usd1buyRate = allCurrencies.first { it.baseCurrency == "USD" }.buyRate

    // Every entry, the USD one included, goes through calculateConversionRateMmkUniteIntoUsdUnite
    // once per side, with that side's USD rate as the first argument.
    return allCurrencies.map { exchangeRate ->
        val dollarToMMkSellBuyRateMultiplyMmkValueSell = calculateConversionRateMmkUniteIntoUsdUnite(
            usd1sellRate,
            exchangeRate.sellRate
        )
        val dollarToMMkSellBuyRateMultiplyMmkValueBuy = calculateConversionRateMmkUniteIntoUsdUnite(
            usd1buyRate,
            exchangeRate.buyRate
        )

        // Keeps id, base and the other metadata, fixes the target to USD, and crosses the sides:
        // sellRate takes the value computed from buy rates and buyRate the one from sell rates.
        ExchangeRate(
            id = exchangeRate.id,
            baseCurrency = exchangeRate.baseCurrency,
            targetCurrency = "USD",
            sellRate = dollarToMMkSellBuyRateMultiplyMmkValueBuy,
            buyRate = dollarToMMkSellBuyRateMultiplyMmkValueSell,
            source = exchangeRate.source,
            metadata = exchangeRate.metadata,
            timestamp = exchangeRate.timestamp,
            title = exchangeRate.title,
            sortId = exchangeRate.sortId,
        )
    }
}


///// FavoriteRate to FavoriteRateDB conversion
fun FavoriteRate.toFavoriteRateDB(): FavoriteRateDB {
    // favoritedAt holds a Timestamp createdAt as milliseconds; a server-timestamp marker leaves it null.
    return FavoriteRateDB().apply {
        userId = this@toFavoriteRateDB.userId
        itemId = this@toFavoriteRateDB.itemId
        itemType = this@toFavoriteRateDB.itemType
        base = this@toFavoriteRateDB.base
        target = this@toFavoriteRateDB.target
        title = this@toFavoriteRateDB.title
        // For example, seconds 1 and nanoseconds 500000000 give 1000 + 500 = 1500; integer
        // division drops any part below a millisecond.
        favoritedAt = (this@toFavoriteRateDB.createdAt as? Timestamp)?.let { it.seconds * 1000 + it.nanoseconds / 1_000_000 }
    }
}

///// FavoriteRateDB to FavoriteRate conversion
@OptIn(ExperimentalTime::class)
fun FavoriteRateDB.toFavoriteRate(): FavoriteRate {
    // A stored 1500 becomes 1500.0 and then a Timestamp 1.5 seconds after the epoch; a null
    // favoritedAt gives a null createdAt, so null survives the round trip.
    return FavoriteRate(
        userId = userId ,
        itemId = itemId,
        itemType = itemType,
        base = base,
        target = target,
        title = title,
        createdAt = favoritedAt?.toDouble()?.toFirestoreTimestamp()
    )
}

/**
 * The receiver is milliseconds since the epoch, and fractional values are allowed.
 */
@OptIn(ExperimentalTime::class)
fun Double.toFirestoreTimestamp(): Timestamp {
    return Timestamp.fromMilliseconds(this)
}

// ---------------- Conversion functions ----------------

///// FavoriteRateDB List to FavoriteRate List conversion
@OptIn(ExperimentalTime::class)
fun List<FavoriteRateDB>.toFavoriteRateList(): List<FavoriteRate> =
    this.map { it.toFavoriteRate() }

///// FavoriteRate List to FavoriteRateDB List conversion
fun List<FavoriteRate>.toFavoriteRateDBList(): List<FavoriteRateDB> =
    this.map { it.toFavoriteRateDB() }
