/*
 * Shows one configuration's details as a grouped, expandable list. onCreateView takes a serialized
 * ConfigDetailModel from the fragment arguments, or from saved state, under the key
 * "CONFIG_DETAILS". It turns the model into rows: fixed general rows first, then config-specific
 * rows for some single configurations. setUpDetailListViewAdapter then appends a blank trailer row
 * and binds the adapter. configDetailViewList is the one list that the adapter displays and that
 * the group click listener indexes by position, so group positions match indices into it.
 */
package com.calvodex.desktopcentral.configurations.viewconfigurations.detail.fragments

import android.os.Bundle
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.ProgressBar

import androidx.fragment.app.Fragment

import com.calvodex.desktopcentral.Common.Data.DetailViewListItem
import com.calvodex.desktopcentral.Common.Data.Error.ErrorObject
import com.calvodex.desktopcentral.Common.Framework.network.NetworkConnection
import com.calvodex.desktopcentral.Common.Interfaces.API
import com.calvodex.desktopcentral.configurations.viewconfigurations.constants.ConfigurationCategoryConstants
import com.calvodex.desktopcentral.configurations.viewconfigurations.detail.adapter.ConfigDetailExpListViewAdapter
import com.calvodex.desktopcentral.configurations.viewconfigurations.model.detail.ConfigDetailModel
import com.calvodex.desktopcentral.configurations.viewconfigurations.model.detail.ConfigDetailsExpListViewModel
import com.calvodex.desktopcentral.configurations.viewconfigurations.model.detail.common.PatchConfigModel
import com.calvodex.patchmanagerplus.R

import org.json.JSONObject

class ConfigDetailFragment : Fragment() {

    /**
     * Taken from the parent ViewGroup, not from the fragment itself, so it is null when
     * onCreateView gets no container; in that case setUpDetailListViewAdapter never creates an
     * adapter.
     */
    private var containerViewContext: Context? = null
    private var detailListView: ExpandableListView? = null
    private var detailListViewAdapter: ConfigDetailExpListViewAdapter? = null
    /**
     * Starts empty and is replaced in onCreateView only when a model is found. The adapter is
     * given this same list object, so rows added to it later appear after notifyDataSetChanged.
     */
    private var configDetailViewList = ArrayList<ConfigDetailsExpListViewModel>()
    /**
     * Kept as a field so onSaveInstanceState can write it back under the same key it was read
     * from.
     */
    private var configDetailData: ConfigDetailModel? = null
    private var progressBar: ProgressBar? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        val view = inflater.inflate(R.layout.config_detail_layout, container, false)
        detailListView = view.findViewById(R.id.config_detail_list)
        progressBar = view.findViewById(R.id.progressBar)

        containerViewContext = container?.context

        // Arguments win over saved state. The saved copy is read only when the arguments have no
        // usable model. The as? cast turns a missing or differently typed value into null rather
        // than throwing.
        configDetailData = arguments?.getSerializable("CONFIG_DETAILS") as? ConfigDetailModel
        if (configDetailData == null && savedInstanceState != null) {
            configDetailData = savedInstanceState.getSerializable("CONFIG_DETAILS") as? ConfigDetailModel
        }
        // The bar starts hidden because the rows below are built synchronously from data already
        // in hand.
        progressBar?.visibility = View.GONE
        if (configDetailData != null) {
            configDetailViewList = setUpGeneralConfigDetailsList(configDetailData!!)
            if (configDetailData!!.isSingleConfig) {
                val category = configDetailData!!.collectionCategory
                // Config-specific rows are shown only for a single configuration whose first
                // category is in getCategoriesWithSpecificDetails. They come from the first entry of
                // configSpecificDetails only. They are appended after the general rows, so they
                // always follow them and come before the blank trailer added by
                // setUpDetailListViewAdapter.
                if (
                !category.isNullOrEmpty() && ConfigurationCategoryConstants.getCategoriesWithSpecificDetails()
                        .contains(configDetailData!!.collectionCategory[0])
                ) {
                    // Guards only the outer list. The detailViewListItems of its first entry is
                    // still force-unwrapped on the next line.
                    if(!configDetailData!!.configSpecificDetails.isNullOrEmpty()){
                        configDetailViewList.addAll(configDetailData!!.configSpecificDetails!![0].detailViewListItems!!)
                    }
                }
            }
            // Called only after every row is in place, because this call appends the trailer and
            // binds the adapter. With no model, no adapter is set and the list stays empty.
            setUpDetailListViewAdapter(configDetailViewList)
        }

