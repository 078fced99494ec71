/*
 * Turns the "details" array of a network shares configuration JSON into the rows of an expandable
 * detail list. parseConfigDetailsJSON reads each entry into a NetworkShareModel and collects them
 * in a fresh NetworkSharesConfigModel. It splits each entry's url into protocol, host and volume.
 * It then passes that model to getDetailViewListItems and wraps the rows in a
 * ConfigSpecificDetailModel. The private list is filled and read within that one call, so display
 * order follows array order and no state outlives the call.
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
import java.util.Locale

import org.json.JSONObject

class NetworkSharesConfigModel: Serializable {

    /**
     * Filled only by parseConfigDetailsJSON, in JSON array order, and read back by
     * getDetailViewListItems in that same order.
     */
    private var networkSharesDataList = ArrayList<NetworkShareModel>()

    companion object {
        // Does not rethrow. A missing "details" array, or any exception while reading an entry, is
        // logged and stops parsing. Entries added before the failure are still rendered, so an
        // early failure gives an empty row list.
        @JvmStatic
        fun parseConfigDetailsJSON(
            res: Resources,
            configDetailsJSON: JSONObject
        ): ConfigSpecificDetailModel {
            val networkSharesConfigModel = NetworkSharesConfigModel()

            try {
                val networkSharesDetailsArray = configDetailsJSON.getJSONArray("details")

                for (i in 0 until networkSharesDetailsArray.length()) {
                    val singleNetworkShareObject = networkSharesDetailsArray.getJSONObject(i)

                    // Reads the key "operationType", whereas the web shortcut parser reads
                    // "operation". When the key is absent, "-" is passed to setOperation.
                    val operation = ConfigDetailEnums.AddRemoveOperation.setOperation(
                        singleNetworkShareObject.optString("operationType", "-")
                    )

                    // These placeholders stay for REMOVE_ALL entries and for entries whose url is
                    // empty or shorter than three characters.
                    var protocol = "--"
                    var hostName = "--"
                    var volume = "--"

                    val url = singleNetworkShareObject.optString("url","")

                    if (operation != ConfigDetailEnums.AddRemoveOperation.REMOVE_ALL) {
                        // "afp://sdafasdfasdf/sdfsadf"
                        if (url.isNotEmpty() && url.length >= 3) {
                            protocol = url.substring(0,3).uppercase(Locale.getDefault())
                            val splitArray = url.split("/")
                            hostName = splitArray[2]
                            volume = splitArray[3]
                        }
                    }

                    val networkSharesModel = NetworkShareModel(
                        operation = operation,
                        hostName = hostName,
                        protocol = protocol,
                        volume = volume
                    )
                    networkSharesConfigModel.networkSharesDataList.add(networkSharesModel)
                }

            } catch (e: Exception) {
                // Only logs; the partly filled model is still turned into rows below.
                Log.d("Err-NetworkSharesModel", e.toString())
            }

            return ConfigSpecificDetailModel(
                mConfigDetailListItemList = getDetailViewListItems(res, networkSharesConfigModel)
            )
        }

        // To return the list of items to be displayed
        @JvmStatic
        private fun getDetailViewListItems(
            res: Resources,
            networkSharesConfigData: NetworkSharesConfigModel
        ): ArrayList<ConfigDetailsExpListViewModel> {

            // Returns an empty list when no shares were parsed, so no title row appears. Otherwise
            // the title row comes first, followed by one entry per share.
            val detailViewListItems = ArrayList<ConfigDetailsExpListViewModel>()

            if (networkSharesConfigData.networkSharesDataList.isNotEmpty()) {

                detailViewListItems.add(
                    ConfigDetailsExpListViewModel(
                        mConfigDetailListItem = DetailViewListItem(
                            "",
                            res.getString(R.string.dc_mobileapp_config_netShare_title),
                            "",
                            true
                        )
                    )
                )

                val totalItems = networkSharesConfigData.networkSharesDataList.size

                for (i in 0 until totalItems) {
                    val item = networkSharesConfigData.networkSharesDataList[i]

                    // REMOVE_ALL has no host to group under, so it becomes a flat operation row
                    // fenced by blank rows. For [ADD, REMOVE_ALL, ADD] the output is title, group,
                    // blank, operation row, blank, group. When REMOVE_ALL is first, the leading
                    // blank is skipped because the title already sits above it. When it is last,
                    // the trailing blank is skipped.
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

                        // The enum's value is a string resource id, resolved here to the operation
                        // text shown against the operation label.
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

                        if (i != networkSharesConfigData.networkSharesDataList.lastIndex) {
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
                        // The children under the host name are, in order, operation, protocol and
                        // volume; the host itself is not repeated as a child.
                        val detailChildList = ArrayList<DetailViewListItem>()
                        detailChildList.add(
                            DetailViewListItem(
                                res.getString(item.operation.value),
                                res.getString(R.string.dc_mobileapp_config_operation_key),
                                "",
                                false
                            )
                        )

                        detailChildList.add(
                            DetailViewListItem(
                                item.protocol,
                                res.getString(R.string.dc_mobileapp_config_netShare_protocol_key),
                                "",
                                false
                            )
                        )

                        detailChildList.add(
                            DetailViewListItem(
                                item.volume,
                                res.getString(R.string.dc_mobileapp_config_netShare_volume_key),
                                "",
                                false
                            )
                        )

                        // Groups the three children under hostName, which stays "--" when the url
                        // was empty or too short to split.
                        detailViewListItems.add(
                            ConfigDetailsExpListViewModel(
                                true,
                                false,
                                item.hostName,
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
