/*
 * Shows SystemManagerCompData computers as list rows on top of ListViewAdapter, with a placeholder
 * view when the primary list is empty. Each row shows name, domain and a status dot coloured by
 * live status, hides its action without write permission and appends its resource id to resIds.
 * Drawing a row near the end of the loaded list triggers doPagination.
 */
package com.calvodex.desktopcentral.tools.commandprompt

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.calvodex.desktopcentral.Common.Adapters.ListViewAdapter
import com.calvodex.desktopcentral.Common.Data.PageInfo
import com.calvodex.desktopcentral.tools.commandprompt.data.SystemManagerCompData
import com.calvodex.patchmanagerplus.R

class CmdAdapter(
    context: Context, private val dataList: ArrayList<SystemManagerCompData>, page: PageInfo,
    url: String, isErrorBoolean: Boolean, private val hasWritePermission : Boolean
) :
    ListViewAdapter<SystemManagerCompData>() {
    /**
     * Gets one entry per bound data row, in binding order; a row bound again adds its id again.
     */
    var resIds : ArrayList<String> = ArrayList()

    init {
        // Hands the list data and paging info to the base adapter
        ListView(
            context,
            dataList,
            null,
            page,
            url,
            isErrorBoolean
        )
    }

    /**
     * Inflates a fresh view on every call and ignores convertView.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val inflater = parent!!.context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With no rows the placeholder is returned for any position; the error flag picks a
        // failure message over the no-data image.
        if (PrimaryList!!.size == 0) {
            val view: View = inflater.inflate(R.layout.no_data_list_view, parent, false)
            if (isErrorBoolean) {
                val no_data_text: TextView = view.findViewById(R.id.no_data_text)
                no_data_text.text =
                    parent.context.getString(R.string.dc_mobileapp_unable_to_fetch_results)
            } else {
                val no_data: ImageView = view.findViewById(R.id.no_data)
                no_data.setImageDrawable(
                    ContextCompat.getDrawable(
                        parent.context,
                        R.drawable.nodata_available_icon
                    )
                )
            }
            return view
        } else {
            val view: View = inflater.inflate(R.layout.cmd_computer_list_view, parent, false)
            val computerName = view.findViewById<TextView>(R.id.computer_name)
            val domainName = view.findViewById<TextView>(R.id.domain_name)
            val status = view.findViewById<View>(R.id.status)
            val itemAction = view.findViewById<TextView>(com.zoho.assist.ui.streaming.R.id.action)
            resIds.add(dataList[position].resourceId)
            // The status background must be a GradientDrawable or the cast throws; its fill comes
            // from computerLiveStatus.colour mapped through getColor.
            val shape: Drawable = status.background
            (shape as GradientDrawable).setColor(
                ContextCompat.getColor(
                    context,
                    getColor(dataList[position].computerLiveStatus.colour)
                )
            )
            computerName.text = dataList[position].resourceName
            domainName.text = dataList[position].domainNetbiosName
            if(hasWritePermission.not()){
                itemAction.visibility = View.GONE
            }

            // Fires when the row 25 from the end of the loaded list is drawn, e.g. with 50 loaded
            // rows at position 25, provided the position is below Page.total.
            if (position < Page!!.total && position == PrimaryList!!.size - 25) {
                doPagination()
            }
            return view
        }
    }
}
