/*
 * Turns the JSON details of a registry configuration into the rows a detail screen shows.
 * parseConfigDetailsJSON walks the "details" array and fills one RegistryConfigModel through its
 * private vars. It then hands that model to getDetailViewListItems and wraps the resulting list in
 * a ConfigSpecificDetailModel. Import entries go through setImportTypeRegistryDetails, which fills
 * the file name text and credential, while each manual entry becomes a RegistryManualModel. Only
 * the companion methods write the model's state, so parsing must finish before the rows are built.
 */
package com.calvodex.desktopcentral.configurations.viewconfigurations.model.detail.windows

import android.content.res.Resources
import android.util.Log

import com.calvodex.desktopcentral.Common.Data.DetailViewListItem
import com.calvodex.desktopcentral.configurations.viewconfigurations.constants.ConfigDetailEnums.RegistryHeaderKeyType
import com.calvodex.desktopcentral.configurations.viewconfigurations.constants.ConfigDetailEnums.RegistryImportFileType
import com.calvodex.desktopcentral.configurations.viewconfigurations.constants.ConfigDetailEnums.RegistryManualAction
import com.calvodex.desktopcentral.configurations.viewconfigurations.constants.ConfigDetailEnums.RegistryType
import com.calvodex.desktopcentral.configurations.viewconfigurations.constants.ConfigDetailEnums.RegistryValueDataType
import com.calvodex.desktopcentral.configurations.viewconfigurations.model.detail.ConfigDetailsExpListViewModel
import com.calvodex.desktopcentral.configurations.viewconfigurations.model.detail.ConfigSpecificDetailModel
import com.calvodex.patchmanagerplus.R

import java.io.Serializable

import org.json.JSONObject

/**
 * Its fields are private and only the companion reads or writes them, so an instance serves as
 * scratch state for a single parse.
 */
class RegistryConfigModel : Serializable {
    // Registry Configuration Type(s)
    private var registryType: RegistryType = RegistryType.DEFAULT

    // Import Type Data
    private var registryFileName = ""

    // Manual Type Data
    private var manualRegistryList: ArrayList<RegistryManualModel> = ArrayList()

    // Common Data
    private var useCredential = false
    /**
     * Any entry carrying credentialDetails sets useCredential, but only the import view reads that
     * flag; manual rows always show their own credential text instead.
     */
    private var credentialDetails = ""

