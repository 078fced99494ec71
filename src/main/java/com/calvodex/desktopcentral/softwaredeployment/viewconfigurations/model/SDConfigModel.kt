/*
 * Turns a software deployment configuration's details JSON into rows for the configuration detail
 * list. parseConfigDetailsJSON reads each entry of the details array into a PackageModel.
 * getDetailViewListItems then builds fixed deployment and scheduler sections from the shared
 * ConfigDetailModel and appends a platform section with one expandable group per package. Parsing
 * failures are only logged, so the caller always receives a model, at worst with the fixed rows
 * alone.
 */
package com.calvodex.desktopcentral.softwaredeployment.viewconfigurations.model

import android.content.res.Resources
import android.util.Log

import com.calvodex.desktopcentral.Common.Data.DetailViewListItem
import com.calvodex.desktopcentral.Common.Data.Enums.ConfigurationPlatform
import com.calvodex.desktopcentral.configurations.viewconfigurations.constants.ConfigDetailEnums.SDCopyOption
import com.calvodex.desktopcentral.configurations.viewconfigurations.constants.ConfigDetailEnums.SDOperation
import com.calvodex.desktopcentral.configurations.viewconfigurations.constants.ConfigDetailEnums.SDUserType
import com.calvodex.desktopcentral.configurations.viewconfigurations.model.detail.ConfigDetailModel
import com.calvodex.desktopcentral.configurations.viewconfigurations.model.detail.ConfigDetailsExpListViewModel
import com.calvodex.desktopcentral.configurations.viewconfigurations.model.detail.ConfigSpecificDetailModel
import com.calvodex.patchmanagerplus.R

import java.io.Serializable

import kotlin.jvm.JvmStatic

import org.json.JSONObject

class SDConfigModel : Serializable {

    /**
     * Filled in JSON order by parseConfigDetailsJSON; each entry becomes one expandable group.
     */
    var packagesDataList: ArrayList<PackageModel> = arrayListOf()

    companion object {

        @JvmStatic
        fun parseConfigDetailsJSON(res: Resources, configDetailsJSON: JSONObject, configDetailData: ConfigDetailModel): ConfigSpecificDetailModel {

            val sdConfigData = SDConfigModel()

            // A missing details array or a non-object entry throws here; packages added before the
            // failure are kept and the rest are skipped.
            try {
                val detailsJSONArray = configDetailsJSON.getJSONArray("details")
                for (index in 0 until detailsJSONArray.length()) {

                    val dataJSON = detailsJSONArray.getJSONObject(index)
                    // Absent string fields fall back to "-", and the three enum setters receive
                    // that same fallback.
                    val packageId = dataJSON.optString("packageId", "-")
                    val packageName = dataJSON.optString("packageName", "-")
                    val operation = SDOperation.setOperation(dataJSON.optString("operation", "-"))
                    val installAs = SDUserType.setUserType(dataJSON.optString("installAs", "-"))
                    // The credential name is read only for RUN_AS_USER with credentialDetails
                    // present, and every other case shows "--"; a credentialDetails object lacking
                    // credentialName shows "-".
                    val credentialName = if (installAs == SDUserType.RUN_AS_USER && dataJSON.has("credentialDetails")) {
                        val credentialDetailsJSON = dataJSON.getJSONObject("credentialDetails")
                        credentialDetailsJSON.optString("credentialName", "-")
                    } else "--"
                    val copyOption = SDCopyOption.setCopyOption(dataJSON.optString("copyOption", "-"))
                    sdConfigData.packagesDataList.add(PackageModel(packageId, packageName, operation, credentialName, copyOption))
                }
            } catch (ex: Exception) {
                Log.d("Error-SDConfigModel", ex.toString())
            }
            // Built even when parsing failed, so the screen still gets the deployment and
            // scheduler rows.
            return ConfigSpecificDetailModel(getDetailViewListItems(res,sdConfigData, configDetailData))
        }

        @JvmStatic
        private fun getDetailViewListItems(res: Resources, sdConfigData: SDConfigModel, configDetailData: ConfigDetailModel): ArrayList<ConfigDetailsExpListViewModel> {
            val detailViewListItems = arrayListOf<ConfigDetailsExpListViewModel>()
            // Five fixed rows: the deployment title and policy name, then the scheduler title with
            // install-after and expiry values, all taken from configDetailData rather than the
            // parsed packages.
            detailViewListItems.add(ConfigDetailsExpListViewModel(DetailViewListItem("", res.getString(R.string.dc_mobileapp_config_deployment_title), "", true)))
            detailViewListItems.add(ConfigDetailsExpListViewModel(DetailViewListItem(configDetailData.deploymentPolicyName, "Deployment Policy", "", false)))
            detailViewListItems.add(ConfigDetailsExpListViewModel(DetailViewListItem("", res.getString(R.string.dc_mobileapp_config_scheduler_title), "", true)))
            detailViewListItems.add(ConfigDetailsExpListViewModel(DetailViewListItem(configDetailData.installAfterTimeValue, res.getString(R.string.dc_mobileapp_config_installAfter_key), "", false)))
            detailViewListItems.add(ConfigDetailsExpListViewModel(DetailViewListItem(configDetailData.expiryTimeValue, res.getString(R.string.dc_mobileapp_config_expiry_key), "", false)))

            // With no packages the platform header is left out too, so the result holds exactly
            // the five fixed rows.
            if (sdConfigData.packagesDataList.isNotEmpty()) {

                //Set Platform Section Title
                val platformTitle = when (configDetailData.collectionPlatform) {
                    ConfigurationPlatform.WINDOWS -> res.getString(R.string.dc_mobileapp_config_sd_windows_title)
                    ConfigurationPlatform.MAC -> res.getString(R.string.dc_mobileapp_config_sd_mac_title)
                    else -> res.getString(R.string.dc_mobileapp_config_sd_general_title)
                }
                //Add Platform Section Item
                detailViewListItems.add(ConfigDetailsExpListViewModel(DetailViewListItem("", platformTitle, "", true)))

                // Example: two packages on Windows give 8 top-level rows (5 fixed, 1 platform
                // header, 2 package groups), each group holding 3 child rows; on Mac each group
                // holds only the operation row.
                for (packageData in sdConfigData.packagesDataList) {

                    //Add Package Items
                    val packageDetailsList = arrayListOf<DetailViewListItem>()

                    /**
                     * Add Operation Type Set By User
                     */
                    val operationValue = res.getString(packageData.operation.value)
                    // The operation enum carries a string resource ID, resolved here into the
                    // displayed value.
                    packageDetailsList.add(DetailViewListItem(operationValue, res.getString(R.string.dc_mobileapp_config_opType_key),"", false))

                    /**
                     * SDUserType and Copy Option Item to be shown only when Platform Is Windows
                     */
                    if (configDetailData.collectionPlatform == ConfigurationPlatform.WINDOWS) {

                        //Add RunAs Credential
                        packageDetailsList.add(DetailViewListItem(packageData.runAsUserCredential, res.getString(R.string.dc_mobileapp_config_sd_runAs_key),"", false))
                        //Add SDCopyOption
                        val copyOptionValue = res.getString(packageData.copyOption.value)
                        // The copy option resolves through its string resource ID in the same way
                        // as the operation.
                        packageDetailsList.add(DetailViewListItem(copyOptionValue, res.getString(R.string.dc_mobileapp_config_sd_copy_key),"", false))
                    }

                    //Add Package and its Details in DetailViewListItem List
                    detailViewListItems.add(ConfigDetailsExpListViewModel(true, false, packageData.packageName, packageDetailsList))
                }
            }
            return detailViewListItems
        }
    }
}
