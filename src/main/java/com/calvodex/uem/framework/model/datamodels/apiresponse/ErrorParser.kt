/*
 * Turns server error bodies into Enums.Error values and ErrorModel wrappers. JSON text is decoded
 * with kotlinx.serialization. getCorrectErrorValueToParse picks which of several key spellings
 * holds the code and the description, and getErrorObject maps the code through errorHashMap,
 * falling back to UNKNOWN_ERROR. The parsed code, description and raw body are then written onto
 * the chosen enum entry. Shared defaults built from defaultErrorHandler serve the failure paths,
 * and toErrorHandler flattens an ErrorModel into ErrorHandler.
 */
package com.calvodex.uem.framework.model.datamodels.apiresponse

import com.calvodex.uem.framework.helper.Enums
import com.calvodex.uem.framework.log.LogMaster
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive

object ErrorParser {

    /**
     * One instance is created on first use and reused: the failure path of
     * validateResponseForError(String) and defaultErrorForFailedValidation return this same
     * object, not a copy.
     */
    val defaultErrorHandler: ErrorModel by lazy {
        ErrorModel()
    }

    /**
     * Without the rename, the property getter and getDefaultErrorForFailedValidation() would both
     * compile to the same JVM method signature.
     */
    @get:JvmName("defaultErrorForFailedValidation")
    val defaultErrorForFailedValidation: Pair<Boolean, ErrorModel> by lazy {
        Pair(
            first = false,
            second = defaultErrorHandler
        )
    }

    fun getDefaultErrorForFailedValidation(): Pair<Boolean, ErrorModel> = defaultErrorForFailedValidation

    val noInternetError = defaultErrorHandler.copy(
                            httpError = HttpError(
                                400,
                                "No internet connection found")
                        )

    val errorHashMap : HashMap<String, Enums.Error> by lazy {
        // associateBy returns a LinkedHashMap, which is a HashMap, so the cast holds; if two
        // entries share an errorCode, the later entry wins.
        Enums.Error.entries.associateBy { it.errorCode } as HashMap<String, Enums.Error>
    }

    //to get the error object from the string parsed from the error
    fun getErrorObject(errorCode : String) : Enums.Error {
        return errorHashMap[errorCode] ?: Enums.Error.UNKNOWN_ERROR
    }

    /**
     * Returns a new pair holding a copy of defaultErrorHandler on every call, so setting
     * serverError here leaves defaultErrorHandler's own field unchanged.
     */
    fun appendErrorDescForDefaultError(errorCode : String?, errorDesc: String?): Pair<Boolean, ErrorModel> {
        // Fields that later lines set on serverError are set on the enum constant itself, so they
        // are visible through every reference to that constant.
        val errorResponse = Pair(false, defaultErrorHandler.copy())
        var erroObj : Enums.Error = Enums.Error.UNKNOWN_ERROR
        if(!errorCode.isNullOrEmpty())
            erroObj = getErrorObject(errorCode)
        errorResponse.second.serverError = erroObj
        // Example: ("X99", "Timeout") with X99 unmapped gives UNKNOWN_ERROR carrying errorCode
        // "X99", apiErrorDescription "Timeout" and actualError "Timeout"; a null or empty code
        // leaves errorCode "".
        if(erroObj == Enums.Error.UNKNOWN_ERROR){
            errorResponse.second.serverError.errorCode = errorCode ?: ""
            errorResponse.second.serverError.apiErrorDescription = errorDesc ?: ""
        }
        errorResponse.second.serverError.actualError = errorDesc ?: ""
        return errorResponse
    }


    /**
     * Returns the name of the matching key, such as "errorCode", not its value; returns null when
     * no key matches or the text is not a JSON object.
     */
    fun String.getErrorCodeFromMessage(): String? {
        try {
            val jsonBody: JsonObject = Json.decodeFromString<JsonObject>(this)
            return getCorrectErrorValueToParse(TypeValueToCheck.CODE, jsonBody)
        }catch (ex : Exception) {
            LogMaster.error("FindErrorCodeInMessageExc", ex.message ?: "Exception null")
        }
        return null
    }

    //Conversion of error ErrorModel to ErrorHandler
    fun ErrorModel.toErrorHandler(): ErrorHandler{
        // Only these three fields are filled; the additional* fields keep their defaults.
        return ErrorHandler(
            errorCode = this.httpError.statusCode,
            errorDescription = this.httpError.responseErrorMessage,
            actualError = this.serverError.actualError
        )
    }

    /**
     * Renamed so this overload and the extension, which both take an ErrorModel, do not clash on
     * the JVM.
     */
    @JvmName("toErrorHandlerOf")
    fun toErrorHandler(errorModel: ErrorModel): ErrorHandler = errorModel.toErrorHandler()


