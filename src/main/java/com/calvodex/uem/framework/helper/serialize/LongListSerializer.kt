/*
 * Decodes a JSON array of numbers into List<Long>, and also accepts an empty JSON string as an
 * empty list. It reads the raw element before choosing a path, so it works only with a JSON
 * decoder. Encoding always writes an ordinary array of longs.
 */
package com.calvodex.uem.framework.helper.serialize

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonPrimitive

/**
 * A Kotlinx Serializable class to parse a json array to normal List<Long>.
 * An empty json string is parsed as an empty list.
 */
object LongListSerializer : KSerializer<List<Long>> {

    override val descriptor: SerialDescriptor = ListSerializer(String.serializer()).descriptor

    override fun serialize(encoder: Encoder, value: List<Long>) {
        ListSerializer(Long.serializer()).serialize(encoder, value)
    }

    override fun deserialize(decoder: Decoder): List<Long> {
        // Any non-JSON format fails here because decodeJsonElement exists only on JsonDecoder.
        val jsonDecoder = decoder as? JsonDecoder ?: throw SerializationException(
            "This class can be saved only by Json",
        )

        val element = jsonDecoder.decodeJsonElement()

        // "" yields an empty list, while null has the content "null" and falls through to the
        // exception.
        if (element is JsonPrimitive && element.content.isEmpty()) {
            return emptyList()
        }

        return when (element) {
            is JsonArray -> {
                // The element is decoded with the Json instance's own settings, so [1, 2] gives
                // [1L, 2L] and a non-numeric entry fails here.
                jsonDecoder.json.decodeFromJsonElement(ListSerializer(Long.serializer()), element)
            }

            else -> {
                throw SerializationException("Expected JSON array or empty string, but received: $element")
            }
        }
    }
}
