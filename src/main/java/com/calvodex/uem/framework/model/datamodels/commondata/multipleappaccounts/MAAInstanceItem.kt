/*
 * Turns a JSON response into a list of app-account records by reading the APPACCOUNTS array one
 * element at a time. Each element is copied into a fresh instance, and any missing key is left as
 * an empty string or false. If parsing fails, the error is logged and the records built before the
 * failure are returned. The receiving instance's own fields are never read or changed.
 */
package com.calvodex.uem.framework.model.datamodels.commondata.multipleappaccounts

import com.calvodex.uem.framework.log.LogMaster
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

@Deprecated("Use MAAInstanceItemParseModel")
class MAAInstanceItem {

    var isDefaultAccount = false
    var appAccountEncodedName = ""
    var appAccountName = ""
    var appAccountEncodedId = ""
    var appAccountDescription = ""
    var appAccountLogoURL = ""
    var appAccountManagedCount = ""
    var appAccountCreatedTime = ""

    /**
     * Example: {"APPACCOUNTS":[{"APPACCOUNT_NAME":"A","isDefault":true},{}]} gives two items: the
     * first named "A" and default, the second with every field at its default.
     */
    fun parseJSON(response: String): List<MAAInstanceItem> {
        val maaList: MutableList<MAAInstanceItem> = mutableListOf()

        try {

            val jsonObject = Json.decodeFromString<JsonObject>(response)
            // A missing or non-array APPACCOUNTS throws, which ends in a logged error and an empty
            // list.
            val maaArray = jsonObject["APPACCOUNTS"]?.jsonArray
                ?: throw Exception("NO DATA FOUND FOR APP ACCOUNTS")

            for (count in 0 until maaArray.size) {
                // A non-object element throws and stops the loop, but earlier items are kept.
                val maaJo = maaArray[count].jsonObject
                val mAAModel = MAAInstanceItem()

                // containsKey only guards against an absent key; an array or object value makes
                // jsonPrimitive throw.
                mAAModel.appAccountEncodedName =
                    if (maaJo.containsKey("ENCODED_NAME")) maaJo["ENCODED_NAME"]?.jsonPrimitive!!.content else ""
                mAAModel.appAccountDescription =
                    if (maaJo.containsKey("DESCRIPTION")) maaJo["DESCRIPTION"]?.jsonPrimitive!!.content else ""
                mAAModel.appAccountLogoURL =
                    if (maaJo.containsKey("LOGO_URL")) maaJo["LOGO_URL"]?.jsonPrimitive!!.content else ""
                mAAModel.appAccountEncodedId =
                    if (maaJo.containsKey("ENCODED_ID")) maaJo["ENCODED_ID"]?.jsonPrimitive!!.content else ""
                mAAModel.appAccountName =
                    if (maaJo.containsKey("APPACCOUNT_NAME")) maaJo["APPACCOUNT_NAME"]?.jsonPrimitive!!.content else ""
                mAAModel.appAccountCreatedTime =
                    if (maaJo.containsKey("CREATED_TIME")) maaJo["CREATED_TIME"]?.jsonPrimitive!!.content else ""
                mAAModel.appAccountManagedCount =
                    if (maaJo.containsKey("MANAGED_DEVICES")) maaJo["MANAGED_DEVICES"]?.jsonPrimitive!!.content else ""
                // A value that is not a boolean literal throws here.
                mAAModel.isDefaultAccount =
                    if (maaJo.containsKey("isDefault")) maaJo["isDefault"]?.jsonPrimitive!!.boolean else false

                maaList.add(mAAModel)
            }
        } catch (e: Exception) {
            LogMaster.error("Error-MAAInstanceItemJSONParsing", e.toString())
        }
        return maaList
    }


}
