/*
 * Decodes a rates field into a string-to-string map, tolerating a JSON array where an object is
 * expected.
 */
package com.fenranor.exchange.domain.model

import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonTransformingSerializer

object RatesSerializer : JsonTransformingSerializer<Map<String, String>>(MapSerializer(String.serializer(), String.serializer())) {
    /**
     * Reshapes the raw element before the map serializer reads it; objects pass through unchanged,
     * while a string, number or null fails with SerializationException.
     */
    override fun transformDeserialize(element: JsonElement): JsonElement {
        return when {
            element is JsonObject -> element
            element is JsonArray -> JsonObject(emptyMap()) // Any array is read as an empty map
            else -> throw SerializationException("Unexpected JSON type for rates")
        }
    }
}
