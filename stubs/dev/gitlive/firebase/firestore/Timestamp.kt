// Stand-in for GitLive's Firestore timestamps (dev.gitlive.firebase.firestore), not served here: Timestamp,
// Timestamp.ServerTimestamp, BaseTimestamp and their serializers. In the store (Firestore.kt) a timestamp is
// {"seconds":..,"nanoseconds":..}; a plain number is read as epoch milliseconds.
package dev.gitlive.firebase.firestore

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.*

sealed class BaseTimestamp

/**
 * Checks no range, unlike Firebase's Timestamp, which throws when nanoseconds fall outside 0 to
 * 999,999,999.
 */
@kotlinx.serialization.Serializable(with = TimestampSerializer::class)
data class Timestamp(val seconds: Long, val nanoseconds: Int) : BaseTimestamp() {
    /** Asks the store to put the write's time here. */
    data object ServerTimestamp : BaseTimestamp()
    companion object
}

fun Timestamp.Companion.fromMilliseconds(milliseconds: Double): Timestamp {
    val seconds = Math.floorDiv(milliseconds.toLong(), 1000L)
    return Timestamp(seconds, ((milliseconds - seconds * 1000.0) * 1_000_000).toInt())
}

internal const val SERVER_TIMESTAMP = "\u0000serverTimestamp"

internal fun Timestamp.toJson() = buildJsonObject { put("seconds", seconds); put("nanoseconds", nanoseconds) }

internal fun JsonElement.toTimestamp(): Timestamp = when {
    this is JsonObject -> Timestamp(getValue("seconds").jsonPrimitive.long, this["nanoseconds"]?.jsonPrimitive?.int ?: 0)
    this is JsonPrimitive && !isString && this != JsonNull -> Timestamp.fromMilliseconds(double)
    else -> throw SerializationException("Not a timestamp: $this")
}

private fun Encoder.json() = this as? JsonEncoder ?: throw SerializationException("Firestore values are encoded with Json")
private fun Decoder.json() = this as? JsonDecoder ?: throw SerializationException("Firestore values are decoded with Json")

object TimestampSerializer : KSerializer<Timestamp> {
    override val descriptor = buildClassSerialDescriptor("dev.gitlive.firebase.firestore.Timestamp")
    override fun serialize(encoder: Encoder, value: Timestamp) = encoder.json().encodeJsonElement(value.toJson())
    override fun deserialize(decoder: Decoder) = decoder.json().decodeJsonElement().toTimestamp()
}

object BaseTimestampSerializer : KSerializer<BaseTimestamp> {
    override val descriptor = buildClassSerialDescriptor("dev.gitlive.firebase.firestore.BaseTimestamp")
    override fun serialize(encoder: Encoder, value: BaseTimestamp) = encoder.json().encodeJsonElement(
        when (value) { is Timestamp -> value.toJson(); Timestamp.ServerTimestamp -> JsonPrimitive(SERVER_TIMESTAMP) })
    override fun deserialize(decoder: Decoder): BaseTimestamp = decoder.json().decodeJsonElement()
        .let { if (it is JsonPrimitive && it.isString && it.content == SERVER_TIMESTAMP) Timestamp.ServerTimestamp else it.toTimestamp() }
}
