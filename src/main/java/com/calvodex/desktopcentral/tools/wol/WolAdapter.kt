/*
 * Builds the rows of a paged Wake-on-LAN computer list and shows a single placeholder row when the
 * base adapter's PrimaryList is empty: an error message if the fetch failed, otherwise a no-data
 * icon. Each real row shows the computer name, its domain, a status dot coloured from the live
 * status, and a wake action icon. A tap on that icon is passed back by row position through
 * onActionClickListener. Rows near the end of the loaded list ask the base adapter to fetch the
 * next page.
 */
package com.calvodex.desktopcentral.tools.wol

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.calvodex.desktopcentral.Common.Adapters.ListViewAdapter
import com.calvodex.desktopcentral.Common.Data.PageInfo
import com.calvodex.desktopcentral.Common.Utilities
import com.calvodex.desktopcentral.tools.wol.data.WolComputersData
import com.calvodex.patchmanagerplus.R

class WolAdapter(private val isRemoteAccessProduct: Boolean, context: Context, dataList: ArrayList<WolComputersData>, page: PageInfo, url: String, isErrorBoolean: Boolean, private val hasActionPermission: Boolean) : ListViewAdapter<WolComputersData>() {
    /**
     * Row content is read from this list by position, while the empty check and the pagination
     * trigger use the base adapter's PrimaryList and Page.
     */
    private val dataList: ArrayList<WolComputersData> = dataList
    var resIds: ArrayList<String> = ArrayList()
    /**
     * Receives the tapped row's position. If it is null, taps on the action icon do nothing.
     */
    var onActionClickListener: ((Int) -> Unit)? = null

    init {
        // Hands the list and paging state to the base adapter
        ListView(context, dataList, null, page, url, isErrorBoolean)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val inflaterService = parent?.context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
        val inflater = inflaterService as LayoutInflater
        if (PrimaryList.size == 0) {
            val view = inflater.inflate(R.layout.no_data_list_view, parent, false)
            // A failed fetch shows the error text, and an empty result shows the no-data image
            // instead.
            if (isErrorBoolean) {
                val errorTextView = view.findViewById<View?>(R.id.no_data_text) as TextView
                errorTextView.text = parent!!.context.getString(R.string.dc_mobileapp_unable_to_fetch_results)
            } else {
                val errorImageView = view.findViewById<View?>(R.id.no_data) as ImageView
                errorImageView.setImageDrawable(ContextCompat.getDrawable(parent!!.context, R.drawable.nodata_available_icon))
            }
            return view
        }

        val view = inflater.inflate(R.layout.remote_shutdown_list_view, parent, false)
        val computerName = view.findViewById<View?>(R.id.computer_name) as TextView
        val domainName = view.findViewById<View?>(R.id.domain_name) as TextView
        val status = view.findViewById<View?>(R.id.status) as View
        val action = view.findViewById<View?>(com.zoho.assist.ui.streaming.R.id.action) as ImageView
        // The status view's background must be a GradientDrawable, and computerLiveStatus must not
        // be null, or binding the row throws.
        val res = status.background
        (res as GradientDrawable).setColor(ContextCompat.getColor(context, dataList[position].computerLiveStatus!!.colourid))



        // Remote-access products that are not on a cloud connection show rapResName. Every other
        // case shows resourceName.
        if (isRemoteAccessProduct && !Utilities.isCloudConnection(context)) {
            computerName.text = dataList[position].rapResName
        } else {
            computerName.text = dataList[position].resourceName
        }
        domainName.text = dataList[position].domainNetbiosName
        action.setImageResource(R.drawable.wol)
        action.setOnClickListener {
            onActionClickListener?.invoke(position)

        }

        // Without action permission the icon is removed from the layout entirely, so no click can
        // reach the listener.
        if(!hasActionPermission){
            action.visibility = View.GONE
        }

        // With 100 rows loaded and a total above 75, the next page is requested only when row 75
        // (100 - 25) is bound.
        if (position < Page.total) {
            if (position == (PrimaryList.size - 25)) {
                doPagination()
            }
        }
        return view
    }
}
