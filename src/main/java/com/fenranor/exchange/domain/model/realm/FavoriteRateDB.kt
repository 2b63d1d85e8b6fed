/*
 * Realm object holding one stored favorite entry, keyed by a BSON object id generated whenever an
 * instance is constructed.
 */
package com.fenranor.exchange.domain.model.realm

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey
import org.mongodb.kbson.BsonObjectId

class FavoriteRateDB : RealmObject {
    @PrimaryKey
    var id: BsonObjectId = BsonObjectId()

    var userId: String = ""
    var itemId: String = ""
    var itemType: String = ""
    var base: String = ""
    var target: String = ""
    var title: String = ""
    /**
     * Nullable with no default time, so a stored record may lack this value.
     */
    var favoritedAt: Long? = null
}
