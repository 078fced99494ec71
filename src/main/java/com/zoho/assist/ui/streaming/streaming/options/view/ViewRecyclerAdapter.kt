/*
 * Lists the image qualities as platform single-choice rows, checking the one equal to
 * Quality.currentQuality when each row is bound. A tap only reports the quality to the callback.
 * The adapter changes neither currentQuality nor the checks, so the caller must update the quality
 * and rebind for the check to move.
 */
package com.zoho.assist.ui.streaming.streaming.options.view

import android.app.Application
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import com.zoho.assist.ui.streaming.R
import com.zoho.assist.ui.streaming.model.quality.Quality

/** The image qualities to choose from; the current one is checked. */
class ViewRecyclerAdapter(private val items: ArrayList<Quality>, private val application: Application) :
    RecyclerView.Adapter<ViewRecyclerAdapter.ViewHolder>() {

    /**
     * Null until set; taps before then do nothing.
     */
    private var itemSelectedCallback: ((Quality) -> Unit)? = null

    fun setItemSelectedCallback(callback: (Quality) -> Unit) {
        itemSelectedCallback = callback
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_single_choice, parent, false) as CheckedTextView)

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val quality = items[position]
        // AUTOMATIC gets its own label. Any other quality shows the part of its stringValue before
        // the first underscore as the percent: a value such as "75_x" gives "75", and a value
        // without an underscore is used whole.
        holder.text.text = if (quality == Quality.AUTOMATIC) application.getString(R.string.remote_support_view_quality_automatic)
            else application.getString(R.string.remote_support_view_quality_percent, quality.stringValue.substringBefore("_"))
        holder.text.isChecked = quality == Quality.currentQuality
        // The listener is set on every bind, so a recycled row reports its current quality.
        holder.text.setOnClickListener { itemSelectedCallback?.invoke(quality) }
    }

    class ViewHolder(val text: CheckedTextView) : RecyclerView.ViewHolder(text)
}
