/*
 * Turns a raw error response string into a message for the user, or null when none can be shown.
 * The string is parsed as JSON, ErrorParser picks the code and description keys, and SnackBarData
 * maps the code's value to a string resource.
 */
package com.calvodex.patchmanagerplus.core.error

import android.content.Context
import com.calvodex.patchmanagerplus.core.snackbar.SnackBarData
import com.calvodex.uem.framework.log.LogMaster
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorParser
import com.calvodex.uem.patchcore.util.PatchCoreUtil
import org.json.JSONObject

object LocalErrorParser {

    fun String.checkIfErrorObjectIsAvailable(context: Context): String? {
        return try {
            val errorJsonObject = JSONObject(this)
            val code = ErrorParser.getCorrectErrorValueToParse(
                ErrorParser.TypeValueToCheck.CODE,
                with(PatchCoreUtil) { errorJsonObject.toKotlinxJsonObjectSafely() }
            )
            val errorToBeShown = code?.let {
                // A missing value under the code key falls back to this literal text before the
                // SnackBarData lookup.
                val errorValueFromCode = errorJsonObject.optString(it, "Unknown Error")
                val snackBarData = SnackBarData.checkIfErrorExistsInSnackBarData(errorValueFromCode)
                val message = context.getString(snackBarData.snackBarMessage)

                if (snackBarData.snackBarMessage == SnackBarData.UNKNOWN_ERROR.snackBarMessage) {
                    LogMaster.error("NewErrorToBeAddedInSnackBarData", errorJsonObject.toString())
                }
                message
            }

            // When no code key was found, errorToBeShown is null, which differs from the
            // unknown-error text, so the description is still checked. Only a mapped unknown error
            // skips this step and is returned as it is.
            if (errorToBeShown != context.getString(SnackBarData.UNKNOWN_ERROR.snackBarMessage)) {
                val description = ErrorParser.getCorrectErrorValueToParse(
                    ErrorParser.TypeValueToCheck.DESCRIPTION,
                    with(PatchCoreUtil) { errorJsonObject.toKotlinxJsonObjectSafely() }
                )
                if (description != null) {
                    // A description present in the response takes precedence; an invalid one yields no message
                    return if (ErrorParser.isValidErrorDescription(errorJsonObject.getString(description))) {
                        errorJsonObject.getString(description)
                    } else {
                        null
                    }
                }
            }
            errorToBeShown
        } catch (exception: Exception) {
            null
        }
    }
}
