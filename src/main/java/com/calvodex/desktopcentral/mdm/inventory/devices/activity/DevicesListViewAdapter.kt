/*
 * Renders one row per device, or a single placeholder row when the list is empty: error text if
 * the fetch failed, a no-data icon otherwise. The init block passes the list, page info, url and
 * error flag to the base class's ListView call. Rows near the loaded end ask the base class for
 * the next page, passing the shared filter params.
 */
package com.calvodex.desktopcentral.mdm.inventory.devices.activity

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.calvodex.desktopcentral.Common.Adapters.ListViewAdapter
import com.calvodex.desktopcentral.Common.Data.PageInfo
import com.calvodex.desktopcentral.mdm.inventory.devices.model.MDMDeviceModel
import com.calvodex.patchmanagerplus.R

class DevicesListViewAdapter(context: Context, private val devicesList: ArrayList<MDMDeviceModel>, val isError: Boolean, pageInfo: PageInfo, url: String, private val filterParams: HashMap<String,String>) : ListViewAdapter<MDMDeviceModel>() {

    init {
        ListView(context, devicesList, null, pageInfo, url, isError)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val inflater = parent?.context
                ?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // PrimaryList is the base class's list; when it is empty, the placeholder is the only row.
        if (PrimaryList.size == 0) {
            val noDataView = inflater.inflate(R.layout.no_data_list_view, parent, false)
            if(isError)
                noDataView.findViewById<TextView>(R.id.no_data_text).text = parent!!.context.getString(R.string.dc_mobileapp_unable_to_fetch_results)
            else
                noDataView.findViewById<ImageView>(R.id.no_data).setImageDrawable(ContextCompat.getDrawable(parent!!.context, R.drawable.nodata_available_icon))
            return noDataView
        }
        // A new row is inflated on every call, and its fields are filled from devicesList at the
        // given position.
        val rowView = inflater.inflate(R.layout.mdm_device_cell, parent, false)
        val DeviceNameTextView = rowView.findViewById<View>(R.id.device_name) as TextView
        val PlatformImgView = rowView.findViewById<View>(R.id.platform_icon) as ImageView
        val UserNameTextView = rowView.findViewById<View>(R.id.username) as TextView
        val DeviceTypeTextView = rowView.findViewById<View>(R.id.device_type) as TextView
        val DeviceModelTextView = rowView.findViewById<View>(R.id.device_model) as TextView
        PlatformImgView.setImageDrawable(ContextCompat.getDrawable(this.context, devicesList[position].platformType.displayImgId))
        DeviceNameTextView.text = devicesList[position].deviceName
        UserNameTextView.text = devicesList[position].username
        DeviceTypeTextView.text = devicesList[position].deviceType.deviceTypeValue
        DeviceModelTextView.text = devicesList[position].deviceModelCode
        // Request the next page once the list nears its loaded end
        if (position < Page.total && position == PrimaryList.size - 25) {
            // Runs only when the row drawn is the one 25 rows before the end of PrimaryList and
            // its position is below Page.total. For example, with 50 loaded and a total of 120,
            // drawing row 25 starts the next-page request.
            doMDMPagination(filterParams)
        }
        return rowView
    }
}
