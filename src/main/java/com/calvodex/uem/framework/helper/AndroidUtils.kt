/*
 * A stateless helper object that formats timestamps and durations, turns JSON objects and query
 * strings into maps, parses and truncates numeric strings, checks permissions and platform
 * features, and opens security settings screens. The float helpers form a chain:
 * getFloatValuesFromString normalises commas, validates with isStringFloat, then truncates with
 * roundFloatToTwoDigits. The settings launchers fall back from the new-password screen to the
 * security screen, and only then to the optional error listener. Several methods catch exceptions
 * and return a default value instead of throwing.
 */
package com.calvodex.uem.framework.helper

import android.app.Activity
import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import androidx.core.app.ActivityCompat
import com.calvodex.uem.framework.log.LogMaster
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import kotlin.reflect.KParameter
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import org.json.JSONObject

object AndroidUtils {

    // Returns "-" for timestamps that are unset or too small to be meaningful
    fun convertLongToTimeStamp(timeInMs: Long,outputTimeFormat:String?=null): String {
        if (timeInMs <= 1000L) {
            return "-"
        }
        return try {
            val dateInMillis:Date = Date(timeInMs)
            val locale:Locale=Locale.getDefault()
            // A null format uses the default pattern; an invalid custom pattern throws inside the
            // try, and the catch formats with the default pattern.
            outputTimeFormat?.let {
                SimpleDateFormat(outputTimeFormat, locale).format(dateInMillis)
            }?: SimpleDateFormat("dd-MMM-yyyy 'at' hh:mm a", locale).format(dateInMillis)

        }catch (e:Exception){
            SimpleDateFormat("dd-MMM-yyyy 'at' hh:mm a", Locale.getDefault()).format(Date(timeInMs))
        }
    }

    /**
     * Returns null when either timestamp is 0; integer division drops partial seconds.
     */
    fun calcTimeDifference(startTime: Long, endTime: Long,fullFormatOfTimeNeeded:Boolean=false): String? {
        if (startTime != 0L &&  endTime != 0L) {
            val milliSecToSec = (endTime - startTime) / 1000
            val seconds = milliSecToSec % 60
            // Example: a 3725000 ms difference gives 3725 s, so seconds 5, minutes 125 / 60 = 2
            // and hours 1, which yields "1 Hr", or "1:2:5" in full format with no zero padding.
            val minutes = milliSecToSec % 3600 / 60
            val hours = milliSecToSec / 3600

            if(fullFormatOfTimeNeeded){
                return "$hours:$minutes:$seconds"
            }

            // Only the largest nonzero unit is reported; a difference under one second falls
            // through to "0:0:0".
            return if (hours > 0) {
                if (hours == 1L) "$hours Hr" else "$hours Hrs"
            } else if (minutes > 0) {
                if (minutes == 1L) "$minutes Min" else "$minutes Mins"
            } else if (seconds > 0) {
                "$seconds Secs"
            } else {
                "$hours:$minutes:$seconds"
            }
        }
        return null
    }

    fun getMobileDeviceName(context: Context): String? {
        return try {
            // The setting can be unset, in which case the result is null rather than the
            // placeholder.
            Settings.Global.getString(context.contentResolver, Settings.Global.DEVICE_NAME)
        } catch (e: Exception) {
            "Unknown_device_name"
        }
    }

    fun isExplicitAppIntentSupported(context: Context, intent: Intent): Boolean {
        // Flags 0 applies no filtering; true means at least one activity can resolve the intent.
        return context.packageManager.queryIntentActivities(intent, 0).isNotEmpty()
    }

