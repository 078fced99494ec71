/*
 * Turns an enum into a plain string and back through two caller-supplied lambdas, so the text on
 * the wire can differ from the constant's Kotlin name.
 */
package com.calvodex.uem.framework.helper.serialize

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

open class EnumAsStringSerializer<T : Enum<*>>(
    serialName: String,
    val serialize: (T) -> String,
    val deserialize: (String) -> T,
) : KSerializer<T> {

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(serialName, PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: T) {
        encoder.encodeString(serialize.invoke(value))
    }

    override fun deserialize(decoder: Decoder): T {
        // Any unknown string is handled or rejected by the supplied lambda, not here.
        return deserialize.invoke(decoder.decodeString())
    }
}
