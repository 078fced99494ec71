/*
 * Shows a list of NotificationDataModel items as notification cells in a RecyclerView. Assigning
 * data replaces the whole list and redraws every row. onBindViewHolder then hands each position's
 * item to its holder, which turns the type id into an icon and the flags into view visibility.
 * Each bind resets the background before any highlight, so a recycled cell does not keep the
 * highlight of an earlier item.
 */
package com.calvodex.uem.uisdk.notifications.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calvodex.uem.uisdk.R
import com.calvodex.uem.uisdk.databinding.NotificationCellBinding
import com.calvodex.uem.uisdk.notifications.NotificationDataModel

class NotificationBaseRecyclerAdapter(val context: Context) :
    RecyclerView.Adapter<NotificationBaseRecyclerAdapter.NotificationViewHolder>() {
    /**
     * Only reassignment notifies the adapter, so new content must be set as a new list, not by
     * changing the one already held.
     */
    var data: List<NotificationDataModel> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    class NotificationViewHolder(private val context: Context, private val binding: NotificationCellBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun binding(item: NotificationDataModel) {
            // Type ids with no matching NotificationType get the INFORMATION icon.
            binding.notificationIcon.setImageResource(NotificationType.setNotificationByTypeId(item.notificationType).icon)
            binding.notificationTitle.text = item.notificationTitle
            // An empty time string hides the time view rather than leaving a blank gap.
            binding.notificationTime.visibility = if (item.time.isEmpty()) View.GONE else View.VISIBLE
            binding.notificationTime.text = item.time
            binding.notificationStatus.visibility = if (item.read) View.VISIBLE else View.GONE
            binding.notificationContent.text = item.notificationContent
            binding.notificationButton.visibility = if (item.notificationButton) View.VISIBLE else View.GONE
            binding.notificationCell.setBackgroundColor(ContextCompat.getColor(context,R.color.primary_background))
            if (item.notificationHighlight)
                highlightClickedNotification()
        }

        private fun highlightClickedNotification() {
            binding.notificationCell.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.highlight_notification
                )
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        val binding =
            NotificationCellBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The holder resolves its colors with the adapter's context, not with parent.context.
        return NotificationViewHolder(context, binding)
    }

    override fun getItemCount(): Int {
        return data.size
    }


    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        val selectedData = data[position]
        holder.binding(selectedData)
    }
}
