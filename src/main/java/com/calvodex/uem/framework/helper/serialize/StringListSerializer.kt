/*
 * Decodes a JSON field into List<String> and accepts a real array, an empty string, or one string
 * of comma-separated values. It reads the raw element first, so it needs a JSON decoder. Encoding
 * always writes an ordinary string array, so a comma string that was read in is written back as an
 * array.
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
 * A Kotlinx Serializable class to parse comma separated values from json string to normal List<String>.
 * If it receives proper json array, it will parse it with the help of default list serializer
 */
object StringListSerializer : KSerializer<List<String>> {

    override val descriptor: SerialDescriptor = ListSerializer(String.serializer()).descriptor

    override fun serialize(encoder: Encoder, value: List<String>) {
        ListSerializer(String.serializer()).serialize(encoder, value)
    }

    override fun deserialize(decoder: Decoder): List<String> {
        val jsonDecoder = decoder as? JsonDecoder ?: throw SerializationException(
            "This class can be saved only by Json",
        )

        val element = jsonDecoder.decodeJsonElement()

        if (element is JsonPrimitive && element.content.isEmpty()) {
            return emptyList()
        }

        // "a, b ,c" gives ["a","b","c"]; each piece is trimmed but empty pieces are kept, so
        // "a,,b" gives ["a","","b"].
        if (element is JsonPrimitive && element.content.isNotEmpty() && element.content.contains(",")) {
            return element.content.split(",").map { it.trim() }
        }

        // Any other primitive becomes a one-item list, untrimmed: 5 gives ["5"] and null gives
        // ["null"].
        if (element is JsonPrimitive && element.content.isNotEmpty() && !element.content.contains(",")) {
            return listOf(element.content)
        }

        // Every primitive has returned above, so only arrays and objects reach here, and objects
        // throw.
        return when (element) {
            is JsonArray -> {
                jsonDecoder.json.decodeFromJsonElement(ListSerializer(String.serializer()), element)
            }
            else -> {
                throw SerializationException("Expected JSON array or empty string, but received: $element")
            }
        }
    }
}
