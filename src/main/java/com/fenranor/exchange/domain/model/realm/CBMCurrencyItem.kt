/*
 * Holds the code, name and value of one rate.
 */
package com.fenranor.exchange.domain.model.realm

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey
import org.mongodb.kbson.BsonObjectId

/**
 * One CBM reference rate as cached in Realm.
 */
class CBMCurrencyItem : RealmObject {
    /**
     * Defaults to a new BsonObjectId for each instance, so every new object gets its own key
     * unless id is set.
     */
    @PrimaryKey
    var id: BsonObjectId = BsonObjectId()
    var code: String = ""
    var name: String = ""
    var value: Double = 0.0
}
