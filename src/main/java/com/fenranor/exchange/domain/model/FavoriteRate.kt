/*
 * Describes a user's favorite entry, a base and target with a title, as a record kotlinx
 * serialization can store in Firestore.
 */
package com.fenranor.exchange.domain.model

import dev.gitlive.firebase.firestore.BaseTimestamp
import dev.gitlive.firebase.firestore.BaseTimestampSerializer
import dev.gitlive.firebase.firestore.Timestamp
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so a bare constructor call works. Both timestamps default to the
 * server-timestamp sentinel, so Firestore sets the time when the record is written.
 */
@Serializable
data class FavoriteRate(
    var userId: String = "",
    var itemId: String = "",
    var itemType: String = "",
    var base: String = "",
    var target: String = "",
    var title: String = "",
    @Serializable(with = BaseTimestampSerializer::class)
    val createdAt: BaseTimestamp? = Timestamp.ServerTimestamp,
    @Serializable(with = BaseTimestampSerializer::class)
    val updatedAt: BaseTimestamp? = Timestamp.ServerTimestamp,
    val isSelected: Boolean = false,
)
