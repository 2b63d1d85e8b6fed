/*
 * Realm-persisted record of a currency pair's buy and sell rates, with descriptive text and a sort
 * key, every field defaulting to empty or zero.
 */
package com.fenranor.exchange.domain.model.realm

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey
import org.mongodb.kbson.BsonObjectId

class GoldRateDB : RealmObject {
    /**
     * Each instance generates a fresh ObjectId, so new objects get distinct primary keys unless id
     * is reassigned.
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
    var title = ""
    //for sorting
    var sortId=0

}
