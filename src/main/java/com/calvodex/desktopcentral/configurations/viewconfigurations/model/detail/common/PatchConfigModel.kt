/*
 * Parses a patch configuration's table JSON into patch records. It then flattens them, together
 * with the shared deployment and scheduler values from ConfigDetailModel, into rows for an
 * expandable detail list. parseConfigDetailsJSON fills a PatchConfigModel from the "TableModel"
 * rows, looking up each cell by its column name. It then hands the model to
 * getDetailViewListItems, which adds fixed section titles and one group per patch. The view list
 * is built even when parsing fails, so the deployment and scheduler sections always appear.
 */
package com.calvodex.desktopcentral.configurations.viewconfigurations.model.detail.common

import android.content.res.Resources
import android.util.Log
import com.calvodex.desktopcentral.Common.Data.DetailViewListItem
import com.calvodex.desktopcentral.configurations.viewconfigurations.constants.ConfigDetailEnums
import com.calvodex.desktopcentral.configurations.viewconfigurations.model.detail.ConfigDetailModel
import com.calvodex.desktopcentral.configurations.viewconfigurations.model.detail.ConfigDetailsExpListViewModel
import com.calvodex.desktopcentral.configurations.viewconfigurations.model.detail.ConfigSpecificDetailModel
import com.calvodex.patchmanagerplus.R
import java.io.Serializable
import kotlin.jvm.JvmStatic
import org.json.JSONArray
import org.json.JSONObject

class PatchConfigModel : Serializable{

    var patchesDataList : ArrayList<PatchModel> = ArrayList()

    companion object{

        @JvmStatic
        fun parseConfigDetailsJSON(res : Resources, configDetailsJSON : JSONObject, configDetailData : ConfigDetailModel): ConfigSpecificDetailModel {
            val specificDetailData = PatchConfigModel()

            try{
                val tableModelObj = configDetailsJSON.getJSONObject("TableModel")
                val tableRows = tableModelObj.getJSONArray("tableModelRows")
                val columnsArr = tableModelObj.getJSONArray("columnNames")

                // Column names are kept in order so a cell's position in each row can be found by
                // name, which makes the parse independent of column order.
                val columns = ArrayList<String>()
                for (h in 0 until columnsArr.length()){
                    columns.add(columnsArr.optString(h))
                }

                for (i in 0 until tableRows.length()){
                    val rowDataArr = tableRows.getJSONArray(i)

                    // If a column is absent, indexOf gives -1 and optString falls back to "-", so
                    // a missing column yields "-" rather than an error.
                    val patchId = rowDataArr.optString(columns.indexOf("Patch.PATCHID"), "-")
                    val patchName = rowDataArr.optString(columns.indexOf("Patch.PATCHNAME"), "-")
                    val bulletinId = rowDataArr.optString(columns.indexOf("Patch.BULLETINID"), "-")
                    val patchDescription = rowDataArr.optString(columns.indexOf("PatchDetails.DESCRIPTION"), "-")
                    val severity = ConfigDetailEnums.PatchSeverityType.setSeverityType(rowDataArr.optString(columns.indexOf("Patch.SEVERITYID"), "-"))
                    // There is no fallback here, so a missing approval label reaches the enum
                    // lookup as an empty string.
                    val approvalStatus = ConfigDetailEnums.PatchApprovalStatus.setApprovalStatus(rowDataArr.optString(columns.indexOf("ConfigStatusDefn.LABEL")))
                    val patchType = rowDataArr.optString(columns.indexOf("UpdateDefinition.UPDATENAME"), "-")
                    val reboot = ConfigDetailEnums.PatchRebootStatus.setRebootStatus(rowDataArr.optString(columns.indexOf("Patch.NOREBOOT"), "-"))

                    specificDetailData.patchesDataList.add(PatchModel(patchId, patchName, bulletinId, patchDescription, severity, approvalStatus, patchType, reboot))

                }
            }catch (e: Exception){
                Log.d("Error-PatchConfigModel", e.toString())
            }
            val detailViewListItems = getDetailViewListItems(res, specificDetailData, configDetailData)
            return ConfigSpecificDetailModel(detailViewListItems)
        }

        @JvmStatic
        private fun getDetailViewListItems(res: Resources, patchConfigData: PatchConfigModel, configDetailData: ConfigDetailModel) : ArrayList<ConfigDetailsExpListViewModel>{
            val listItems : ArrayList<ConfigDetailsExpListViewModel> = ArrayList()


            // Section title rows pass an empty value and true as the last argument, while value
            // rows pass false.
            listItems.add(ConfigDetailsExpListViewModel(DetailViewListItem("", res.getString(R.string.dc_mobileapp_config_deployment_title), "", true)))
            // This label is a literal string rather than a string resource, unlike the labels
            // around it.
            listItems.add(ConfigDetailsExpListViewModel(DetailViewListItem(configDetailData.deploymentPolicyName, "Deployment Policy", "", false)))

            listItems.add(ConfigDetailsExpListViewModel(DetailViewListItem("", res.getString(R.string.dc_mobileapp_config_scheduler_title), "", true)))
            listItems.add(ConfigDetailsExpListViewModel(DetailViewListItem(configDetailData.getInstallAfterTimeValue(), res.getString(R.string.dc_mobileapp_config_installAfter_key), "", false)))
            listItems.add(ConfigDetailsExpListViewModel(DetailViewListItem(configDetailData.getExpiryTimeValue(), res.getString(R.string.dc_mobileapp_config_expiry_key), "", false)))

            // The patches title is added only when at least one patch was parsed, so an empty or
            // failed parse shows just the deployment and scheduler sections.
            if (patchConfigData.patchesDataList.isNotEmpty()) {
                listItems.add(ConfigDetailsExpListViewModel(DetailViewListItem("", res.getString(R.string.dc_mobileapp_config_patch_title), "", true)))

                for (patchData: PatchModel in patchConfigData.patchesDataList){

                    val patchDetails = ArrayList<DetailViewListItem>().apply {

                        add(DetailViewListItem(patchData.patchName, res.getString(R.string.dc_mobileapp_config_patch_name_key), "", false))
                        add(DetailViewListItem(patchData.bulletinId, res.getString(R.string.dc_mobileapp_config_patch_bulletinId_key), "", false))
                        add(DetailViewListItem(patchData.patchDescription, res.getString(R.string.dc_mobileapp_config_patch_desc_key), "", false))
                        add(DetailViewListItem(patchData.severity.value, res.getString(R.string.dc_mobileapp_config_patch_severity_key), "", false))
                        add(DetailViewListItem(patchData.approveStatus.value, res.getString(R.string.dc_mobileapp_config_patch_approveStatus_key), "", false))
                        add(DetailViewListItem(patchData.patchType, res.getString(R.string.dc_mobileapp_config_patch_type_key), "", false))
                        add(DetailViewListItem(patchData.reboot.value, res.getString(R.string.dc_mobileapp_config_patch_reboot_key), "", false))
                    }
                    // Each patch becomes its own entry labelled by its patch ID, carrying the
                    // seven detail rows built above.
                    listItems.add(ConfigDetailsExpListViewModel(true, false, patchData.patchId, patchDetails))
                }
            }

            return listItems
        }

    }
}
