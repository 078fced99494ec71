/*
 * Turns a drive-mapping configuration JSON into rows for an expandable detail list.
 * parseConfigDetailsJSON fills one DriveMapConfigModel from every entry of the "details" array. It
 * stores the two preference options and appends a DriveModel for each drive. It then passes that
 * object to getDetailViewListItems, which looks up the resource strings and builds the rows that
 * are wrapped in a ConfigSpecificDetailModel. Parsing exceptions are logged and swallowed, so the
 * rows are built from whatever was read before the failure.
 */
package com.calvodex.desktopcentral.configurations.viewconfigurations.model.detail.windows

import android.content.res.Resources
import android.util.Log
import com.calvodex.desktopcentral.Common.Data.DetailViewListItem
import com.calvodex.desktopcentral.configurations.viewconfigurations.constants.ConfigDetailEnums
import com.calvodex.desktopcentral.configurations.viewconfigurations.model.detail.ConfigDetailsExpListViewModel
import com.calvodex.desktopcentral.configurations.viewconfigurations.model.detail.ConfigSpecificDetailModel
import com.calvodex.patchmanagerplus.R
import org.json.JSONObject
import java.io.Serializable

/**
 * Fields are private and are filled only by the companion parser below, which builds a fresh
 * instance on each call.
 */
class DriveMapConfigModel : Serializable {
    /**
     * Holds the parsed disconnect-existing-drives choice. It stays DEFAULT when parsing fails
     * before it is set, and it is shown through its resource id in the second row.
     */
    private var driveOption: ConfigDetailEnums.DriveMapDisconnectDriveOption= ConfigDetailEnums.DriveMapDisconnectDriveOption.DEFAULT
    private var continueOnFailure : ConfigDetailEnums.YesOrNoOption= ConfigDetailEnums.YesOrNoOption.DEFAULT
    /**
     * Drives from all detail entries, in JSON order. An empty list leaves out the whole drive
     * section of the output.
     */
    private var driveDataList: ArrayList<DriveModel> = ArrayList()

