/*
 * Shows ExpandableItem rows in a RecyclerView and expands a Parent by splicing its children into
 * the same list directly after it. Each position's view type picks the layout and holder, and each
 * holder binds resource ids and sets a click listener. A Parent click toggles expansion and
 * records that parent in currParent. A Child click runs the callback and then collapses the
 * recorded parent if it is still expanded. The items list is changed in place, so the list the
 * caller passed in changes too.
 */
package com.calvodex.uem.uisdk.expandablerecyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.calvodex.uem.uisdk.R

class ExpandableListAdapter(
    private val items: MutableList<ExpandableItem>,
    private val onClick: ((ExpandableItem) -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Last Parent toggled open or closed. It stays set after a collapse, so child clicks check
     * isExpanded before acting.
     */
    private var currParent: ExpandableItem? = null

    companion object {
        private const val TYPE_PARENT = 0
        private const val TYPE_CHILD = 1
    }

    /**
     * The when covers both sealed subtypes, so it needs no else branch.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is ExpandableItem.Parent -> TYPE_PARENT
            is ExpandableItem.Child -> TYPE_CHILD
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than TYPE_PARENT gets the child layout.
        if (viewType == TYPE_PARENT) {
            val view: View = inflater.inflate(R.layout.expandable_parent_item, parent, false)
            return ParentViewHolder(view)
        } else {
            val view: View = inflater.inflate(R.layout.expandable_child_item, parent, false)
            return ChildViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The casts depend on getItemViewType having picked the matching holder for the same
        // position.
        when (val item = items[position]) {
            is ExpandableItem.Parent -> (holder as ParentViewHolder).bind(item)
            is ExpandableItem.Child -> (holder as ChildViewHolder).bind(item)
        }
    }

    override fun getItemCount(): Int = items.size

    inner class ParentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val title: TextView = view.findViewById(R.id.title)
        private val icon: ImageView = view.findViewById(R.id.left_icon)
        private val iconBg: View = view .findViewById(R.id.left_icon_bg)
        private val rightIcon: ImageView = view.findViewById(R.id.right_icon)

        fun bind(item: ExpandableItem.Parent) {
            title.text = itemView.context.getString(item.title)
            icon.setImageResource(item.iconRes)
            // When iconBg is null, the background view is left untouched.
            item.iconBg?.let {
                iconBg.background = ResourcesCompat.getDrawable(itemView.context.resources, it, null)
            }
            if (item.children.isNotEmpty()) {
                // 270 degrees shows the expanded state and 90 the collapsed state.
                rightIcon.rotation = if (item.isExpanded) 270f else 90f
            }
            itemView.setOnClickListener {
                // Read at click time because rows shift as other parents insert or remove their
                // children above this one.
                val pos = bindingAdapterPosition
                if (item.children.isNotEmpty()) {
                    // Expanding inserts the children right below the parent; collapsing removes them
                    if (!item.isExpanded) {
                        rightIcon.rotation = 270f
                        // Example: a parent at position 2 with 3 children inserts them at 3, 4 and
                        // 5, and later rows move down by 3.
                        items.addAll(pos + 1, item.children)
                        notifyItemRangeInserted(pos + 1, item.children.size)
                    } else {
                        rightIcon.rotation = 90f
                        // Each removal at pos + 1 shifts the next child into that slot, so
                        // repeating once per child removes exactly the children.
                        repeat(item.children.size) {
                            items.removeAt(pos + 1)
                        }
                        notifyItemRangeRemoved(pos + 1, item.children.size)
                    }
                    item.isExpanded = !item.isExpanded
                    currParent = item
                } else {
                    // A parent with no children acts as a leaf and is passed to the callback.
                    onClick?.invoke(item)
                }
            }
        }
    }

    inner class ChildViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val title: TextView = view.findViewById(R.id.title)

        fun bind(item: ExpandableItem.Child) {
            title.text =  itemView.context.getString(item.title)
            itemView.setOnClickListener {
                // The callback runs before the collapse, while the child row is still in the list.
                onClick?.invoke(item)
                // The parent last toggled is collapsed with its children removed, so its flag
                // keeps matching the list.
                (currParent as? ExpandableItem.Parent)?.takeIf { it.isExpanded }?.let { parent ->
                    val pos = items.indexOf(parent)
                    // Parents are never removed from the list, so indexOf finds the recorded
                    // parent through data-class equality.
                    repeat(parent.children.size) {
                        items.removeAt(pos + 1)
                    }
                    notifyItemRangeRemoved(pos + 1, parent.children.size)
                    parent.isExpanded = false
                    // Rebinds the parent row so its arrow returns to the collapsed rotation.
                    notifyItemChanged(pos)
                }
            }
        }
    }

}