    companion object {
        @JvmStatic
        fun parseConfigDetailsJSON(res: Resources, configDetailsJSON: JSONObject): ConfigSpecificDetailModel {
            val registryConfigData = RegistryConfigModel()

            // Any JSON error, such as a missing "details" array, is only logged, and entries
            // parsed before it are still rendered.
            try {
                val detailsJsonArr = configDetailsJSON.getJSONArray("details")

                for (i in 0 until detailsJsonArr.length()) {
                    val singleConfigJSON = detailsJsonArr.getJSONObject(i)

                    // A missing key passes "-" to the enum lookup.
                    registryConfigData.registryType = RegistryType.setRegistryType(singleConfigJSON.optString("registryType", "-"))


                    if (registryConfigData.registryType == RegistryType.IMPORT) {
                        setImportTypeRegistryDetails(registryConfigData, singleConfigJSON)
                    }
                    else if (registryConfigData.registryType == RegistryType.MANUAL) {
                        // Missing fields fall back to "-" or "--" so every row still has text to
                        // show.
                        val action = RegistryManualAction.setRegistryManualAction(singleConfigJSON.optString("action", "-"))
                        val headerType = RegistryHeaderKeyType.setRegistryHKeyType(singleConfigJSON.optString("headerKey", "-"))
                        val subKey = singleConfigJSON.optString("subKey", "-")
                        val valueName = singleConfigJSON.optString("valueName", "--")
                        val dataType = RegistryValueDataType.setRegistryValueDataType(singleConfigJSON.optString("dataType", "--"))
                        val valueData = singleConfigJSON.optString("valueData", "--")

                        var credentialName = "--"
                        // The credential name stays "--" unless this entry has a credentialDetails
                        // object.
                        if (singleConfigJSON.has("credentialDetails")) {
                            registryConfigData.useCredential = true
                            credentialName = singleConfigJSON.getJSONObject("credentialDetails").optString("credentialName", "--")
                        }

                        // The arguments follow the constructor's positional order, with headerType
                        // filling headerKey and credentialName filling credentialDetails.
                        registryConfigData.manualRegistryList.add(
                            RegistryManualModel(action, headerType, subKey, dataType, valueName, valueData, credentialName)
                        )
                    }
                }
            } catch (e: Exception) {
                Log.d("Err-RegistryConfigModel", "$e")
            }

            // Runs even after a caught exception, rendering whatever state was filled so far.
            return ConfigSpecificDetailModel(getDetailViewListItems(res, registryConfigData))
        }

        /**
         * Fills registryFileName from either HTTP file objects or share path strings, chosen by
         * fileLocationType, then sets the credential text for an import entry.
         */
        @JvmStatic
        private fun setImportTypeRegistryDetails(registryConfigData: RegistryConfigModel, detailsJSON: JSONObject) {
            val registryImportFileType = RegistryImportFileType.setRegistryImportFileType(
                detailsJSON.optString("fileLocationType", "-")
            )

            // For example, fileName values "a.reg" and "b.reg" give "a.reg, b.reg"; no separator
            // follows the last item or a still empty text, so a blank first name adds no leading
            // comma.
            if (registryImportFileType == RegistryImportFileType.HTTP && detailsJSON.has("registryFiles")) {
                val importedRegFiles = detailsJSON.getJSONArray("registryFiles")
                for (regFile in 0 until importedRegFiles.length()) {
                    // optString without a default yields an empty string when fileName is missing.
                    registryConfigData.registryFileName += importedRegFiles.getJSONObject(regFile).optString("fileName")

                    if (registryConfigData.registryFileName.isNotEmpty() && regFile != importedRegFiles.length() - 1) {
                        registryConfigData.registryFileName += ", "
                    }
                }
            } else if (registryImportFileType == RegistryImportFileType.NETWORK_SHARE && detailsJSON.has("registryShareFilePaths")) {
                // Share paths are plain strings in the array, read by index rather than from
                // objects.
                val importedRegFiles = detailsJSON.getJSONArray("registryShareFilePaths")
                for (regFile in 0 until importedRegFiles.length()) {
                    registryConfigData.registryFileName += importedRegFiles.optString(regFile)

                    if (registryConfigData.registryFileName.isNotEmpty() && regFile != importedRegFiles.length() - 1) {
                        registryConfigData.registryFileName += ", "
                    }
                }
            } else {
                // Also reached when the type matches but its array key is absent.
                registryConfigData.registryFileName = "--"
            }

            var credentialName = "--"
            if (detailsJSON.has("credentialDetails")) {
                credentialName = detailsJSON.getJSONObject("credentialDetails").optString("credentialName", "--")
                registryConfigData.useCredential = true
            }
            // Always assigned, so the field holds "--" when the entry has no credentials.
            registryConfigData.credentialDetails = credentialName
        }

        /**
         * Returns an empty list for any type other than IMPORT or MANUAL, and for MANUAL with no
         * parsed entries.
         */
        @JvmStatic
        private fun getDetailViewListItems(res: Resources, registryConfigData: RegistryConfigModel): ArrayList<ConfigDetailsExpListViewModel> {
            val listItems = ArrayList<ConfigDetailsExpListViewModel>()

            if (registryConfigData.registryType == RegistryType.IMPORT) {
                // The title row has an empty value and true as its last argument, unlike the false
                // used on data rows.
                listItems.add(
                    ConfigDetailsExpListViewModel(
                        DetailViewListItem("", res.getString(R.string.dc_mobileapp_config_registry_title), "", true)
                    )
                )
                listItems.add(
                    ConfigDetailsExpListViewModel(
                        DetailViewListItem(
                            registryConfigData.registryFileName, res.getString(R.string.dc_mobileapp_config_registry_regFiles_key), "", false
                        )
                    )
                )

                // The credentials row is added only when some entry supplied credentialDetails.
                if (registryConfigData.useCredential) {
                    listItems.add(
                        ConfigDetailsExpListViewModel(
                            DetailViewListItem(
                                registryConfigData.credentialDetails,
                                res.getString(R.string.dc_mobileapp_config_registry_credentials_key), "", false
                            )
                        )
                    )
                }
            }
            else if (registryConfigData.registryType == RegistryType.MANUAL && registryConfigData.manualRegistryList.isNotEmpty()) {
                listItems.add(
                    ConfigDetailsExpListViewModel(
                        DetailViewListItem("", res.getString(R.string.dc_mobileapp_config_registry_title), "", true)
                    )
                )

                // One grouped item per manual entry, in array order, each labelled with its header
                // key's value.
                for (data in registryConfigData.manualRegistryList) {
                    val detailsList = ArrayList<DetailViewListItem>()
                    // action.value goes through getString, so it is a string resource id, whereas
                    // dataType.value below is shown as is.
                    detailsList.add(
                        DetailViewListItem(res.getString(data.action.value), res.getString(R.string.dc_mobileapp_config_action_key), "", false)
                    )
                    detailsList.add(
                        DetailViewListItem(data.subkey, res.getString(R.string.dc_mobileapp_config_registry_sub_key), "", false)
                    )
                    // WRITE_VALUE adds data type, value name and value data, DELETE_VALUE adds
                    // only the value name, and other actions show just action, subkey and
                    // credential.
                    if (data.action == RegistryManualAction.WRITE_VALUE) {
                        detailsList.add(
                            DetailViewListItem(data.dataType.value, res.getString(R.string.dc_mobileapp_config_registry_data_key), "", false)
                        )
                        detailsList.add(
                            DetailViewListItem(data.valueName, res.getString(R.string.dc_mobileapp_config_registry_valueName_key), "", false)
                        )
                        detailsList.add(
                            DetailViewListItem(data.valueData, res.getString(R.string.dc_mobileapp_config_registry_valueData_key), "", false)
                        )
                    } else if (data.action == RegistryManualAction.DELETE_VALUE) {
                        detailsList.add(
                            DetailViewListItem(data.valueName, res.getString(R.string.dc_mobileapp_config_registry_valueName_key), "", false)
                        )
                    }
                    // Always added, showing "--" when the entry had no credentials.
                    detailsList.add(
                        DetailViewListItem(data.credentialDetails, res.getString(R.string.dc_mobileapp_config_registry_credentials_key), "", false)
                    )

                    // Wraps this entry's rows under the header key value as one expandable group.
                    listItems.add(
                        ConfigDetailsExpListViewModel(true, false, data.headerKey.value, detailsList)
                    )
                }
            }

            return listItems
        }
    }
}
