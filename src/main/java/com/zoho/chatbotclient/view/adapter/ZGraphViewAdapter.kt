/*
 * Binds one cell per position up to size. Each cell shows that value's percent of total, on a
 * background taken from colors, under the matching title.
 */
package com.zoho.chatbotclient.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zoho.chatbotclient.R
import com.zoho.chatbotclient.util.VoiceAssistantUtilities

/**
 * The graph row above an answer's list: one cell per chart entry with its share of the total in
 * the entry's colour, and its title.
 */
class ZGraphViewAdapter(
    private val size: Int,
    private val titles: ArrayList<String>,
    private val values: ArrayList<Int>,
    private val colors: ArrayList<Int>,
    private val total: Int
) : RecyclerView.Adapter<ZGraphViewAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val value: TextView = itemView.findViewById(R.id.graphValue)
        val title: TextView = itemView.findViewById(R.id.graphTitle)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.voice_asst_graph_cell, parent, false))

    /**
     * The count comes from size, not from the lists, so titles and values must hold at least size
     * entries.
     */
    override fun getItemCount() = size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A zero total shows 0% rather than dividing by zero. toInt drops the fraction, so a
        // result of 33.9 shows as 33%.
        val percent = if (total == 0) 0f else VoiceAssistantUtilities.percentageCalculator(values[position].toFloat(), total.toFloat())
        holder.value.text = "${percent.toInt()}%"
        // Colours repeat when there are fewer of them than cells: with three colours, position 4
        // takes colors[1].
        holder.value.setBackgroundColor(colors[position % colors.size])
        holder.title.text = titles[position]
    }
}
