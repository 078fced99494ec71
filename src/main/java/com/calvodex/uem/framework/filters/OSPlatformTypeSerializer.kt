/*
 * Converts OSPlatformType to and from JSON. It is written as its int platformID and read from
 * either a numeric id or a platform name. deserialize tries the id first and then falls back to a
 * name lookup.
 */
package com.calvodex.uem.framework.filters

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive

/**
 * Servers send the platform either as its id (1, 2, 3) or as its name ("Windows"); both are
 * read, and the id is written.
 */
object OSPlatformTypeSerializer : KSerializer<OSPlatformType> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("OSPlatformType", PrimitiveKind.INT)

    override fun serialize(encoder: Encoder, value: OSPlatformType) {
        encoder.encodeInt(value.platformID)
    }

    override fun deserialize(decoder: Decoder): OSPlatformType {
        // A JSON decoder reads the raw element, so both a number and a string are accepted; other
        // decoders read a string.
        val primitive = (decoder as? JsonDecoder)?.decodeJsonElement()?.jsonPrimitive
        val content = primitive?.content ?: decoder.decodeString()
        val byId = (primitive?.intOrNull ?: content.toIntOrNull())?.let { id ->
            OSPlatformType.entries.firstOrNull { it.platformID == id }
        }
        // A number matching no platformID goes to the name lookup; if that also fails, an
        // IllegalArgumentException is thrown.
        return byId ?: OSPlatformType.setOSPlatformTypeByName(content)
            ?: throw IllegalArgumentException("Unknown platform: $content")
    }
}
