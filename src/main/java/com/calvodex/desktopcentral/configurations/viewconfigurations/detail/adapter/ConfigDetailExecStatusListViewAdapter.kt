/*
 * Draws the execution-status rows from the list handed in, and when the drawn row nears the end of
 * the loaded rows it calls doEmberPagination with the filter params it was given. The base
 * ListViewAdapter is set up once in init, and getView then reads PrimaryList and Page from it.
 */
package com.calvodex.desktopcentral.configurations.viewconfigurations.detail.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calvodex.desktopcentral.Common.Adapters.ListViewAdapter
import com.calvodex.desktopcentral.Common.Data.PageInfo
import com.calvodex.desktopcentral.configurations.viewconfigurations.model.detail.exec_status.ConfigDetailExecStatusListModel
import com.calvodex.desktopcentral.configurations.viewconfigurations.activity.noDataRow
import com.calvodex.patchmanagerplus.R

/**
 * Rows of the execution-status tab: each target with its status in the status colour, and the
 * remarks. An empty list shows one row: the fetch error, or the no-data image.
 */
class ConfigDetailExecStatusListViewAdapter<T : ConfigDetailExecStatusListModel>(
    context: Context?,
    private val statusList: ArrayList<T>,
    url: String,
    private val isError: Boolean,
    pageInfo: PageInfo,
    private val filterParams: HashMap<String, String>
) : ListViewAdapter<T>() {

    init {
        ListView(context, statusList, null, pageInfo, url, isError)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val inflater = LayoutInflater.from(parent!!.context)
        // An empty PrimaryList means the row asked for is the single placeholder, so nothing is
        // read from statusList.
        if (PrimaryList.size == 0) return noDataRow(parent, isError)
        val target = statusList[position]
        val view = inflater.inflate(R.layout.config_detail_row, parent, false)
        view.findViewById<TextView>(R.id.config_detail_key).text = "${target.resourceName} (${target.domainName})"
        view.findViewById<TextView>(R.id.config_detail_value).apply {
            text = "${target.status.title}: ${target.remarks}"
            setTextColor(target.status.color)
        }
        // This runs when the row drawn is 25 from the end of PrimaryList and its position is under
        // Page.total: with 50 rows loaded and a total of 120, drawing position 25 calls it.
        if (position < Page.total && position == PrimaryList.size - 25) {
            doEmberPagination(filterParams)
        }
        return view
    }
}
