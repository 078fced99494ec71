package com.calvodex.uem.framework.helper.serialize

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * A Kotlinx Serializable class to parse JSON objects with heterogeneous values
 * (e.g., strings, numbers, booleans) into a Map<String, String>.
 *
 * It explicitly converts all values to Strings during deserialization.
 */
object StringMapSerializer : KSerializer<Map<String, String>> {

    /**
     * Descriptor representing the structure of the serialized data.
     * For a Map<String, String>, it conceptually behaves like a class
     * where fields are dynamically added (the keys of the map).
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("StringMap")

    /**
     * Values are always written back as JSON strings, so numbers and booleans read in come back
     * out quoted.
     */
    override fun serialize(encoder: Encoder, value: Map<String, String>) {
        val json = JsonObject(value.mapValues { JsonPrimitive(it.value) })
        encoder.encodeSerializableValue(JsonObject.serializer(), json)
    }

    override fun deserialize(decoder: Decoder): Map<String, String> {
        val jsonDecoder = decoder as? JsonDecoder
            ?: throw SerializationException("This serializer can only be used with JSON.")

        // Any non-object top-level value, including an array, throws.
        val jsonElement = jsonDecoder.decodeJsonElement()
        val jsonObject = jsonElement as? JsonObject
            ?: throw SerializationException("Expected a JSON object.")

        // Explicitly convert all values to String, regardless of their original JSON type.
        // This is the core of making this serializer robust to mixed-type JSON objects.
        return jsonObject.entries.filter { it.value !is JsonNull }.associate {
            // Primitives give their content: 5 becomes "5", and a string is unescaped,
            // so "a\"b" becomes a"b. Nested objects keep their JSON
            // text, and null entries are left out.
            it.key to ((it.value as? JsonPrimitive)?.content ?: it.value.toString())
        }
    }
}
