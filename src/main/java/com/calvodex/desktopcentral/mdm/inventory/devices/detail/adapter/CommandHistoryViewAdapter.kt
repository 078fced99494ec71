/*
 * Renders a device's command history rows, or a single empty-state view when there are none. The
 * empty view shows an error message when isError is set, and a no-data image otherwise. Each row
 * fills in the action name, time and status, and colours both the status text and a status marker
 * from a colour string in the row's history entry. The list, pageInfo, url and isError are also
 * passed to the ListViewAdapter base.
 */
package com.calvodex.desktopcentral.mdm.inventory.devices.detail.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue.COMPLEX_UNIT_SP
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.calvodex.desktopcentral.Common.Adapters.ListViewAdapter
import com.calvodex.desktopcentral.Common.Data.PageInfo
import com.calvodex.desktopcentral.mdm.inventory.devices.model.DeviceCommandsHistoryDataModel
import com.calvodex.patchmanagerplus.R

class CommandHistoryViewAdapter(
    context: Context,
    private var actionsList: ArrayList<DeviceCommandsHistoryDataModel>,
    private val isError: Boolean,
    pageInfo: PageInfo,
    url: String
) : ListViewAdapter<DeviceCommandsHistoryDataModel>(
    context, actionsList, null, pageInfo, url, isError
) {
    /**
     * Whether fetching the results failed; the empty view then shows an
     * "unable to fetch results" message instead of the no-data image.
     */
    fun isError(): Boolean {
        return isError
    }

    @SuppressLint("RestrictedApi", "ViewHolder", "SetTextI18n", "Range")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // parent is force-unwrapped, and inflation uses the parent's context rather than the
        // constructor's.
        val inflater =
            parent!!.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The choice between the empty view and a row is made on PrimaryList, while the row
        // content below reads actionsList by position.
        if (PrimaryList.size == 0) {
            val noDataView = inflater.inflate(R.layout.no_data_list_view, parent, false)
            if (isError) {
                val errorTextView = noDataView.findViewById<TextView>(R.id.no_data_text)
                errorTextView.text =
                    parent.context.getString(R.string.dc_mobileapp_unable_to_fetch_results)
            } else {
                val bgImage = noDataView.findViewById<ImageView>(R.id.no_data)
                bgImage.setImageDrawable(
                    ContextCompat.getDrawable(
                        parent.context, R.drawable.nodata_available_icon
                    )
                )
            }
            return noDataView
        } else {
            // convertView is never reused, so every call inflates a new row; the "ViewHolder"
            // suppression above silences the lint warning for this.
            val commandHistoryLayoutView =
                inflater.inflate(R.layout.inventory_computer_view, parent, false)

            // The row layout's ids user, count and numb hold the action name, time and status in
            // this list.
            val actionname = commandHistoryLayoutView.findViewById<TextView>(R.id.user)
            val actionTime = commandHistoryLayoutView.findViewById<TextView>(R.id.count)
            val actionStatus = commandHistoryLayoutView.findViewById<TextView>(R.id.numb)
            val statusColor = commandHistoryLayoutView.findViewById<View>(R.id.status)

            // The time and status sizes are set in SP, so they scale with the user's font setting.
            actionTime.setTextSize(COMPLEX_UNIT_SP, 14F)
            actionStatus.setTextSize(COMPLEX_UNIT_SP, 15F)

            actionname.text = actionsList[position].actionName
            // mdmActionHistory is force-unwrapped, so a row without it throws here.
            actionStatus.text = actionsList[position].mdmActionHistory!!.actionStatus
            actionTime.text = actionsList[position].actionTime

            // The cast requires the status view's background to be a GradientDrawable; setColor
            // below changes that drawable's fill.
            val shapeDrawable = statusColor.background as GradientDrawable

            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException for anything else; the same colour goes to the text and the
            // marker.
            actionStatus.setTextColor(Color.parseColor(actionsList[position].mdmActionHistory!!.actionStatusColor))
            shapeDrawable.setColor(Color.parseColor(actionsList[position].mdmActionHistory!!.actionStatusColor))

            return commandHistoryLayoutView
        }
    }
}
