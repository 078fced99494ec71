/*
 * Binds the stream screen's bottom-bar items, each shown as an icon and a title from a
 * BottomBarItem, in a RecyclerView. Tapping a row swaps the touch pad and track pad labels on the
 * row itself and then passes the item's id, title and the whole list to the listener.
 */
package com.zoho.assist.ui.streaming.streaming

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zoho.assist.ui.streaming.R
import com.zoho.assist.ui.streaming.model.menu.BottomBarItem

import java.util.ArrayList

class StreamAdapter(
    var context: Context?,
    var list: ArrayList<BottomBarItem>,
    var mListener: IStreamsAdapterListener?
) : RecyclerView.Adapter<StreamAdapter.StreamHolder>() {
    interface IStreamsAdapterListener {
        fun onItemClick(
            itemId: Int,
            itemTitle: String?,
            list: ArrayList<BottomBarItem>
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StreamHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.session_startitems_layout, parent, false)
        return StreamHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: StreamHolder, position: Int) {
        holder.src.setImageResource(list[position].itemImageRes)
        holder.title.setText(list[position].itemTitle)
        // The listener captures the position given at bind time, not the holder's current adapter
        // position.
        holder.layout.setOnClickListener(View.OnClickListener {
            // Toggle the title between touch pad and track pad
            if (holder.title.text == context?.getString(R.string.remote_support_gesture_touchPad)) {
                holder.title.setText(context?.getString(R.string.remote_support_gesture_trackPad))
            } else if (holder.title.text == context?.getString(R.string.remote_support_gesture_trackPad)) {
                holder.title.setText(context?.getString(R.string.remote_support_gesture_touchPad))
            }
            // The listener gets the list's stored itemTitle, not the text now on screen. For
            // example, a row showing the touch pad label switches to the track pad label, yet the
            // stored title is still the one that was bound.
            mListener?.onItemClick(list[position].itemId, list[position].itemTitle, list)
        })
    }

    /**
     * Each view is looked up once per inflated row and reused on every rebind.
     */
    inner class StreamHolder(v: View) : RecyclerView.ViewHolder(v) {
        var src = v.findViewById<ImageView>(R.id.session_icon)
        var title = v.findViewById<TextView>(R.id.session_text)
        var layout = v.findViewById<LinearLayout>(R.id.session_items)

    }

}