    companion object{
        @JvmStatic
        fun parseConfigDetailsJSON(res: Resources, configDetailsJSON: JSONObject): ConfigSpecificDetailModel{
            var driveMapConfigDataObj = DriveMapConfigModel()
            try {
                // getJSONArray and getJSONObject throw when a key is missing or has the wrong
                // type. The catch below then stops parsing, and drives already added are kept.
                val detailsJSONArray = configDetailsJSON.getJSONArray("details")
                val detailsJSONArrCount = detailsJSONArray.length()
                for (detailIndex in 0 until detailsJSONArrCount){
                    val objOfDetailsJSONArr = detailsJSONArray.getJSONObject(detailIndex)
                    val preferencesDetailJSONObj = objOfDetailsJSONArr.getJSONObject("preferenceDetails")
                    val driveOptionStr = preferencesDetailJSONObj.optString("disconnectExistingDrives","-")
                    // These fields are overwritten on each detail entry, so with several entries
                    // only the last entry's preferences are shown, while drives from all entries
                    // accumulate. Example: two entries with two drives each give four drive groups
                    // and the second entry's options.
                    driveMapConfigDataObj.apply {
                        driveOption = ConfigDetailEnums.DriveMapDisconnectDriveOption.setOption(driveOptionStr)
                        val continueOnFailureStr = preferencesDetailJSONObj.optString("continueOnFailure", "-")
                        continueOnFailure = ConfigDetailEnums.YesOrNoOption.setYesOrNoOptionWithCode(continueOnFailureStr)
                    }
                    val driveMapDetailsArray = objOfDetailsJSONArr.getJSONArray("driveMapDetails")
                    val driveMapDetailsArrayCount = driveMapDetailsArray.length()
                    for (driveIndex in 0 until driveMapDetailsArrayCount){
                        val driveJSONObj = driveMapDetailsArray.getJSONObject(driveIndex)
                        val driveMapOperationStr = driveJSONObj.optString("action", "-")
                        val driveMapOperation = ConfigDetailEnums.DriveMapOperation.setOperation(driveMapOperationStr)
                        val driveName = driveJSONObj.optString("driveName", "-")
                        val drivePath = driveJSONObj.optString("drivePath", "-")
                        val hideFromExp = driveJSONObj.optBoolean("hideFromExplorer", false)
                        // Stored as the literal text Yes or No rather than a looked-up resource
                        // string, and shown as-is in the child row.
                        val hideFromExpStr = if(hideFromExp) "Yes" else "No"
                        val explorerLabel = driveJSONObj.optString("explorerLabel", "-")
                        // drivePath goes into DriveModel's resource field, which the builder shows
                        // under the resource key.
                        driveMapConfigDataObj.driveDataList.add(DriveModel( driveMapOperation, driveName, drivePath, hideFromExpStr, explorerLabel))
                    }
                }
            }catch (e: Exception){
                Log.d("Error-DriveConfigModel", "$e")
            }
            // This is reached even after an exception, so a missing "details" array still yields
            // the three preference rows with DEFAULT options.
            val itemList = getDetailViewListItems(res, driveMapConfigDataObj)
            return ConfigSpecificDetailModel(itemList)
        }

        // Builds the flat list in a fixed order: a preferences header, the disconnect-option row
        // and the continue-on-failure row. Then, only when drives exist, it adds a drives header
        // followed by one expandable group per drive. Each enum's value is passed to
        // res.getString, so it must be a valid string resource id.
        @JvmStatic
        private fun getDetailViewListItems(res: Resources, driveMapConfigData: DriveMapConfigModel) : ArrayList<ConfigDetailsExpListViewModel> {
            val configDetailsList = arrayListOf<ConfigDetailsExpListViewModel>()
            configDetailsList.apply {
                // Header row: an empty first string, the title second and true as the last
                // argument. The drives header below has the same shape.
                add(
                    ConfigDetailsExpListViewModel(
                        DetailViewListItem(
                            "",
                            res.getString(R.string.dc_mobileapp_config_driveMap_pref_title),
                            "",
                            true
                        )
                    )
                )
                add(
                    ConfigDetailsExpListViewModel(
                        DetailViewListItem(
                            res.getString(driveMapConfigData.driveOption.value),
                            res.getString(R.string.dc_mobileapp_config_driveMap_actionOnDrive_key),
                            "",
                            false
                        )
                    )
                )
                add(
                    ConfigDetailsExpListViewModel(
                        DetailViewListItem(
                            res.getString(driveMapConfigData.continueOnFailure.value),
                            res.getString(R.string.dc_mobileapp_config_driveMap_continueOnFailure_key),
                            "",
                            false
                        )
                    )
                )
            }
            if (driveMapConfigData.driveDataList.isNotEmpty()){
                configDetailsList.add(ConfigDetailsExpListViewModel(
                    DetailViewListItem(
                        "",
                        res.getString(R.string.dc_mobileapp_config_driveMap_title),
                        "",
                        true)))
                // Each drive becomes one group item labelled by driveName, which holds its own
                // child rows.
                driveMapConfigData.driveDataList.forEach {
                    val childList = arrayListOf<DetailViewListItem>()
                    childList.apply {
                        add(
                            DetailViewListItem(
                                res.getString(it.operation.value),
                                res.getString(R.string.dc_mobileapp_config_operation_key),
                                "",
                                false
                            )
                        )
                        // Only ADD operations show the resource, hide-from-explorer and label
                        // rows. An ADD drive therefore has four child rows and any other operation
                        // has one.
                        if (it.operation == ConfigDetailEnums.DriveMapOperation.ADD) {
                            add(
                                DetailViewListItem(
                                    it.resource,
                                    res.getString(R.string.dc_mobileapp_config_driveMap_resource_key),
                                    "",
                                    false
                                )
                            )
                            add(
                                DetailViewListItem(
                                    it.hideFromExplorer,
                                    res.getString(R.string.dc_mobileapp_config_driveMap_hideFromExp_key),
                                    "",
                                    false
                                )
                            )
                            add(
                                DetailViewListItem(
                                    it.explorerDriveLabel,
                                    res.getString(R.string.dc_mobileapp_config_driveMap_driveLabel_key),
                                    "",
                                    false
                                )
                            )
                        }
                    }
                        // The group is added after its children are built, so drives keep their
                        // parsed order.
                        configDetailsList.add(
                            ConfigDetailsExpListViewModel(
                                true,
                                false,
                                it.driveName,
                                childList
                            )
                        )
                }
            }
            return configDetailsList
        }
    }
}
