package com.calvodex.desktopcentral.configurations.viewconfigurations.activity

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.calvodex.desktopcentral.Common.Adapters.ListViewAdapter
import com.calvodex.desktopcentral.Common.Data.PageInfo
import com.calvodex.desktopcentral.configurations.viewconfigurations.model.ConfigListModel
import com.calvodex.patchmanagerplus.R

/**
 * Rows of the configuration list and of its trash: name, category and type, platform icon and
 * status (the trash shows when it was modified instead of the status). An empty list shows one
 * row: the fetch error, or the no-data image.
 */
class ConfigListViewAdapter<T : ConfigListModel>(
    context: Context,
    private val configList: ArrayList<T>,
    url: String,
    private val isTrash: Boolean,
    private val isError: Boolean,
    pageInfo: PageInfo,
    private val filterParams: HashMap<String, String>
) : ListViewAdapter<T>() {

    init {
        ListView(context, configList, null, pageInfo, url, isError)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // ListView always passes its parent, which the inflater needs for its context.
        val inflater = LayoutInflater.from(parent!!.context)
        // With no items, every position is drawn as the single no-data or error row.
        if (PrimaryList.size == 0) return noDataRow(parent, isError)
        val config = configList[position]
        val view = inflater.inflate(R.layout.config_list_cell, parent, false)
        view.findViewById<TextView>(R.id.config_name).text = config.collectionName
        view.findViewById<TextView>(R.id.config_type).text = config.collectionTypeDisplayValue
        view.findViewById<TextView>(R.id.config_status).text =
            if (isTrash) config.modifiedTime else config.collectionStatus.displayValue
        view.findViewById<ImageView>(R.id.config_platform_icon).setImageResource(config.collectionPlatform.displayImg)
        // The next page is requested when the row 25 from the end is drawn and more remain. For
        // example, with 50 loaded and a total of 120 it fires at position 25.
        if (position < Page.total && position == PrimaryList.size - 25) {
            doEmberPagination(filterParams)
        }
        return view
    }
}

/** The single row an empty list shows: the fetch error when the request failed, else the no-data image. */
fun noDataRow(parent: ViewGroup, isError: Boolean): View {
    val view = LayoutInflater.from(parent.context).inflate(R.layout.no_data_list_view, parent, false)
    if (isError) {
        view.findViewById<TextView>(R.id.no_data_text).text = parent.context.getString(R.string.dc_mobileapp_unable_to_fetch_results)
    } else {
        view.findViewById<ImageView>(R.id.no_data).setImageDrawable(ContextCompat.getDrawable(parent.context, R.drawable.nodata_available_icon))
    }
    return view
}
