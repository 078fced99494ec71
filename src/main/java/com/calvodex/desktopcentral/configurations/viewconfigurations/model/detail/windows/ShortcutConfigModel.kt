/*
 * Parses the "details" array of a configuration JSON into ShortcutModel entries and turns them
 * into rows for an expandable detail list. parseConfigDetailsJSON fills the private
 * shortcutDataList of a fresh instance, then hands that instance to getDetailViewListItems, which
 * builds one title row plus one group per shortcut. The two create actions (general and internet)
 * carry extra fields, while other actions keep only action, name and location. A parsing exception
 * is logged rather than thrown, and whatever entries were parsed before it are still rendered.
 */
package com.calvodex.desktopcentral.configurations.viewconfigurations.model.detail.windows

import android.content.res.Resources
import android.util.Log

import com.calvodex.desktopcentral.Common.Data.DetailViewListItem
import com.calvodex.desktopcentral.configurations.viewconfigurations.constants.ConfigDetailEnums.ShortcutAction
import com.calvodex.desktopcentral.configurations.viewconfigurations.constants.ConfigDetailEnums.ShortcutLocationOption
import com.calvodex.desktopcentral.configurations.viewconfigurations.constants.ConfigDetailEnums.ShortcutRunWindowOption
import com.calvodex.desktopcentral.configurations.viewconfigurations.model.detail.ConfigDetailsExpListViewModel
import com.calvodex.desktopcentral.configurations.viewconfigurations.model.detail.ConfigSpecificDetailModel
import com.calvodex.patchmanagerplus.R

import java.io.Serializable

import kotlin.jvm.JvmStatic

import org.json.JSONObject

class ShortcutConfigModel : Serializable {

    /**
     * Written only by parseConfigDetailsJSON and read only by getDetailViewListItems; entries keep
     * the order of the JSON array.
     */
    private var shortcutDataList: ArrayList<ShortcutModel> = ArrayList()