    fun validateResponseForError(jsonString : String): ErrorModel {
        return try {
            // Decoding or jsonPrimitive failures are caught here; the JsonObject overload itself
            // lets them propagate.
            validateResponseForError(Json.decodeFromString<JsonObject>(jsonString))
        }catch (ex : Exception) {
            LogMaster.error("ErrorResponseValidation", ex.message ?: "")
            defaultErrorHandler
        }
    }

    //To get the proper error from the repsonse
    fun validateResponseForError(json : JsonObject): ErrorModel {

        val errorcodeToParse = getCorrectErrorValueToParse(TypeValueToCheck.CODE, json)
        val errorDescToParse = getCorrectErrorValueToParse(TypeValueToCheck.DESCRIPTION, json)
        
        // containsKey already proved the key exists, but jsonPrimitive throws if the value is an
        // object or array; a JSON null becomes the text "null". Example:
        // {"errorCode":"E12","errorMsg":"Bad"} gives "E12" and "Bad".
        val errorCode = errorcodeToParse?.let { json[it]?.jsonPrimitive!!.content } ?: ""
        val errorDesc = errorDescToParse?.let{ json[it]?.jsonPrimitive!!.content } ?: ""
        var erroObj : Enums.Error = Enums.Error.UNKNOWN_ERROR
        if(errorCode.isNotEmpty()){
            erroObj = getErrorObject(errorCode)
            if(erroObj == Enums.Error.UNKNOWN_ERROR){
                erroObj.errorCode = errorCode
            }
            erroObj.apiErrorDescription = errorDesc
        }
        // The whole body is stored, even when no code was found.
        erroObj.actualError = json.toString()
        return ErrorModel(erroObj)
    }


    fun parseError(actualError: String): Enums.Error {
        var erroObj : Enums.Error = Enums.Error.UNKNOWN_ERROR
        try {
            val json = Json.decodeFromString<JsonObject>(actualError)
            val errorcodeToParse = getCorrectErrorValueToParse(TypeValueToCheck.CODE, json)
            val errorDescToParse = getCorrectErrorValueToParse(TypeValueToCheck.DESCRIPTION, json)

            val errorCode = errorcodeToParse?.let { json[it]?.jsonPrimitive!!.content } ?: ""
            val errorDesc = errorDescToParse?.let{ json[it]?.jsonPrimitive!!.content } ?: ""

            // An empty code has no map entry, so it resolves to UNKNOWN_ERROR; ifEmpty then keeps
            // that entry's current errorCode.
            erroObj = getErrorObject(errorCode)
            if(erroObj == Enums.Error.UNKNOWN_ERROR){
                erroObj.errorCode = errorCode.ifEmpty {
                    erroObj.errorCode
                }
            }
            erroObj.apiErrorDescription = errorDesc
            erroObj.actualError = actualError
        }catch (ex : Exception) {
            LogMaster.error("SerializationException in SeverError", ex.message ?: ex.toString())
            // Every throwing call comes before getErrorObject, so erroObj is still UNKNOWN_ERROR
            // when this catch runs.
            erroObj.actualError = actualError
        }
        return erroObj
    }


    enum class TypeValueToCheck{
        CODE,
        DESCRIPTION
    }

    /**
     * The first matching key in listed order wins, and matching is exact and case-sensitive. If
     * both "error_code" and "errorCode" are present, "error_code" is used.
     */
    fun getCorrectErrorValueToParse(typeValueToCheck: TypeValueToCheck, json: JsonObject): String?{
        return when(typeValueToCheck){
            TypeValueToCheck.CODE -> {
                when{
                    json.containsKey("error_code") -> "error_code"
                    json.containsKey("errorcode") -> "errorcode"
                    json.containsKey("errorCode") -> "errorCode"

                    else -> null
                }
            }
            TypeValueToCheck.DESCRIPTION -> {
                when{
                    json.containsKey("error_description") -> "error_description"
                    json.containsKey("errordescription") -> "errordescription"
                    json.containsKey("errorDescription") -> "errorDescription"
                    json.containsKey("errorMsg") -> "errorMsg"
                    json.containsKey("errormsg") -> "errormsg"
                    json.containsKey("error_msg") -> "error_msg"

                    else -> null
                }
            }
        }
    }

    fun isValidErrorDescription(errorDescription: String): Boolean{
        // Accepts 1 to 100 characters from letters, digits, parentheses, underscore, period,
        // comma, space, slash, exclamation mark and hyphen. An empty string fails, "Invalid PIN (3
        // left)." passes, and "Bad: x" fails on the colon.
        val alphaRegex = "^[a-zA-Z0-9()_., /!-]{1,100}$".toRegex()
        return alphaRegex.matches(errorDescription)
    }
}
