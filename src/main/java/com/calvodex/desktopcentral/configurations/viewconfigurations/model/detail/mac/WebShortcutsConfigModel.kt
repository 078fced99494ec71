/*
 * Turns the "details" array of a web shortcuts configuration JSON into rows for an expandable
 * detail list. parseConfigDetailsJSON reads each entry's operation, label and url into a
 * WebShortcutsModel kept in a fresh WebShortcutsConfigModel. For ADD entries only, it also reads
 * the icon file name. It then passes that model to getDetailViewListItems and wraps the rows in a
 * ConfigSpecificDetailModel. REMOVE_ALL entries become flat rows, and other entries become groups
 * headed by their label, whose children depend on whether the operation is ADD.
 */
package com.calvodex.desktopcentral.configurations.viewconfigurations.model.detail.mac

import android.content.res.Resources
import android.util.Log

import com.calvodex.desktopcentral.Common.Data.DetailViewListItem
import com.calvodex.desktopcentral.configurations.viewconfigurations.constants.ConfigDetailEnums
import com.calvodex.desktopcentral.configurations.viewconfigurations.model.detail.ConfigDetailsExpListViewModel
import com.calvodex.desktopcentral.configurations.viewconfigurations.model.detail.ConfigSpecificDetailModel
import com.calvodex.patchmanagerplus.R

import java.io.Serializable

import org.json.JSONObject

class WebShortcutsConfigModel : Serializable {
    /**
     * Filled only by parseConfigDetailsJSON in JSON array order and read back by
     * getDetailViewListItems in that same order.
     */
    private var webShortcutsDataList = ArrayList<WebShortcutsModel>()

