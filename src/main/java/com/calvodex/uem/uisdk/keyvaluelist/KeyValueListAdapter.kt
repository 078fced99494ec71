/*
 * Shows a flat list of KeyValueListItem entries in a RecyclerView: an item with a non-null
 * groupName is drawn as a group header, and any other item as a key/value row. Replacing the list
 * through the property, setKeyValueList or submitList triggers a full rebind. getItemViewType
 * picks the type from groupName, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder works out whether a row ends its group so the row can hide its divider.
 */
package com.calvodex.uem.uisdk.keyvaluelist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calvodex.uem.uisdk.R

open class KeyValueListAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The setter calls notifyDataSetChanged on every assignment, even when the same list is
     * assigned again.
     */
    var keyValueList: List<KeyValueListItem> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Java callers see this as updateKeyValueList, because the property setter already takes the
     * JVM name setKeyValueList.
     */
    @JvmName("updateKeyValueList")
    fun setKeyValueList(keyValueList: List<KeyValueListItem>) {
        this.keyValueList = keyValueList
    }

    /**
     * Same as assigning the property: there is no diffing, so every row is rebound.
     */
    fun submitList(list: List<KeyValueListItem>) {
        keyValueList = list
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any viewType other than TYPE_KEY_VALUE becomes a group header.
        return if (viewType == TYPE_KEY_VALUE) KeyValueViewHolder.from(parent)
        else GroupViewHolder.from(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = keyValueList[position]
        // An item is the last of its group when it ends the list or the next item starts a new group
        val isLastItem = if (position == keyValueList.size - 1) true
            else keyValueList[position + 1].groupName != null
        // Example: in [header, row, row, header, row], the rows at positions 2 and 4 get
        // isLastItem true and the row at position 1 gets false.
        if (holder.itemViewType == TYPE_KEY_VALUE) (holder as KeyValueViewHolder).bind(item, isLastItem)
        else (holder as GroupViewHolder).bind(item)
    }

    override fun getItemCount(): Int {
        return keyValueList.size
    }

    override fun getItemViewType(position: Int): Int {
        val item = keyValueList[position]
        // Any non-null groupName, even an empty one, makes the item a header.
        return if (item.groupName == null) TYPE_KEY_VALUE else TYPE_GROUP_NAME
    }

    open class KeyValueViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val keyTextView: TextView = itemView.findViewById(R.id.keyTextView)
        val valueTextView: TextView = itemView.findViewById(R.id.valueTextView)
        val dividerView: View = itemView.findViewById(R.id.list_divider_view)

        open fun bind(item: KeyValueListItem, isLastItem: Boolean) {
            keyTextView.text = item.key
            // A null or empty value shows "-", and the text is always set, so a recycled row keeps
            // no stale value.
            if (item.value == null || item.value?.isEmpty() == true) valueTextView.text = "-"
            else valueTextView.text = item.value

            // Hidden on the last item of a group and shown otherwise, so a recycled holder
            // always gets the state of the item it is bound to. INVISIBLE
            // still reserves the divider's space.
            dividerView.visibility = if (isLastItem) View.INVISIBLE else View.VISIBLE
        }
        companion object {
            /**
             * The inflated layout must contain all three ids looked up above.
             */
            fun from(parent: ViewGroup): KeyValueViewHolder {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.key_value_viewholder, parent, false)
                return KeyValueViewHolder(itemView)
            }
        }
    }

    open class GroupViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val groupTextView: TextView = itemView.findViewById(R.id.groupTextView)

        fun bind(item: KeyValueListItem) {
            // A header shows only groupName, and its key and value are not displayed.
            groupTextView.text = item.groupName
        }
        companion object {
            fun from(parent: ViewGroup): GroupViewHolder {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.group_viewholder, parent, false)
                return GroupViewHolder(itemView)
            }
        }
    }

    companion object {
        const val TYPE_KEY_VALUE = 0
        const val TYPE_GROUP_NAME = 1
    }
}
