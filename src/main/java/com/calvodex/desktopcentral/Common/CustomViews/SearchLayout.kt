package com.calvodex.desktopcentral.Common.CustomViews

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import butterknife.BindView
import com.calvodex.desktopcentral.Common.Data.Enums
import com.calvodex.desktopcentral.Common.Data.Error.ErrorObject
import com.calvodex.desktopcentral.Common.Framework.BaseDrawerActivity
import com.calvodex.desktopcentral.Common.Framework.network.NetworkConnection
import com.calvodex.desktopcentral.Common.Interfaces.API
import com.calvodex.patchmanagerplus.R
import org.json.JSONObject

/**
 * The search row of a list screen with its filter button (layout search_layout, bound with
 * ButterKnife). The button offers [filterViews]; the filters chosen reach the screen's
 * onActivityResult as "filterTags", as from a filter screen, and the screen applies them with
 * ApplyFilter.
 */
class SearchLayout : SearchLayoutWithoutFilter() {
    @BindView(R.id.search_reset)
    @JvmField
    var resetButton: View? = null

    @BindView(R.id.filter_button)
    @JvmField
    var filterButton: View? = null

    /** The filters the button offers, as the screen last applied them. */
    @JvmField
    var filterViews: ArrayList<FilterView> = ArrayList()

    private var fragment: Fragment? = null
    private var requestCode = 0

    /**
     * [navDrawerSubItemId] is the request code the chosen filters come back with. Unless
     * [isSearchNeedToDispatch] is off, emptying the field lists everything again; [addReset] shows
     * a button that does that.
     */
    @JvmOverloads
    fun setSearchView(params: HashMap<String, String>, searchKey: String, onSearchViewFilterApplied: OnSearchListener,
                      navDrawerSubItemId: Int, updateState: Boolean = false, isSearchNeedToDispatch: Boolean = true,
                      addReset: Boolean = false) {
        // The base wires the field first. With no field, the reset and filter buttons are never
        // wired either.
        setSearchView(params, searchKey, onSearchViewFilterApplied, updateState)
        // setFilterButtonForFragments, if called later, replaces this request code.
        requestCode = navDrawerSubItemId
        val field = searchField ?: return
        if (isSearchNeedToDispatch) {
            // Only a key that is set is cleared. Emptying a field that never searched fetches
            // nothing again.
            field.doAfterTextChanged { if (it.isNullOrEmpty() && params.containsKey(searchKey)) search(params, searchKey, "", onSearchViewFilterApplied) }
        }
        resetButton?.visibility = if (addReset) View.VISIBLE else View.GONE
        // The listener is set even while the button is hidden.
        resetButton?.setOnClickListener {
            field.setText("")
            if (params.containsKey(searchKey)) search(params, searchKey, "", onSearchViewFilterApplied)
        }
        // The choice is taken at each tap, so the dialog starts from filterViews as the screen
        // last applied them.
        filterButton?.setOnClickListener { showFilters(it.context, currentChoice()) }
    }

    /** The chosen filters go to [fragment]'s onActivityResult instead of its activity's. */
    fun setFilterButtonForFragments(fragment: Fragment, requestCode: Int) {
        this.fragment = fragment
        this.requestCode = requestCode
    }

    /** One entry a filter: its chosen value, if any. */
    private fun currentChoice(): ArrayList<FilterView> = ArrayList(filterViews.distinctBy { it.filter }.map { first ->
        val chosen = filterViews.firstOrNull { it.filter == first.filter && it.isSelected } ?: first
        FilterView(chosen.filter, chosen.isSelected, chosen.selectedPosition, chosen.selectedTitle)
    })

    private fun showFilters(context: Context, choice: ArrayList<FilterView>) {
        val labels = choice.map {
            val title = context.getString(it.filter.filterModel.title)
            if (it.isSelected) "$title: ${it.selectedTitle}" else title
        }.toTypedArray()
        AlertDialog.Builder(context).setTitle(R.string.filter)
            .setItems(labels) { _, index -> showValues(context, choice, index) }
            .setPositiveButton(R.string.dc_mobileapp_common_apply) { _, _ -> deliver(context, choice) }
            .setNeutralButton(R.string.filter_action_btn_clear_all) { _, _ ->
                deliver(context, ArrayList(choice.map { FilterView(it.filter, false, -1, "") }))
            }
            .setNegativeButton(R.string.dc_mobileapp_common_cancel, null)
            .show()
    }

    /** The values of a filter: display value i + 1 is API value i, as the FilterModels hold them. */
    private fun showValues(context: Context, choice: ArrayList<FilterView>, index: Int) {
        val filter = choice[index].filter
        withValues(context, filter) { values ->
            if (values.isEmpty()) {
                AlertDialog.Builder(context).setMessage(R.string.error_no_filter_results)
                    .setPositiveButton(R.string.dc_mobileapp_ok) { _, _ -> showFilters(context, choice) }.show()
                return@withValues
            }
            AlertDialog.Builder(context).setTitle(filter.filterModel.title)
                .setSingleChoiceItems(values, choice[index].selectedPosition - 1) { dialog, which ->
                    choice[index] = FilterView(filter, true, which + 1, values[which])
                    dialog.dismiss()
                    showFilters(context, choice)
                }
                .show()
        }
    }

    /** Filters with a url get their values from the server (desktop/serverproperties). */
    private fun withValues(context: Context, filter: Enums.Filters, show: (Array<String>) -> Unit) {
        val model = filter.filterModel
        // Display value 0 is not a choice: ["v0", "v1", "v2"] offers "v1" and "v2". A filter with
        // a url and at most one value asks the server.
        if (model.url.isEmpty() || model.displayValues.size > 1) return show(model.displayValues.drop(1).toTypedArray())
        NetworkConnection.getInstance(context).sendRequest(object : API {
            override fun success(response: JSONObject) {
                // The server lists some filters under other names, for example "domainfilter"
                // under "domains". Other keys are looked up as they are.
                val properties = response.optJSONObject("serverproperties")?.optJSONArray(SERVER_PROPERTIES[model.key] ?: model.key)
                // With no array the size is 0, so the lambda, and its !!, run only when properties
                // is non-null. An empty result shows the no-results message.
                show(Array(properties?.length() ?: 0) { properties!!.optString(it) })
            }

            // On error no dialog opens.
            override fun error(error: ErrorObject) {}
        }, model.url)
    }

    private fun deliver(context: Context, choice: ArrayList<FilterView>) {
        val data = Intent().putExtra("filterTags", choice)
        // The fragment gets the result directly, and the activity is not told.
        fragment?.let {
            @Suppress("DEPRECATION")
            return it.onActivityResult(requestCode, Activity.RESULT_OK, data)
        }
        // The button's context is a wrapper (a themed context) around the activity.
        generateSequence(context) { (it as? ContextWrapper)?.baseContext }.filterIsInstance<BaseDrawerActivity>().first()
            .onFiltersChosen(requestCode, data)
    }

    private companion object {
        val SERVER_PROPERTIES = mapOf("domainfilter" to "domains", "branchofficefilter" to "branch_offices", "customgroupfilter" to "custom_groups")
    }
}
