/*
 * Turns an enum into a plain integer and back through two mapping lambdas supplied by the caller
 * or a subclass, so the number on the wire need not match the ordinal.
 */
package com.calvodex.uem.framework.helper.serialize

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

open class EnumAsIntSerializer<T : Enum<*>>(serialName: String, val serialize: (T) -> Int, val deserialize: (Int) -> T) :
    KSerializer<T> {

    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(serialName, PrimitiveKind.INT)

    override fun serialize(encoder: Encoder, value: T) {
        // Inside this method, serialize names the function-typed property, so this calls the
        // lambda rather than recursing.
        encoder.encodeInt(serialize.invoke(value))
    }

    override fun deserialize(decoder: Decoder): T {
        // The lambda alone decides what happens to a number that maps to no entry.
        return deserialize.invoke(decoder.decodeInt())
    }
}
