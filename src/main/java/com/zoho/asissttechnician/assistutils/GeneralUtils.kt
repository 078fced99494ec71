/*
 * Stateless device and network helpers. They check connectivity and label the network type through
 * the system ConnectivityManager, guess a China region from time zone and locale, and read app
 * version and device name strings from the package manager and Build fields. They also build an
 * app-store link from session identifiers and find a local IP by walking the network interfaces.
 * Most helpers catch failures and return a fallback such as "", "NA" or null; isChina and the
 * locale check do not. Nothing is stored between calls, so any order of calls works.
 */
package com.zoho.asissttechnician.assistutils

import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.LocaleList
import android.util.Log
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.util.Collections
import java.util.Locale
import java.util.TimeZone

object GeneralUtils {
    /**
     * Get the current network status
     *
     * @param activity The android context
     */
    fun isNetAvailable(activity: Context):Boolean {
        // Returns false when no network is active, and also when one is active but not connected.
        val connectivityManager =
            activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }

    /**
     * Get the network type
     *
     * @param activity The android context
     */
    fun getNetworkType(activity: Context): String {
        // If no network is active, both parts print as "null", giving "null null"; any exception
        // yields an empty string instead.
        return try{
            val activeNetworkInfo = (activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
            "${activeNetworkInfo?.typeName} ${activeNetworkInfo?.subtypeName}"
        }catch (e:Exception){
            e.printStackTrace()
            ""
        }
    }

    fun isChina(context: Context):Boolean{
        // True when the default zone's display name is exactly this text; otherwise the result
        // depends on the locale country check.
        return if("China Standard Time"==TimeZone.getDefault().displayName){
            true
        } else if(isDeviceInChineseLanguage(context)) true else false
    }

    fun isDeviceInChineseLanguage(context: Context): Boolean {
            // From API N the first entry of the configured locale list is used, and older versions
            // read the single configuration locale. Only the country code is compared, so the
            // language itself does not matter.
            if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.N){
                val configuration = context.resources.configuration
                val locales: LocaleList = configuration.locales
                if(locales[0].country == Locale.CHINA.country){
                    return true
                }
            }else{
                val deviceDefaultLocale = context.resources.configuration.locale.country
               if(deviceDefaultLocale == Locale.CHINA.country){
                   return true
               }
            }
        return false
    }

    /**
     *
     * @param context on which getAppVersionName is trigger from
     *
     * @sample getAppVersionName(context:Context)
     */

    fun getAppVersionName(context: Context):String{
        return try {
            // Falls back to "NA" only when the package lookup throws NameNotFoundException.
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            "NA"
        }
    }

    /**
     *
     * @param context on which getAppVersionCode is trigger from
     *
     * @sample getAppVersionCode(context:Context)
     */

    fun getAppVersionCode(context: Context):String{
        return try {
            // Same lookup as the version name, with the integer code turned into text, e.g. 42
            // becomes "42".
            context.packageManager.getPackageInfo(context.packageName, 0).versionCode.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            "NA"
        }
    }


    fun getAndroidVersion():String{
        return Build.VERSION.RELEASE
    }


    fun getDeviceName(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        // Avoids repeating the maker: manufacturer "Acme" with model "Acme X1" gives "Acme X1",
        // and model "X1" also gives "Acme X1". The prefix test is case-sensitive.
        return if (model.startsWith(manufacturer)) {
            model
        } else {
            "$manufacturer $model"
        }
    }

    /**
     * Builds an app-store link whose referrer parameter carries the meeting id, timestamp, client
     * id and agent id, substituted as given with no extra escaping.
     */
    fun getAgentStore(meetingId:String,timestamp:Long,clientId:String,agentId:String):String{
        return "https://play.google.com/store/apps/details?id=com.zoho.assist.agent&referrer=utm_source%3Dviewerapp%26utm_medium%3Ddeeplink%26utm_term%3Dsession_key%26utm_content%3D$meetingId%26utm_campaign%3Ddeeplink%26session_key%3D$meetingId%26timestamp%3D$timestamp%26clientid%3D$clientId%26clientId%3D$clientId%26key%3D$meetingId%26agentid%3D$agentId%26"
    }

    fun getIpv4OrIpv6Address():String? {
        val ipv4 = getIpv4()
        // IPv4 is preferred; the IPv6 lookup runs only when no IPv4 address was found.
        return if (ipv4 == null) getLocalIpV6() else ipv4
    }

    fun getIpv4():String? {
        try {
            val interfaces: List<NetworkInterface> =
                Collections.list(NetworkInterface.getNetworkInterfaces())
            // Returns the first non-loopback IPv4 address in interface enumeration order. Any
            // exception during the scan is logged and leads to null.
            for (intf in interfaces) {
                val addrs: List<InetAddress> =
                    Collections.list(intf.inetAddresses)
                for (addr in addrs) {
                    if (!addr.isLoopbackAddress && addr is Inet4Address) {
                        return addr.getHostAddress()
                    }
                }
            }
        } catch (ex: Exception) {
            Log.e("IP Address", ex.toString())
        }
        return null
    }

    fun getLocalIpV6(): String? {
        try {
            val interfaces: List<NetworkInterface> =
                Collections.list(NetworkInterface.getNetworkInterfaces())
            for (intf in interfaces) {
                val addrs: List<InetAddress> =
                    Collections.list(intf.inetAddresses)
                for (addr in addrs) {
                    // Mirrors getIpv4 but keeps the first non-loopback IPv6 address, so null means
                    // none was found or the scan threw.
                    if (!addr.isLoopbackAddress && addr is Inet6Address) {
                        return addr.getHostAddress()
                    }
                }
            }
        } catch (ex: Exception) {
            Log.e("IP Address", ex.toString())
        }
        return null
    }
    }
