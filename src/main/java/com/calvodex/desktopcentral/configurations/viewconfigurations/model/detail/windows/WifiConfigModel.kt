/*
 * Parses a wireless configuration JSON into an adapter state plus a list of profile operations,
 * then turns them into expandable-list rows. parseConfigDetailsJSON fills isEnabled and wifiList
 * on a fresh instance, and getDetailViewListItems reads both. Profiles are collected only while
 * the action is ENABLE; a DISABLE result renders one adapter row, and DEFAULT, or ENABLE with no
 * profiles, renders nothing. Parsing errors are logged and whatever was collected before them is
 * still rendered.
 */
package com.calvodex.desktopcentral.configurations.viewconfigurations.model.detail.windows

import android.content.res.Resources
import android.util.Log

import com.calvodex.desktopcentral.Common.Data.DetailViewListItem
import com.calvodex.desktopcentral.configurations.viewconfigurations.constants.ConfigDetailEnums.WifiEnableOrDisable
import com.calvodex.desktopcentral.configurations.viewconfigurations.constants.ConfigDetailEnums.WifiOperation
import com.calvodex.desktopcentral.configurations.viewconfigurations.constants.ConfigDetailEnums.YesOrNoOption
import com.calvodex.desktopcentral.configurations.viewconfigurations.model.detail.ConfigDetailsExpListViewModel
import com.calvodex.desktopcentral.configurations.viewconfigurations.model.detail.ConfigSpecificDetailModel
import com.calvodex.patchmanagerplus.R

import java.io.Serializable

import kotlin.jvm.JvmStatic

import org.json.JSONObject

class WifiConfigModel : Serializable {

    /**
     * Overwritten for each element of "details", so the last element's wirelessAction picks the
     * rendering branch, while wifiList keeps profiles from every element that was ENABLE.
     */
    private var isEnabled = WifiEnableOrDisable.DEFAULT
    /**
     * Never holds DEFAULT operations, because the parser drops them; order follows the JSON
     * arrays.
     */
    private var wifiList = ArrayList<WirelessAdaptorModel>()


