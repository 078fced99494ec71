/*
 * Turns JSON error bodies into user-facing text. Key lookup tries several spellings of the code
 * and description fields. checkIfErrorObjectIsAvailable maps the code to a SnackBarData message
 * and logs codes that fall back to the unknown error. A valid description can override the mapped
 * message. Malformed JSON yields null.
 */
package com.calvodex.uem.laaf.util.ui

import android.content.Context
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorParser
import com.calvodex.uem.laaf.snackbar.SnackBarData
import org.json.JSONObject

object UiUtil {

    enum class TypeValueToCheck {
        CODE, DESCRIPTION
    }

    /**
     * Returns the first matching key name, not its value, checking spellings in the listed order.
     * For example, an object holding both "errorcode" and "errorCode" yields "errorcode". Null
     * means no known key is present.
     */
    fun getCorrectErrorValueToParse(
        typeValueToCheck: TypeValueToCheck, jsonObject: JSONObject
    ): String? {
        return when (typeValueToCheck) {
            TypeValueToCheck.CODE -> {
                when {
                    jsonObject.has("error_code") -> "error_code"
                    jsonObject.has("errorcode") -> "errorcode"
                    jsonObject.has("errorCode") -> "errorCode"
                    else -> null
                }
            }

            TypeValueToCheck.DESCRIPTION -> {
                when {
                    jsonObject.has("error_description") -> "error_description"
                    jsonObject.has("errordescription") -> "errordescription"
                    jsonObject.has("errorDescription") -> "errorDescription"
                    jsonObject.has("errorMsg") -> "errorMsg"
                    else -> null
                }
            }
        }
    }

    /**
     * Returns the key name found for the code, not the code itself; unparsable text is logged and
     * gives null.
     */
    fun getErrorCodeFromMessage(message: String): String? {
        return try {
            val JSONObject = JSONObject(message)
            getCorrectErrorValueToParse(TypeValueToCheck.CODE, JSONObject)
        } catch (e: Exception) {
            LogMaster.error("FindErrorCodeInMessageExc", "${e.message ?: "Exception null"}")
            null
        }
    }

    fun checkIfErrorObjectIsAvailable(message: String, context: Context): String? {
        return try {
            val JSONObject = JSONObject(message)
            val error = getCorrectErrorValueToParse(TypeValueToCheck.CODE, JSONObject)
            // This is null when the object has no code key. The later comparison then treats null
            // as not unknown, so a description can still be returned.
            val snackBarMsg = error?.let {
                val snackBarDataValue = JSONObject.optString(
                    error, "Unknown Error"
                )
                val snackBarData =
                    if (snackBarDataValue == SnackBarData.PROD_LICENSE_EXPIRED.snackBarCode) {
                        SnackBarData.PROD_LICENSE_EXPIRED
                    } else {
                        val modifiedSnackBarDataValue = JSONObject.optString(
                            error, "Unknown Error"
                        )
                        SnackBarData.checkIfErrorExistsInSnackBarData(modifiedSnackBarDataValue)
                    }
                val snackBarMessage = context.getString(snackBarData.snackBarMessage)
                // Logs the whole object whenever the result carries the unknown-error message, so
                // unmapped codes show up in logs.
                if (snackBarData.snackBarMessage == SnackBarData.UNKNOWN_ERROR.snackBarMessage) {
                    LogMaster.error(
                        "NewErrorToBeAddedInSnackBarData", "${JSONObject.toString()}"
                    )
                }
                snackBarMessage
            }

            // Unless the message is the generic unknown error, a description key in the object takes precedence
            if (snackBarMsg != context.getString(SnackBarData.UNKNOWN_ERROR.snackBarMessage)) {
                val description =
                    getCorrectErrorValueToParse(TypeValueToCheck.DESCRIPTION, JSONObject)
                if (description != null) {
                    val errorDescription = JSONObject.getString(description)
                    // A description that ErrorParser rejects makes the whole call return null,
                    // even when a mapped message exists.
                    return if (ErrorParser.isValidErrorDescription(errorDescription)) {
                        JSONObject.getString(description)
                    } else null
                }
            }
            snackBarMsg
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Removes every occurrence of key, not just a leading one. For example, "a.b.a".stripKeys("a")
     * gives ".b.".
     */
    fun String.stripKeys(key: String): String {
        return this.replace(key, "")
    }
}
