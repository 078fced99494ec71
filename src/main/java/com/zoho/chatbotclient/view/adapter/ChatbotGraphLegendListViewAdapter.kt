/*
 * Supplies rows for a chart legend: each row shows an entry's y value as a whole number on a
 * coloured badge next to its title, and a tap passes the row position to summaryLegendCallBack.
 * Entries, colours and titles are read at the same position, so mColor and titleForLegend need at
 * least as many items as Data, whose size sets the row count. Rows with a zero value, or whose
 * title contains "Warranty" or "Unidentified", are disabled.
 */
package com.zoho.chatbotclient.view.adapter

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.zoho.charts.model.data.Entry
import com.zoho.chatbotclient.R

class ChatbotGraphLegendListViewAdapter(context: Context, Data: ArrayList<Entry>, private val mColor: List<Any>, titleForLegend: ArrayList<String>, private val summaryLegendCallBack: (Int) -> Unit) : BaseAdapter() {
    internal var context: Context
    internal var Data: ArrayList<Entry>
    internal var inflater: LayoutInflater
    internal var title = ArrayList<String>()

    init {
        this.context = context
        this.Data = Data
        title = titleForLegend
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater //Layout Inflater

    }

    override fun getCount(): Int {
        return Data.size
    }

    /**
     * Returns the title at the position, not the Entry.
     */
    override fun getItem(position: Int): Any {
        return title[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Inflates a fresh row on every call and ignores convertView; the holder is only a local
     * grouping of the two views.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder = Holder()
        val rowView: View
        rowView = inflater.inflate(R.layout.voice_asst_legend_list_view, null)

        holder.legendValue = rowView.findViewById<View>(R.id.legend_value) as TextView
        holder.legendTitle = rowView.findViewById<View>(R.id.legend_title) as TextView
        (holder.legendValue!!.background as GradientDrawable).setColor(mColor[position] as Int)
        // The y value is truncated toward zero, so 3.9 shows as 3.
        holder.legendValue!!.text = Data[position].y.toInt().toString()
        holder.legendTitle!!.text = title[position]

        // Truncation also makes any value between -1 and 1, such as 0.6, count as zero here.
        if(Data[position].y.toInt() == 0) {
            rowView.isEnabled = false
        }else if(title[position].contains("Warranty")) {
            rowView.isEnabled = false
        }else if(title[position].contains("Unidentified")) {
            rowView.isEnabled = false
        }
        // Each row's lambda captures its own position, so the callback receives that row's index.
        rowView.setOnClickListener {    summaryLegendCallBack(position)}

        return rowView
    }

    inner class Holder {
        var legendValue: TextView? = null
        var legendTitle: TextView? = null
    }

}
