/*
 * Defines a Realm-stored record that pairs a base and target currency with buy and sell rates,
 * source, metadata, timestamp, title and sort position.
 */
package com.fenranor.exchange.domain.model.realm

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey
import org.mongodb.kbson.BsonObjectId

class ExchangeRateDB : RealmObject {
    /**
     * Each new instance creates a fresh object id as its primary key unless one is assigned.
     */
    @PrimaryKey
    var id: BsonObjectId = BsonObjectId()
    var baseCurrency: String = ""
    var targetCurrency: String = ""
    var buyRate: Double = 0.0
    var sellRate: Double = 0.0
    var source: String = ""
    var metadata: String = ""
    var timestamp: Long = 0
    var title: String = ""
    var sortId: Int = 0
}
