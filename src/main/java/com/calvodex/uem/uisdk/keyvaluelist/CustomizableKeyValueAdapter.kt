/*
 * Shows a flat key-value list in which an entry with a group name is a header row and any other
 * entry is a key-value row whose key and value text can be styled and clicked. The row holder
 * reuses the generic key-value layout, and its bind applies each item's color and bold or italic
 * settings after the normal binding. Click callbacks are read when the click happens, so they can
 * be set before or after the list.
 */
package com.calvodex.uem.uisdk.keyvaluelist

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calvodex.uem.uisdk.commonutils.TextViewType

class CustomizableKeyValueAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replacing the list redraws every row. No other state is reset.
     */
    var keyValueList: List<CustomizableKeyValueListItem> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Each callback receives the clicked item as its receiver. When a callback is null, a click
     * does nothing.
     */
    var onKeyClick: (CustomizableKeyValueListItem.() -> Unit)? = null
    var onValueClick: (CustomizableKeyValueListItem.() -> Unit)? = null

    companion object {
        const val TYPE_KEY_VALUE = 0
        const val TYPE_GROUP_NAME = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_KEY_VALUE -> {
                // Only the inflated view of the generic holder is kept, wrapped in the
                // customizable subclass so that its bind override runs.
                val genericKeyValueViewHolder = KeyValueListAdapter.KeyValueViewHolder.from(parent)
                CustomizableKeyValueViewHolder(genericKeyValueViewHolder.itemView)
            }

            else -> KeyValueListAdapter.GroupViewHolder.from(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = keyValueList[position]
        // True when this is the last item or the next item starts a new group
        val isNextItemIsGroup =
            position == keyValueList.size - 1 || keyValueList[position + 1].groupName != null

        // The last-row check happens before index position + 1 is read, so reading past the end
        // never happens. A header holder is bound with the list item itself.
        if (holder.itemViewType == TYPE_KEY_VALUE)
            (holder as CustomizableKeyValueViewHolder).bind(item, isNextItemIsGroup) else
            (holder as KeyValueListAdapter.GroupViewHolder).bind(item)

        // Listeners are replaced on every bind, so a recycled holder always reports the item it
        // currently shows.
        if (holder.itemViewType == TYPE_KEY_VALUE && holder is CustomizableKeyValueViewHolder) {
            holder.keyTextView.setOnClickListener {
                onKeyClick?.invoke(item)
            }
            holder.valueTextView.setOnClickListener {
                onValueClick?.invoke(item)
            }
        }
    }

    override fun getItemCount(): Int {
        return keyValueList.size
    }

    /**
     * A non-null groupName of any value makes the entry a header.
     */
    override fun getItemViewType(position: Int): Int {
        return when (keyValueList[position].groupName) {
            null -> {
                TYPE_KEY_VALUE
            }

            else -> {
                TYPE_GROUP_NAME
            }
        }
    }

    class CustomizableKeyValueViewHolder(itemView: View) :
        KeyValueListAdapter.KeyValueViewHolder(itemView) {

        /**
         * The style is derived from the two flags, for example bold and italic together give
         * BOLD_ITALIC, and is applied to the view's current typeface. textColor is a color
         * resource id resolved through the view's context.
         */
        fun customizeKeyTextAppearance(textViewType: TextViewType) {
            keyTextView.apply {
                setTextColor(itemView.context.getColor(textViewType.textColor))
                setTypeface(
                    Typeface.create(typeface, when {
                        textViewType.isBold && textViewType.isItalic -> Typeface.BOLD_ITALIC
                        textViewType.isBold -> Typeface.BOLD
                        textViewType.isItalic -> Typeface.ITALIC
                        else -> Typeface.NORMAL
                    })
                )
            }
        }

        /**
         * Same mapping as for the key, applied to the value text.
         */
        fun customizeValueTextAppearance(textViewType: TextViewType) {
            valueTextView.apply {
                setTextColor(itemView.context.getColor(textViewType.textColor))
                setTypeface(
                    Typeface.create(typeface, when {
                        textViewType.isBold && textViewType.isItalic -> Typeface.BOLD_ITALIC
                        textViewType.isBold -> Typeface.BOLD
                        textViewType.isItalic -> Typeface.ITALIC
                        else -> Typeface.NORMAL
                    })
                )
            }
        }

        /**
         * The style is applied again on every bind, so a recycled row never keeps an earlier
         * item's look. Items that are not CustomizableKeyValueListItem get only the base binding.
         */
        override fun bind(item: KeyValueListItem, isAddPaddingBottom: Boolean) {
            super.bind(item, isAddPaddingBottom)
            if (item is CustomizableKeyValueListItem) {
                customizeKeyTextAppearance(item.keyTextAppearance)
                customizeValueTextAppearance(item.valueTextAppearance)
            }
        }
    }
}
