package com.calvodex.desktopcentral.som.computer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.calvodex.desktopcentral.Common.Adapters.ListViewAdapter
import com.calvodex.desktopcentral.Common.Data.PageInfo
import com.calvodex.desktopcentral.som.computer.data.SomComputerData
import com.calvodex.desktopcentral.configurations.viewconfigurations.activity.noDataRow
import com.calvodex.patchmanagerplus.R

/**
 * Rows of the agent computer list: name, domain, agent status and live status. An empty list
 * shows one row: the fetch error, or the no-data image.
 */
class SomComputerAdapter(context: Context, private val computers: ArrayList<SomComputerData>, page: PageInfo, url: String,
                         private val isError: Boolean) : ListViewAdapter<SomComputerData>() {

    init {
        // Hands the rows, page info, url and error flag to ListViewAdapter. PrimaryList and Page
        // below are read from that base class.
        ListView(context, computers, null, page, url, isError)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val inflater = LayoutInflater.from(parent!!.context)
        // An empty list draws one placeholder row, and isError decides whether it shows the error
        // or the no-data image.
        if (PrimaryList.size == 0) return noDataRow(parent, isError)
        // ListView gives this adapter positions without headers, so computers is indexed directly.
        val computer = computers[position]
        val view = inflater.inflate(R.layout.som_computer_cell, parent, false)
        view.findViewById<TextView>(R.id.computer_name).text = computer.resourceName
        view.findViewById<TextView>(R.id.domain_name).text = computer.domainNetBiosName
        view.findViewById<TextView>(R.id.agent_status).text = computer.realInstallationStatus
        view.findViewById<TextView>(R.id.live_status).apply {
            text = computer.computerLiveStatus.value
            setTextColor(ContextCompat.getColor(context, computer.computerLiveStatus.colourid))
        }
        // The next page loads when the row 25 from the end of the loaded rows is drawn.
        if (position < Page.total && position == PrimaryList.size - 25) {
            // For example, with 50 rows loaded and Page.total 120, drawing row 25 loads more. With
            // Page.total 50, nothing loads.
            doPagination()
        }
        return view
    }
}
