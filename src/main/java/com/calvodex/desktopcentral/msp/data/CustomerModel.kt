/*
 * Parses customers from JSON and keeps the raw customers array as a string in private shared
 * preferences. Reading it back wraps the stored array in a new customers object, so one parser
 * serves both the network answer and the stored copy. An instance holds one customer; the list
 * methods read nothing from the instance they are called on.
 */
package com.calvodex.desktopcentral.msp.data

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject
import java.io.Serializable

/**
 * An MSP customer as the customers API (/dcapi/customers) gives it. The last list fetched is kept
 * in the app's preferences, so the drawer and the current customer are known after a restart.
 */
class CustomerModel : Serializable {
    var customerId: String? = null
    var customerName: String = ""
    var customerLogoPath: String? = null
    var companyname: String = ""
    var description: String = ""
    var customerEmail: String = ""
    var webUrl: String = ""
    var address: String = ""
    var city: String = ""
    var postalCode: String = ""
    var state: String = ""
    var country: String = ""
    var phoneNo: String = ""
    var fax: String = ""

    private fun from(json: JSONObject) = apply {
        // An empty or missing id or logo becomes null, while the other text fields keep an empty
        // string.
        customerId = json.optString("customerId").ifEmpty { null }
        customerName = json.optString("customerName")
        customerLogoPath = json.optString("customerLogo").ifEmpty { null }
        companyname = json.optString("companyName")
        description = json.optString("description")
        customerEmail = json.optString("email")
        webUrl = json.optString("webUrl")
        address = json.optString("address")
        city = json.optString("city")
        postalCode = json.optString("postalCode")
        state = json.optString("state")
        country = json.optString("country")
        phoneNo = json.optString("phoneNo")
        fax = json.optString("fax")
    }

    /** The customers of an answer: {"customers": [...]}. */
    fun parseJson(response: JSONObject?): ArrayList<CustomerModel> {
        val customers = response?.optJSONArray("customers") ?: JSONArray()
        // Array entries that are not objects are dropped, so the result can be shorter than the
        // array.
        return ArrayList((0 until customers.length()).mapNotNull { customers.optJSONObject(it)?.let { c -> CustomerModel().from(c) } })
    }

    fun storeCustomerData(response: JSONObject?, context: Context) {
        // A null answer, or one without a customers array, leaves the stored list as it was rather
        // than clearing it.
        val customers = response?.optJSONArray("customers") ?: return
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(KEY, customers.toString()).apply()
    }

    fun getCustomerData(context: Context): ArrayList<CustomerModel> {
        // Before anything is stored the result is an empty list; a stored string that is not a
        // JSON array makes JSONArray throw.
        val stored = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(KEY, null) ?: return ArrayList()
        return parseJson(JSONObject().put("customers", JSONArray(stored)))
    }

    companion object {
        private const val PREFERENCES = "dc_msp_customers"
        private const val KEY = "customers"
    }
}