    fun jsonToMap(jsonObject: JSONObject): HashMap<String, String> {
        val map = HashMap<String, String>()

        val keys = jsonObject.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            // opt returns null only for a missing key; a JSON null is a non-null sentinel and is
            // stored as its text.
            var value = jsonObject.opt(key)
            if (value is JSONObject) {
                // Nested objects are flattened into the string form of a HashMap, so {"a":{"b":1}}
                // stores a -> "{b=1}"; arrays keep their JSON text.
                value = jsonToMap(value)
            }
            if (value != null) {
                map[key] = value.toString()
            }
        }
        return map
    }

    fun roundFloatToTwoDigits(storageValue: Float): Float {
        val df = DecimalFormat("#.##", DecimalFormatSymbols(Locale.US))
        // RoundingMode.DOWN truncates: 3.149 becomes "3.14". DecimalFormat uses US symbols,
        // so the output always uses a dot that toFloat accepts.
        df.roundingMode = RoundingMode.DOWN
        try {
            // RoundingMode.DOWN moves toward zero, so -3.149 becomes -3.14; any value that can't
            // be parsed back returns 0.
            return df.format(storageValue).toFloat()
        } catch (ex: Exception) {
            LogMaster.info("InRoundFloatToTwoDigits", "NotAbleToParse$storageValue")
            return 0.0f
        }
    }

    fun isStringFloat(floatValueStr: String?): Boolean {
        floatValueStr?.removePrefix("-")?.run {
            // The leading minus is already stripped, so the optional sign group only matches a
            // second "-". A comma is not accepted here; getFloatValuesFromString normalises it first.
            val regex = Regex("^(-)?[0-9]{0,}((\\.){1}[0-9]{1,}){0,1}$")
            // Empty input, or input that was only "-", returns false; the fraction needs a digit
            // after the dot, so "5." fails while ".5" passes.
            return if (isNullOrEmpty()) false
            else regex.matches(this)
        }
        return false
    }

    fun getFloatValuesFromString(floatValueStr: String): Float {
        var floatValue = 0.0f
        // Validation runs on the comma-normalised copy, so "3,759" passes, parses as 3.759 and
        // truncates to 3.75; anything that fails returns 0.0.
        if (isStringFloat(floatValueStr.replace(',', '.'))) {
            try {
                floatValue = if (floatValueStr.contains(",")){
                    roundFloatToTwoDigits(floatValueStr.replace(',','.').toFloat())
                }else {
                    roundFloatToTwoDigits(floatValueStr.toFloat())
                }
            } catch (ex: Exception) {
                LogMaster.info("InDeviceDetailsFloatParsing", "NotAbleToParse$floatValueStr")
            }
        }
        return floatValue
    }

    fun openDeviceLockSettings(activity: Activity, errorListener: ((String) -> Unit)? = null) {
        try {
            val intentChange = Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD)
            // If no activity handles this action, startActivity throws and the catch falls back to
            // the security settings screen.
            activity.startActivity(intentChange)
        } catch (e: Exception) {
            openDeviceSettings(activity, errorListener)
            LogMaster.info("NoActivityFoundSetPwd", "$e")
        }
    }

    fun openDeviceSettings(activity: Activity, errorListener: ((String) -> Unit)? = null) {
        try {
            activity.startActivity(Intent(Settings.ACTION_SECURITY_SETTINGS))
        } catch (e: Exception) {
            // The listener is reached only after both screens fail to open.
            errorListener?.invoke("$e")
            LogMaster.info("NoActivityFoundSettings", "$e")
        }
    }

    fun extractParamValues(paramStr: String): MutableMap<String,String>{
        val paramsMap = mutableMapOf<String,String>()
        // Pairs without exactly one "=" are dropped, so "a=1&b&c=2=3" yields only a=1; later
        // duplicate keys overwrite earlier ones, and values are not URL-decoded.
        paramStr.split("&").forEach {
            val keyValArr = it.split("=")
            if(keyValArr.size==2) {
                paramsMap[keyValArr[0]] = keyValArr[1]
            }
        }
        return paramsMap
    }

    fun checkPermission(context: Context, permission:String): Boolean {
        return ActivityCompat.checkSelfPermission(
            context, permission
        ) == PackageManager.PERMISSION_GRANTED
    }

    inline fun <reified T : Any> T.mergeWith(other: T): T {
        // The function is inline with a reified T so that T::class can be read at runtime;
        // constructor parameters are matched to properties by name.
        val constructor = T::class.primaryConstructor
            ?: throw IllegalArgumentException("Class must have a primary constructor")

        val args = mutableMapOf<KParameter, Any?>()
        for (param in constructor.parameters) {
            // Parameters without a matching property are left out so their defaults apply
            val prop = T::class.memberProperties.find { it.name == param.name } ?: continue
            val thisValue = prop.get(this)
            val otherValue = prop.get(other)
            args[param] = otherValue ?: thisValue // use 'other' if non-null
        }

        // A parameter left out that has no default makes callBy throw.
        return constructor.callBy(args)
    }

    fun isRunningOnChromeOs(context: Context):Boolean {
        return try {
            // Either of these two feature flags counts as Chrome OS.
            context.packageManager.hasSystemFeature("org.chromium.arc")
                    || context.packageManager.hasSystemFeature("org.chromium.arc.device_management")
        }catch (e:Exception){
            LogMaster.error("AndroidUtils", "checking Chrome OS $e")
            false
        }
    }

    fun JSONObject.toKotlinxJsonObjectSafely(): JsonObject {
        return try {
            // Round-trips through JSON text; any parse failure yields an empty object instead of
            // an exception.
            Json.parseToJsonElement(toString()).jsonObject
        } catch (e: Exception) {
            JsonObject(emptyMap())
        }
    }
}
