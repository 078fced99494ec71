/*
 * Converts DCCustomersParseModel to and from a list of DCCustomerInfo, using the same element
 * serializer in both directions so encoded output decodes back to an equal model.
 */
package com.calvodex.uem.framework.model.datamodels.commondata.msp

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

// The model is encoded as a bare list of customers, not as an object.
object DCCustomersSerializer : KSerializer<DCCustomersParseModel> {

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("DCCustomersParseModel")

    override fun serialize(encoder: Encoder, value: DCCustomersParseModel) {
        encoder.encodeSerializableValue(ListSerializer(DCCustomerInfo.serializer()), value.customers)
    }

    override fun deserialize(decoder: Decoder):DCCustomersParseModel {
        // The input must be an array; an empty array gives a model with an empty list, and
        // anything else makes the decoder throw.
        val list = decoder.decodeSerializableValue(ListSerializer(DCCustomerInfo.serializer()))
        return DCCustomersParseModel(list)
    }
}