    companion object{
        @JvmStatic
        fun parseConfigDetailsJSON(res: Resources, configDetailsJSON: JSONObject): ConfigSpecificDetailModel {
            val wifiConfigData = WifiConfigModel()
            try {
                val configArray = configDetailsJSON.getJSONArray("details")
                for(i in 0 until configArray.length()) {
                    val dataObj = configArray.getJSONObject(i)
                    wifiConfigData.isEnabled = WifiEnableOrDisable.setEnableOrDisable(dataObj.optString("wirelessAction", "-"))
                    // "wifiProfiles" is optional; without it an ENABLE config keeps an empty list
                    // and renders no rows.
                    if(wifiConfigData.isEnabled == WifiEnableOrDisable.ENABLE && dataObj.has("wifiProfiles")) {
                        val wifiSettingArray = dataObj.getJSONArray("wifiProfiles")
                        for(j in 0 until wifiSettingArray.length()) {
                            val wifiObj = wifiSettingArray.getJSONObject(j)
                            val wifiOperation = WifiOperation.setWifiOperation(wifiObj.optString("wirelessSettingAction", "-"))
                            // DELETE_ALL is stored with its operation only, since it names no
                            // profile; DEFAULT entries are skipped entirely.
                            if(wifiOperation == WifiOperation.DELETE_ALL || wifiOperation == WifiOperation.DEFAULT) {
                                if(wifiOperation != WifiOperation.DEFAULT) {
                                    wifiConfigData.wifiList.add(WirelessAdaptorModel(wifiOperation))
                                }
                            }
                            else {
                                val wifiProfileName = wifiObj.optString("wifiProfileName", "-")
                                // DELETE needs only the profile name; every other operation also
                                // reads security, encryption and the three flags.
                                if(wifiOperation == WifiOperation.DELETE) {
                                    wifiConfigData.wifiList.add(WirelessAdaptorModel(wifiOperation, wifiProfileName))
                                }
                                else {
                                    val securityType = wifiObj.optString("securityType", "-")
                                    val encryptionType = wifiObj.optString("encryptionType", "-")
                                    // Missing flags default to false before being converted to
                                    // YesOrNoOption.
                                    val autoConnect = YesOrNoOption.setYesOrNoOption(wifiObj.optBoolean("autoConnect", false))
                                    val connectHidden = YesOrNoOption.setYesOrNoOption(wifiObj.optBoolean("connectHidden", false))
                                    val overWrite = YesOrNoOption.setYesOrNoOption(wifiObj.optBoolean("overwrite", false))
                                    wifiConfigData.wifiList.add(WirelessAdaptorModel(wifiOperation, wifiProfileName, securityType, encryptionType, autoConnect, connectHidden, overWrite))
                                }
                            }
                        }
                    }
                }
            }catch (e: Exception){ Log.d("Error-WifiConfigModel", e.toString()) }
            // Runs even after a caught exception, so partially parsed profiles are still shown.
            val detailViewListItems = getDetailViewListItems(res, wifiConfigData)
            return ConfigSpecificDetailModel(detailViewListItems = detailViewListItems)

        }

        @JvmStatic
        private fun getDetailViewListItems(res: Resources, wifiConfigData: WifiConfigModel): ArrayList<ConfigDetailsExpListViewModel> {
            val detailList = ArrayList<ConfigDetailsExpListViewModel>()
            // A disabled adapter shows the title and one row carrying the DISABLE label; wifiList
            // is ignored in this case.
            if(wifiConfigData.isEnabled == WifiEnableOrDisable.DISABLE) {
                detailList.add(ConfigDetailsExpListViewModel(DetailViewListItem("", res.getString(R.string.dc_mobileapp_config_wifi_title), "", true)))
                detailList.add(ConfigDetailsExpListViewModel(DetailViewListItem(res.getString(wifiConfigData.isEnabled.value), res.getString(R.string.dc_mobileapp_config_wifi_adaptor_key), "", false)))
            }
            else if(wifiConfigData.isEnabled == WifiEnableOrDisable.ENABLE && wifiConfigData.wifiList.isNotEmpty()) {
                detailList.add(ConfigDetailsExpListViewModel(DetailViewListItem("", res.getString(R.string.dc_mobileapp_config_wifi_title), "", true)))
                for(i in 0 until wifiConfigData.wifiList.size) {
                    val wifiData = wifiConfigData.wifiList[i]
                    // DELETE_ALL has no profile name, so it is shown as a flat row framed by blank
                    // separator rows, with the leading one skipped at index 0 and the trailing one
                    // skipped at the last index. For example [NEW, DELETE_ALL, MODIFY] yields
                    // title, NEW group, separator, DELETE_ALL row, separator, MODIFY group.
                    if(wifiData.operation == WifiOperation.DELETE_ALL) {
                        if(i != 0) {
                            detailList.add(ConfigDetailsExpListViewModel(DetailViewListItem("", "", "", true)))
                        }
                        detailList.add(ConfigDetailsExpListViewModel(DetailViewListItem(res.getString(wifiData.operation.value), res.getString(R.string.dc_mobileapp_config_operation_key), "", false)))
                        if(i != wifiConfigData.wifiList.size - 1) {
                            detailList.add(ConfigDetailsExpListViewModel(DetailViewListItem("", "", "", true)))
                        }
                    }
                    else if(wifiData.operation != WifiOperation.DEFAULT) {
                        val detailsList = ArrayList<DetailViewListItem>()
                        detailsList.add(DetailViewListItem(res.getString(wifiData.operation.value), res.getString(R.string.dc_mobileapp_config_operation_key), "", false))
                        // DELETE shows only the operation row. IMPORT skips security and
                        // encryption. NEW and MODIFY add auto-connect and hidden; NEW and IMPORT
                        // add overwrite. So IMPORT gives Operation, Overwrite, and NEW gives all
                        // six rows.
                        if(wifiData.operation != WifiOperation.DELETE) {
                            if(wifiData.operation != WifiOperation.IMPORT) {
                                detailsList.add(DetailViewListItem(wifiData.securityType, res.getString(R.string.dc_mobileapp_config_wifi_secType_key), "", false))
                                detailsList.add(DetailViewListItem(wifiData.encryptionType, res.getString(R.string.dc_mobileapp_config_wifi_encType_key), "", false))
                            }
                            if(wifiData.operation == WifiOperation.NEW || wifiData.operation == WifiOperation.MODIFY) {
                                detailsList.add(DetailViewListItem(res.getString(wifiData.autoConnect.value), res.getString(R.string.dc_mobileapp_config_wifi_autoConnect_key), "", false))
                                detailsList.add(DetailViewListItem(res.getString(wifiData.connectHidden.value), res.getString(R.string.dc_mobileapp_config_wifi_connectHidden_key), "", false))
                            }
                            if(wifiData.operation == WifiOperation.NEW || wifiData.operation == WifiOperation.IMPORT) {
                                detailsList.add(DetailViewListItem(res.getString(wifiData.overwrite.value), res.getString(R.string.dc_mobileapp_config_wifi_overWrite_key), "", false))
                            }
                        }
                        // Each named profile becomes a group titled with its profile name.
                        detailList.add(ConfigDetailsExpListViewModel(true,false,wifiData.profileName, detailsList))
                    }
                }
            }
            // Empty when the state is DEFAULT, or when it is ENABLE with no profiles.
            return detailList
        }
    }
}