    companion object{
        // A missing "details" key throws, is caught, and yields an empty list and so an empty
        // result; a bad element stops the loop at that index but keeps the earlier entries.
        @JvmStatic
        fun parseConfigDetailsJSON(res: Resources, configDetailsJSON: JSONObject): ConfigSpecificDetailModel {
            val shortcutConfigData = ShortcutConfigModel()
            try {
                val configArray = configDetailsJSON.getJSONArray("details")
                for(i in 0 until configArray.length()) {
                    val dataObj = configArray.getJSONObject(i)
                    // The action is chosen from both the "operation" and "type" strings, each
                    // falling back to "-" when absent.
                    val shortcutAction = ShortcutAction.setShortcutAction(dataObj.optString("operation", "-"), dataObj.optString("type", "-"))
                    val shortcutName = dataObj.optString("shortcutName", "-")
                    val shortcutLocationOption =
                        ShortcutLocationOption.setShortcutLocationOption(dataObj.optString("shortcutLocation", "-"))
                    // The stored location is already display text: the raw custom path ("--" if
                    // absent) for CUSTOM_LOCATION, otherwise the option's resolved string
                    // resource.
                    val shortcutLocation =
                        if (shortcutLocationOption == ShortcutLocationOption.CUSTOM_LOCATION) { dataObj.optString("customLocationPath", "--") }
                        else { res.getString(shortcutLocationOption.value) }

                    // Only the create actions read target and optional fields; other actions rely
                    // on the ShortcutModel constructor's values for those fields.
                    if (shortcutAction == ShortcutAction.CREATE_GENERAL_SHORTCUT || shortcutAction == ShortcutAction.CREATE_INTERNET_SHORTCUT) {
                        // The else arm is required because when is used as an expression, though
                        // the enclosing if admits only the two create actions.
                        val target = when (shortcutAction) {
                            ShortcutAction.CREATE_GENERAL_SHORTCUT -> {dataObj.optString("targetApp", "--")}
                            ShortcutAction.CREATE_INTERNET_SHORTCUT -> {dataObj.optString("targetUrl", "--")}
                            else -> "--"
                        }
                        // Target arguments are read from their own key, separate from the comment below.
                        val targetArgs = dataObj.optString("targetArgs", "").trim()
                        // Optional text fields default to "" and are trimmed, so whitespace-only
                        // values become empty and their rows are hidden later by the isNotEmpty
                        // checks.
                        val startInFolder = dataObj.optString("startInFolder", "").trim()
                        val comment = dataObj.optString("comments", "").trim()
                        // The icon name sits inside a nested iconFile object: an absent iconFile
                        // gives "" (row hidden), an iconFile without fileName gives "--" (row
                        // shown).
                        val iconName = if (dataObj.has("iconFile")) { dataObj.getJSONObject("iconFile").optString("fileName", "--") } else { "" }
                        // The run-window row is shown later only when this parses to something
                        // other than DEFAULT.
                        val runWindow = ShortcutRunWindowOption.setRunWindowOption(dataObj.optString("runWindow", ""))
                        val overWrite = dataObj.optBoolean("overwrite", false)
                        val runAsAdmin = dataObj.optBoolean("runasAdmin", false)
                        shortcutConfigData.shortcutDataList.add(ShortcutModel(shortcutAction, shortcutName, shortcutLocation, target, targetArgs, startInFolder, comment, iconName, runWindow, overWrite, runAsAdmin))
                    }
                    else { shortcutConfigData.shortcutDataList.add(ShortcutModel(shortcutAction, shortcutName, shortcutLocation)) }
                }
            }catch (e: Exception){ Log.d("Err-ShortcutConfigModel", e.toString()) }
            // Runs even after a caught exception, so partially parsed data is still displayed.
            val detailViewListItems = getDetailViewListItems(res, shortcutConfigData)
            return ConfigSpecificDetailModel(detailViewListItems = detailViewListItems)

        }

        // Returns an empty list when there are no shortcuts, so not even the title row appears.
        @JvmStatic
        private fun getDetailViewListItems(res: Resources, shortcutConfigData: ShortcutConfigModel): ArrayList<ConfigDetailsExpListViewModel> {
            val detailList = ArrayList<ConfigDetailsExpListViewModel>()
            if(shortcutConfigData.shortcutDataList.isNotEmpty()) {
                detailList.add(ConfigDetailsExpListViewModel(DetailViewListItem("", res.getString(R.string.dc_mobileapp_config_shortcut_title), "", true)))
                for(shortcutData in shortcutConfigData.shortcutDataList) {
                    val detailsList = ArrayList<DetailViewListItem>()
                    // Action and location rows are added for every shortcut whatever its action.
                    detailsList.add(DetailViewListItem(res.getString(shortcutData.action.value), res.getString(R.string.dc_mobileapp_config_action_key), "", false))
                    detailsList.add(DetailViewListItem(shortcutData.location, res.getString(R.string.dc_mobileapp_common_location), "", false))
                    // Target, icon and overwrite apply to both create actions; arguments, start
                    // folder, comment, run window and run-as-admin apply only to general
                    // shortcuts. For example, an internet shortcut with icon "a.ico" and overwrite
                    // true yields Action, Location, Target, Icon, Overwrite.
                    if(shortcutData.action == ShortcutAction.CREATE_GENERAL_SHORTCUT || shortcutData.action == ShortcutAction.CREATE_INTERNET_SHORTCUT) {
                        detailsList.add(DetailViewListItem(shortcutData.target, res.getString(R.string.dc_mobileapp_config_shortcut_target_key), "", false))
                        if(shortcutData.action == ShortcutAction.CREATE_GENERAL_SHORTCUT) {
                            if(shortcutData.targetArgs.isNotEmpty()) { detailsList.add(DetailViewListItem(shortcutData.targetArgs, res.getString(R.string.dc_mobileapp_config_shortcut_arg_key), "", false)) }
                            if(shortcutData.startInFolder.isNotEmpty()) { detailsList.add(DetailViewListItem(shortcutData.startInFolder, res.getString(R.string.dc_mobileapp_config_shortcut_startFolder_key), "", false)) }
                            if(shortcutData.comment.isNotEmpty()) { detailsList.add(DetailViewListItem(shortcutData.comment, res.getString(R.string.dc_mobileapp_config_shortcut_comment_key), "", false)) }
                        }
                        if(shortcutData.iconName.isNotEmpty()) { detailsList.add(DetailViewListItem(shortcutData.iconName, res.getString(R.string.dc_mobileapp_config_shortcut_icon_key), "", false)) }
                        if (shortcutData.action == ShortcutAction.CREATE_GENERAL_SHORTCUT &&
                            shortcutData.runWindow != ShortcutRunWindowOption.DEFAULT) { detailsList.add(DetailViewListItem(res.getString(shortcutData.runWindow.value), res.getString(R.string.dc_mobileapp_config_shortcut_runWindow_key), "", false)) }
                        // The value shown is the literal "Enabled", not a string resource.
                        if(shortcutData.overWrite) { detailsList.add(DetailViewListItem("Enabled", res.getString(R.string.dc_mobileapp_config_shortcut_overWrite_key), "", false)) }
                        if(shortcutData.action == ShortcutAction.CREATE_GENERAL_SHORTCUT && shortcutData.runasAdmin) { detailsList.add(DetailViewListItem("Enabled", res.getString(R.string.dc_mobileapp_config_shortcut_runAsAdmin_key), "", false)) }
                    }
                    // Each shortcut becomes its own group titled with the shortcut name and
                    // holding the rows collected above.
                    detailList.add(ConfigDetailsExpListViewModel(true,false,shortcutData.name, detailsList))
                }
            }
            return detailList
        }
    }

}
