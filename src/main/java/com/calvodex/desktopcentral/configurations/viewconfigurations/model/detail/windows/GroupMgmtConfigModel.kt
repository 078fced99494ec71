/*
 * Converts a group-management configuration JSON into rows for an expandable detail list.
 * parseConfigDetailsJSON maps each entry of the "details" array to one GroupModel in a fresh
 * GroupMgmtConfigModel. getDetailViewListItems then turns that list into a header plus one group
 * item per group, whose child rows depend on the action. Parsing exceptions are logged and
 * swallowed, so groups parsed before a failure still appear.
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

class GroupMgmtConfigModel : Serializable {
    /**
     * Groups in JSON order. When the list is empty, the builder returns an empty list with no
     * header.
     */
    private var groupMgmtDataList: ArrayList<GroupModel> = ArrayList()

    companion object {
        @JvmStatic
        fun parseConfigDetailsJSON(res: Resources, configDetailsJSON: JSONObject): ConfigSpecificDetailModel {
            var groupMgmtConfigDataObj = GroupMgmtConfigModel()
            try {
                // A missing or non-array "details" key throws here. After the catch the result is
                // an empty row list.
                val detailsJSONArray = configDetailsJSON.getJSONArray("details")
                val detailsJSONArrCount = detailsJSONArray.length()
                for (detailIndex in 0 until detailsJSONArrCount) {
                    val detailsJSONObj = detailsJSONArray.getJSONObject(detailIndex)
                    val actionStr = detailsJSONObj.optString("action", "-")
                    val action = ConfigDetailEnums.GroupMgmtAction.setGroupMgmtAction(actionStr)
                    val groupName = detailsJSONObj.optString("groupName", "-")
                    val groupDescription = detailsJSONObj.optString("description", "-")

                    // Defaults to an empty string rather than "-", so the emptiness test below can
                    // tell an absent member from a present one.
                    val addMember = detailsJSONObj.optString("addMember", "")
                    // The member type is parsed only when a member name is present and the type
                    // key exists; otherwise it is DEFAULT. Example: addMember "" with
                    // addMemberType set still gives DEFAULT.
                    val addMemberType = if (addMember.isNotEmpty() && detailsJSONObj.has("addMemberType"))
                        ConfigDetailEnums.GroupMgmtMemberType.setGroupMgmtMemberType(
                            detailsJSONObj.optString("addMemberType", "-")) else ConfigDetailEnums.GroupMgmtMemberType.DEFAULT

                    val removeMember = detailsJSONObj.optString("removeMember", "")
                    val removeMemberType = if (removeMember.isNotEmpty() && detailsJSONObj.has("removeMemberType"))
                        ConfigDetailEnums.GroupMgmtMemberType.setGroupMgmtMemberType(
                            detailsJSONObj.optString("removeMemberType", "-")) else ConfigDetailEnums.GroupMgmtMemberType.DEFAULT
                    // A missing overwrite key reads as false.
                    val overwrite = detailsJSONObj.optBoolean("overwrite", false)
                    // Each entry adds exactly one group, so an entry with an unrecognised action
                    // still appears and shows only its action row.
                    groupMgmtConfigDataObj.groupMgmtDataList.add(
                         GroupModel(
                            action,
                            groupName,
                            groupDescription,
                            addMemberType,
                            addMember,
                            removeMemberType,
                            removeMember,
                            overwrite
                        )
                    )
                }
            } catch (e: Exception) {
                Log.d("Err-GroupMgmtModel", e.toString())
            }
            val detailItems = getDetailViewListItems(res, groupMgmtConfigDataObj)
            return ConfigSpecificDetailModel(detailItems)
        }

        // Child rows per group: the action row always comes first. ADD and MODIFY add the
        // description, add-member type and add-member name. ADD then adds overwrite, while MODIFY
        // adds the remove-member type and name. So ADD yields five rows, MODIFY six and any other
        // action one.
        @JvmStatic
        private fun getDetailViewListItems(res: Resources, groupMgmtConfigData: GroupMgmtConfigModel) : ArrayList<ConfigDetailsExpListViewModel> {
            val configDetailsList = arrayListOf<ConfigDetailsExpListViewModel>()
            if (groupMgmtConfigData.groupMgmtDataList.isNotEmpty()){
                configDetailsList.add(ConfigDetailsExpListViewModel(DetailViewListItem("", res.getString(R.string.dc_mobileapp_config_groupMgmt_title), "", true)))
                groupMgmtConfigData.groupMgmtDataList.forEach {
                    val childList = arrayListOf<DetailViewListItem>()
                    childList.apply {
                        add(
                            DetailViewListItem(
                                res.getString(it.action.value),
                                res.getString(R.string.dc_mobileapp_config_action_key),
                                "",
                                false
                            )
                        )
                        if (it.action == ConfigDetailEnums.GroupMgmtAction.ADD || it.action == ConfigDetailEnums.GroupMgmtAction.MODIFY) {
                            add(
                                DetailViewListItem(
                                    it.description,
                                    res.getString(R.string.dc_mobileapp_config_groupMgmt_desc_key),
                                    "",
                                    false
                                )
                            )
                            // The addMemberType enum value is used as a string resource id, even
                            // when the type stayed DEFAULT.
                            add(DetailViewListItem(res.getString(it.addMemberType.value),
                                res.getString(R.string.dc_mobileapp_config_groupMgmt_addMemType_key), "", false))
                            add(DetailViewListItem(it.addMemberName,
                                res.getString(R.string.dc_mobileapp_config_groupMgmt_addMemName_key), "", false))
                            if(it.action == ConfigDetailEnums.GroupMgmtAction.ADD) {
                                // The boolean is shown through a string template, which gives the
                                // text true or false rather than a resource string.
                                add(DetailViewListItem("${it.overwrite}",
                                res.getString(R.string.dc_mobileapp_config_groupMgmt_overwrite_key), "", false))
                            }
                            if(it.action == ConfigDetailEnums.GroupMgmtAction.MODIFY){
                                add(DetailViewListItem(res.getString(it.removeMemberType.value),
                                    res.getString(R.string.dc_mobileapp_config_groupMgmt_removeMemType_key), "", false))
                                add(DetailViewListItem(it.removeMemberName,
                                    res.getString(R.string.dc_mobileapp_config_groupMgmt_removeMemName_key), "", false))
                            }
                        }
                    }
                    // Each group becomes one group item labelled by groupName, added after its
                    // children are built.
                    configDetailsList.add(
                        ConfigDetailsExpListViewModel(
                            true,
                            false,
                            it.groupName,
                            childList
                        )
                    )
                }
            }
            return configDetailsList
        }
    }

}
