/*
 * Renders the rows of the remote shutdown computer list on top of ListViewAdapter, which supplies
 * PrimaryList, Page, isErrorBoolean and doPagination. getView returns one placeholder when
 * PrimaryList is empty. Otherwise it fills a row from dataList with a status dot, a name, a domain
 * and a shutdown button. Button taps go to onActionClickListener with the row position. Reaching a
 * row 25 from the end of the loaded list asks the base class for the next page.
 */
package com.calvodex.desktopcentral.tools.remoteshutdown

import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.calvodex.desktopcentral.Common.Adapters.ListViewAdapter
import com.calvodex.desktopcentral.Common.Data.PageInfo
import com.calvodex.desktopcentral.Common.Utilities
import com.calvodex.desktopcentral.tools.remoteshutdown.data.RemoteShutdownComputersData
import com.calvodex.patchmanagerplus.R

class RemoteShutdownAdapter(
    private val isRemoteAccessProduct: Boolean,
    context: Context,
    private val dataList: ArrayList<RemoteShutdownComputersData>,
    page: PageInfo,
    url: String,
    isErrorBoolean: Boolean,
    private val hasActionPermission: Boolean
) : ListViewAdapter<RemoteShutdownComputersData?>(
    context, dataList, null, page, url, isErrorBoolean
) {

    var resIds: ArrayList<String> = ArrayList()
    /**
     * Receives the tapped row's position, not the data item, so the owner must look the item up
     * itself; while null, taps do nothing.
     */
    var onActionClickListener: ((Int) -> Unit)? = null

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        val inflater: LayoutInflater =
            parent?.context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view: View

        // With no loaded rows, the error flag picks the view: fetch failure replaces the text with
        // an error message, otherwise the no-data image is shown.
        if (PrimaryList.size == 0) {

            view = inflater.inflate(R.layout.no_data_list_view, parent, false)
            if (isErrorBoolean) {
                val nodatatxt = view.findViewById<TextView>(R.id.no_data_text)
                nodatatxt.text = parent!!.context.getString(R.string.dc_mobileapp_unable_to_fetch_results)
            } else {
                val noDataImage = view.findViewById<ImageView>(R.id.no_data)
                noDataImage.setImageDrawable(
                    ContextCompat.getDrawable(
                        parent!!.context,
                        R.drawable.nodata_available_icon
                    )
                )
            }
            return view
        }

        view = inflater.inflate(R.layout.remote_shutdown_list_view, parent, false)

        val computerName = view.findViewById<TextView>(R.id.computer_name)
        val domainName = view.findViewById<TextView>(R.id.domain_name)
        val dotView = view.findViewById<View>(R.id.status)
        val actionButton = view.findViewById<ImageView>(R.id.action)

        (dotView.background as GradientDrawable).setColor(
            ContextCompat.getColor(
                context,
                getColor(dataList[position].computerLiveStatus.colour)
            )
        )

        // The remote access product on a non-cloud connection shows rapResName; every other case
        // shows resourceName, the same rule RemoteShutdownDetailWrapper uses for titles.
        if (isRemoteAccessProduct && !Utilities.isCloudConnection(context)) {
            computerName.text = dataList[position].rapResName
        } else {
            computerName.text = dataList[position].resourceName
        }

        domainName.text = dataList[position].domainNetbiosName

        actionButton.setImageResource(R.drawable.shutdown_action)
        // Android Q (API 29) and later tint with BlendModeColorFilter; older versions use the
        // PorterDuff overload. Both paint the icon black with SRC_ATOP.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            actionButton.drawable.colorFilter = BlendModeColorFilter(Color.BLACK, BlendMode.SRC_ATOP)
        } else {
            actionButton.drawable.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP)
        }

        actionButton.setOnClickListener {
            onActionClickListener?.invoke(position)
        }

        // Without permission the button is removed from the layout, so its listener can never
        // fire.
        if (!hasActionPermission) actionButton.visibility = View.GONE

        // Example: with 50 rows loaded and Page.total 120, drawing row 25 (50 − 25) triggers
        // doPagination. With fewer than 25 rows loaded the target index is negative, so this never
        // fires.
        if (position < Page.total && position == (PrimaryList.size - 25)) {
            doPagination()
        }

        return view
    }


}