    companion object {
        // Does not rethrow. A missing "details" array, or any failure reading an entry, is logged
        // and stops parsing. Entries added before the failure are still rendered, so an early
        // failure yields an empty row list.
        @JvmStatic
        fun parseConfigDetailsJSON(
            res: Resources,
            configDetailsJSON: JSONObject
        ): ConfigSpecificDetailModel {

            val webShortcutsConfigModel = WebShortcutsConfigModel()

            try {
                val webShortcutsDetailsArray = configDetailsJSON.getJSONArray("details")

                for (i in 0 until webShortcutsDetailsArray.length()) {
                    val singleWebShortcutObject = webShortcutsDetailsArray.getJSONObject(i)

                    // This parser reads the key "operation", not "operationType". When the key is
                    // absent, "-" is passed to setOperation.
                    val operation = ConfigDetailEnums.AddRemoveOperation.setOperation(
                        singleWebShortcutObject.optString("operation", "-")
                    )
                    // The label and url fall back to "-" when their keys are absent.
                    val webClipLabel = singleWebShortcutObject.optString("webclipLabel", "-")
                    val url = singleWebShortcutObject.optString("url", "-")
                    var fileName = "--"
                    // The icon is read only for ADD entries that carry "iconFile", and that value
                    // must be a JSON object: getJSONObject throws otherwise, ending parsing. For
                    // example, an ADD entry with {"iconFile": {"fileName": "a.png"}} gives
                    // "a.png", and one with an empty iconFile object gives "-". A non-ADD entry
                    // keeps "--" even if iconFile is present.
                    if (
                        operation == ConfigDetailEnums.AddRemoveOperation.ADD &&
                        singleWebShortcutObject.has("iconFile")
                    )
                        fileName = singleWebShortcutObject
                            .getJSONObject("iconFile")
                            .optString("fileName", "-")

                    val webShortcutsModel = WebShortcutsModel(
                        operation = operation,
                        webShortcutLabel = webClipLabel,
                        webShortcutUrl = url,
                        iconFileName = fileName
                    )
                    webShortcutsConfigModel.webShortcutsDataList.add(webShortcutsModel)
                }

            } catch (e: Exception) {
                Log.d("Error-WebShortcutsModel", e.toString())
            }

            return ConfigSpecificDetailModel(
                mConfigDetailListItemList = getDetailViewListItems(res, webShortcutsConfigModel)
            )
        }

        // To return the list of items to be displayed
        @JvmStatic
        private fun getDetailViewListItems(
            res: Resources,
            webShortcutsConfigData: WebShortcutsConfigModel
        ): ArrayList<ConfigDetailsExpListViewModel> {

            // Returns an empty list when nothing was parsed, so no title row is shown. Otherwise
            // the title row leads, followed by one entry per shortcut in list order.
            val detailViewListItems = ArrayList<ConfigDetailsExpListViewModel>()

            if (webShortcutsConfigData.webShortcutsDataList.isNotEmpty()) {

                detailViewListItems.add(
                    ConfigDetailsExpListViewModel(
                        mConfigDetailListItem = DetailViewListItem(
                            "",
                            res.getString(R.string.dc_mobileapp_config_webShortcuts_title),
                            "",
                            true
                        )
                    )
                )

                val totalItems = webShortcutsConfigData.webShortcutsDataList.size

                for (i in 0 until totalItems) {
                    val item = webShortcutsConfigData.webShortcutsDataList[i]

                    // REMOVE_ALL is shown as a flat operation row with a blank row before it
                    // (unless it is first, right under the title) and after it (unless it is
                    // last). So [REMOVE_ALL, ADD] renders as title, operation row, blank, group.
                    if (item.operation == ConfigDetailEnums.AddRemoveOperation.REMOVE_ALL) {

                        if (i != 0) {
                            detailViewListItems.add(
                                ConfigDetailsExpListViewModel(
                                    mConfigDetailListItem = DetailViewListItem(
                                        "",
                                        "",
                                        "",
                                        true
                                    )
                                )
                            )
                        }

                        // Only the operation text is shown for REMOVE_ALL; label, url and icon are
                        // not displayed.
                        detailViewListItems.add(
                            ConfigDetailsExpListViewModel(
                                mConfigDetailListItem = DetailViewListItem(
                                    res.getString(item.operation.value),
                                    res.getString(R.string.dc_mobileapp_config_operation_key),
                                    "",
                                    false
                                )
                            )
                        )

                        if (i != webShortcutsConfigData.webShortcutsDataList.lastIndex) {
                            detailViewListItems.add(
                                ConfigDetailsExpListViewModel(
                                    mConfigDetailListItem = DetailViewListItem(
                                        "",
                                        "",
                                        "",
                                        true
                                    )
                                )
                            )
                        }
                    } else {
                        // Every grouped entry gets the operation row. The url and icon rows follow
                        // only for ADD, so a DEFAULT entry shows just its operation under its
                        // label.
                        val detailChildList = ArrayList<DetailViewListItem>()

                        detailChildList.add(
                            DetailViewListItem(
                                res.getString(item.operation.value),
                                res.getString(R.string.dc_mobileapp_config_operation_key),
                                "",
                                false
                            )
                        )

                        if (item.operation == ConfigDetailEnums.AddRemoveOperation.ADD) {
                            detailChildList.add(
                                DetailViewListItem(
                                    item.webShortcutUrl,
                                    res.getString(R.string.dc_mobileapp_config_webShortcuts_url_key),
                                    "",
                                    false
                                )
                            )

                            detailChildList.add(
                                DetailViewListItem(
                                    item.iconFileName,
                                    res.getString(R.string.dc_mobileapp_config_webShortcuts_icon_key),
                                    "",
                                    false
                                )
                            )
                        }

                        // Groups the children under webShortcutLabel, which is "-" when the JSON
                        // entry had no label.
                        detailViewListItems.add(
                            ConfigDetailsExpListViewModel(
                                true,
                                false,
                                item.webShortcutLabel,
                                detailChildList
                            )
                        )
                    }
                }
            }

            return detailViewListItems
        }
    }
}
