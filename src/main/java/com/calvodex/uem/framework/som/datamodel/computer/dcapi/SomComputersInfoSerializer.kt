/*
 * Maps SOMComputersInfoDCAPIModel to and from a plain JSON array by delegating to a list
 * serializer of ComputersInfo and wrapping or unwrapping its items.
 */
package com.calvodex.uem.framework.som.datamodel.computer.dcapi

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object SomComputersInfoSerializer : KSerializer<SOMComputersInfoDCAPIModel> {
    private val delegateSerializer = ListSerializer(ComputersInfo.serializer())

    /**
     * Reusing the list descriptor makes formats see the model as a list, not as a class with an
     * items field.
     */
    override val descriptor: SerialDescriptor = delegateSerializer.descriptor

    override fun deserialize(decoder: Decoder): SOMComputersInfoDCAPIModel {
        val itemList = decoder.decodeSerializableValue(delegateSerializer)
        return SOMComputersInfoDCAPIModel(items = itemList)
    }

    override fun serialize(encoder: Encoder, value: SOMComputersInfoDCAPIModel) {
        encoder.encodeSerializableValue(delegateSerializer, value.items)
    }
}
