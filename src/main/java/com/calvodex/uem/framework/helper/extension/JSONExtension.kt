/*
 * Adds lenient readers over kotlinx.serialization JSON trees. Each opt helper returns a value only
 * when the key exists and holds the expected JSON type; otherwise it returns null or the caller's
 * default instead of throwing. isNull treats a missing key and an explicit JSON null alike, and
 * the string, int and boolean readers check it first. The @JvmName functions expose two of the
 * extensions as plain functions under distinct JVM names.
 */
package com.calvodex.uem.framework.helper.extension

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.intOrNull

object JSONExtension {

    /**
     * Parses only to test validity and discards the result; any exception from malformed input
     * yields false.
     */
    fun JsonElement.Companion.isParsableJSONElement(targetStr : String) : Boolean{

        try {
            Json.parseToJsonElement(targetStr)
            return  true
        }catch (ex: Exception){
            return false
        }
    }

    /**
     * Returns null if the receiver is not an object, the key is missing, or the value is not an
     * object.
     */
    fun JsonElement.optJsonObject(key: String): JsonObject? {
        return (this as? JsonObject)?.get(key) as? JsonObject
    }

    fun JsonElement.optJsonArray(key: String): JsonArray? {
        return (this as? JsonObject)?.get(key) as? JsonArray
    }

    fun JsonObject.has(key: String): Boolean {
        return this.containsKey(key)
    }

    fun JsonObject.isNull(key: String) : Boolean{

        val value = this[key]
        return value == null || value is JsonNull
    }

    @JvmName("isNullOf")
    fun isNull(jsonObject: JsonObject, key: String): Boolean = jsonObject.isNull(key)

    @JvmName("optStringValueOf")
    fun optStringValue(jsonObject: JsonObject, key: String, defaultValue: String = ""): String =
        jsonObject.optStringValue(key, defaultValue)

    fun JsonObject.optStringValue(key: String, defaultValue: String = "") : String{

        val value = this[key]
        // Only quoted JSON strings count, so a number such as 5 returns the default rather than
        // "5".
        return if (!this.isNull(key) && value is JsonPrimitive && value.isString) {
                        value.content
                    } else {
                        defaultValue
                   }
    }

    fun JsonObject.optIntValue(key: String, defaultValue: Int = 0) : Int{

        val value = this[key]

        // Quoted numbers such as "5" are rejected. A number that is not a whole Int, such as 2.5
        // or one beyond Int range, makes intOrNull null, so the default is returned.
        return if (!this.isNull(key) && value is JsonPrimitive && !value.isString) {
            value.intOrNull ?: defaultValue
        } else {
            defaultValue
        }
    }

    fun JsonObject.optBoolValue(key: String, defaultValue: Boolean = false) : Boolean{

        val value = this[key]

        // Only a true or false literal parses, so a number such as 1 or a quoted "true" returns
        // the default.
        return if (!this.isNull(key) && value is JsonPrimitive && !value.isString) {
            value.booleanOrNull ?: defaultValue
        } else {
            defaultValue
        }
    }

}