        // Groups flagged as always expandable consume the click and stay expanded
        detailListView?.setOnGroupClickListener { _, _, groupPosition, _ ->
            val isAlwaysExpandableList: Boolean =
                configDetailViewList[groupPosition].isAlwaysExpandableList
            // Returning true marks the click as handled, so ExpandableListView skips its own
            // toggle and such a group cannot be collapsed. Returning false lets the default expand
            // and collapse run.
            if (isAlwaysExpandableList) {
                detailListView?.expandGroup(
                    groupPosition,
                    true
                )
            }
            isAlwaysExpandableList
        }
        return view
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the same model object, possibly null, so a recreated fragment can rebuild
        // identical rows when its arguments lack one.
        outState.putSerializable("CONFIG_DETAILS", configDetailData)
    }

    override fun onResume() {
        super.onResume()
        // Redraws rows from the shared list whenever the fragment returns to the foreground. This
        // does nothing if no adapter was created.
        detailListViewAdapter?.notifyDataSetChanged()
    }

    private fun sendEmberRequestForDeploymentPolicy(deploymentId: String) {
        val params: HashMap<String, String> = HashMap()
        val url = "patch/deploymentPolicy/$deploymentId"
        NetworkConnection.getInstance(containerViewContext)
            .sendEmberRequest(object : API {
                override fun success(json: JSONObject) {
                    if (configDetailData != null) {
                        if (!configDetailData!!.configSpecificDetails.isNullOrEmpty())
                            ConfigDetailModel.setDeploymentPolicyName(
                                configDetailData,
                                json,
                                configDetailData!!.configSpecificDetails!![0].detailViewListItems
                            )
                        detailListViewAdapter?.notifyDataSetChanged()
                    }
                }

                override fun error(errorObject: ErrorObject) {
                }
            }, url, params, false, false)
    }

    private fun sendEmberReqForPatchDetails() {
        progressBar?.visibility = View.VISIBLE
        val params = HashMap<String, String>()
        params["collectionID"] = configDetailData?.collectionId ?: ""
        NetworkConnection.getInstance(containerViewContext).sendEmberRequest(
            object : API {
                override fun success(json: JSONObject) {
                    progressBar?.visibility = View.GONE
                    if (configDetailData != null) {
                        val patchConfigModel =
                            PatchConfigModel.parseConfigDetailsJSON(resources, json, configDetailData!!)
                        configDetailViewList.addAll(patchConfigModel!!.detailViewListItems!!)
                        setUpDetailListViewAdapter(configDetailViewList)
                    }
                }

                override fun error(errorObject: ErrorObject) {
                    progressBar?.visibility = View.GONE
                }
            },
            "PatchViewForConfiguration.ec", params, true
        )
    }

    /**
     * Builds the rows common to every configuration, in display order. Each DetailViewListItem
     * takes the value first, then a localized label, an empty third field, and a flag. Only the
     * leading header row, which has an empty value, passes true, matching the trailer row. Every
     * value row passes false.
     */
    private fun setUpGeneralConfigDetailsList(configDetailData: ConfigDetailModel): ArrayList<ConfigDetailsExpListViewModel> {
        val generalConfigDetailsList: ArrayList<ConfigDetailsExpListViewModel> = ArrayList()
        generalConfigDetailsList.add(
            ConfigDetailsExpListViewModel(
                DetailViewListItem(
                    "",
                    getString(R.string.dc_mobileapp_config_configDetails),
                    "",
                    true
                )
            )
        )
        generalConfigDetailsList.add(
            ConfigDetailsExpListViewModel(
                DetailViewListItem(
                    configDetailData.collectionName,
                    getString(R.string.dc_mobileapp_name),
                    "",
                    false
                )
            )
        )
        generalConfigDetailsList.add(
            ConfigDetailsExpListViewModel(
                DetailViewListItem(
                    configDetailData.collectionDescription,
                    getString(R.string.dc_mobileapp_common_desc),
                    "",
                    false
                )
            )
        )
        // Uses the display value of the category, while onCreateView checks the raw
        // collectionCategory list.
        generalConfigDetailsList.add(
            ConfigDetailsExpListViewModel(
                DetailViewListItem(
                    configDetailData.collectionCategoryDisplayValue,
                    getString(R.string.dc_mobileapp_category),
                    "",
                    false
                )
            )
        )
        generalConfigDetailsList.add(
            ConfigDetailsExpListViewModel(
                DetailViewListItem(
                    configDetailData.collectionStatus.displayValue,
                    getString(R.string.dc_mobileapp_currentStatus),
                    "",
                    false
                )
            )
        )
        generalConfigDetailsList.add(
            ConfigDetailsExpListViewModel(
                DetailViewListItem(
                    configDetailData.collectionPlatform.displayValue,
                    getString(R.string.dc_mobileapp_platform),
                    "",
                    false
                )
            )
        )
        generalConfigDetailsList.add(
            ConfigDetailsExpListViewModel(
                DetailViewListItem(
                    configDetailData.collectionType.value,
                    getString(R.string.dc_mobileapp_type),
                    "",
                    false
                )
            )
        )
        generalConfigDetailsList.add(
            ConfigDetailsExpListViewModel(
                DetailViewListItem(
                    configDetailData.createdTime,
                    getString(R.string.dc_mobileapp_createdTime),
                    "",
                    false
                )
            )
        )
        generalConfigDetailsList.add(
            ConfigDetailsExpListViewModel(
                DetailViewListItem(
                    configDetailData.createdUser,
                    getString(R.string.dc_mobileapp_createdBy),
                    "",
                    false
                )
            )
        )
        generalConfigDetailsList.add(
            ConfigDetailsExpListViewModel(
                DetailViewListItem(
                    configDetailData.modifiedTime,
                    getString(R.string.dc_mobileapp_modifiedTime),
                    "",
                    false
                )
            )
        )
        generalConfigDetailsList.add(
            ConfigDetailsExpListViewModel(
                DetailViewListItem(
                    configDetailData.modifiedUser,
                    getString(R.string.dc_mobileapp_modifiedBy),
                    "",
                    false
                )
            )
        )
        // isNotificationEnabled and isRetryEnabled are passed as value strings, the same way the
        // other text fields are.
        generalConfigDetailsList.add(
            ConfigDetailsExpListViewModel(
                DetailViewListItem(
                    configDetailData.isNotificationEnabled,
                    getString(R.string.dc_mobileapp_enableNotification),
                    "",
                    false
                )
            )
        )
        generalConfigDetailsList.add(
            ConfigDetailsExpListViewModel(
                DetailViewListItem(
                    configDetailData.isRetryEnabled,
                    getString(R.string.dc_mobileapp_enableRetry),
                    "",
                    false
                )
            )
        )
        // This is an exact, case-sensitive string match. "Yes" adds the retry count row, giving 14
        // rows, while "yes", "true" or null leave 13.
        if(configDetailData.isRetryEnabled == "Yes"){
            generalConfigDetailsList.add(
                ConfigDetailsExpListViewModel(
                    DetailViewListItem(
                        configDetailData.totalRetryCount,
                        getString(R.string.dc_mobileapp_totalRetryCount),
                        "",
                        false
                    )
                )
            )
        }
        return generalConfigDetailsList
    }

    /**
     * Appends one blank row to the list it is given and binds that same list, not a copy, to a new
     * adapter. Each call therefore adds one more trailer and replaces any previous adapter.
     */
    private fun setUpDetailListViewAdapter(detailViewListItems: ArrayList<ConfigDetailsExpListViewModel>) {
        detailViewListItems.add(
            ConfigDetailsExpListViewModel(
                DetailViewListItem(
                    "",
                    "",
                    "",
                    true
                )
            )
        )
        // With a null context, the trailer is still added but nothing is bound, and the list view
        // keeps whatever adapter it had.
        if (containerViewContext != null) {
            detailListViewAdapter = ConfigDetailExpListViewAdapter(
                containerViewContext!!, detailViewListItems
            )
            detailListView?.setAdapter(detailListViewAdapter)
        }
    }
}
