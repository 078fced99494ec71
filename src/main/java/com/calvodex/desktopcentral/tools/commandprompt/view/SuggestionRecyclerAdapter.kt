/*
 * Shows command suggestions in a RecyclerView: swapData replaces the list and redraws every row,
 * each row shows its command text, and tapping a row passes that command to onSuggestionClicked.
 * Each row's info icon shows the suggestion's description as a tooltip.
 */
package com.calvodex.desktopcentral.tools.commandprompt.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calvodex.desktopcentral.tools.commandprompt.data.CmdSuggestion
import com.calvodex.patchmanagerplus.R

class SuggestionRecyclerAdapter: RecyclerView.Adapter<SuggestionRecyclerAdapter.SuggestionViewHolder>() {
    private var data: List<CmdSuggestion> = arrayListOf()
    var onSuggestionClicked: ((String)->Unit)? = null

    fun swapData(data: List<CmdSuggestion>) {
        // Keeps the given list reference; notifyDataSetChanged then rebinds all visible rows.
        this.data = data
        notifyDataSetChanged()
    }

    /**
     * The callback is captured when the holder is created, so a later change to
     * onSuggestionClicked reaches only holders created after it.
     */
    class SuggestionViewHolder(private val currentItemView: View, private val onSuggestionClicked: ((String) -> Unit)?) :
        RecyclerView.ViewHolder(currentItemView) {

        fun bind(item: CmdSuggestion) {
            currentItemView.findViewById<TextView>(com.calvodex.administrator.desktopcentral.R.id.cmd).text = item.cmd
            currentItemView.findViewById<ImageView>(com.calvodex.administrator.desktopcentral.R.id.cmdDescIcon).setOnClickListener {
                // Setting the tooltip and then performing a long click makes the description show
                // on a plain tap.
                it.tooltipText = item.desc
                it.performLongClick()
            }
            // Listeners are reset on every bind, so a recycled row reports its current item, not
            // the one it showed before.
            currentItemView.setOnClickListener {
                onSuggestionClicked?.invoke(item.cmd)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionViewHolder {

        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.cmd_suggestion_cell, parent, false)

        return SuggestionViewHolder(view, onSuggestionClicked)
    }

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int) {
        val item = data[position]
        holder.bind(item)
    }

}
