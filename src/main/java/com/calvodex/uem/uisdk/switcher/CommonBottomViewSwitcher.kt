/*
 * Shows a single-choice list picker as a dialog: a bottom sheet on phones and the base
 * AlertDialogFragment dialog on tablets. newInstance packs the title, the items and the
 * preselected item into the fragment arguments, and onCreateView reads them back to build the list
 * through ItemAdapter. A tap on a row passes that row's string to selectedItemCallback and then
 * dismisses the dialog. The callback is a plain property and is not stored in the arguments, so
 * callers must assign it on the instance they show.
 */
package com.calvodex.uem.uisdk.switcher

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.calvodex.uem.uisdk.R
import com.calvodex.uem.uisdk.base.dialog.AlertDialogFragment
import com.calvodex.uem.uisdk.base.dialog.AlertDialogUtils
import com.calvodex.uem.uisdk.commonutils.UiUtils
import com.calvodex.uem.uisdk.tablet.TabletUtils

class CommonBottomViewSwitcher : AlertDialogFragment() {
    var selectedItemCallback: ((String) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The choice rests on the R.bool.isTablet resource; when it is false a BottomSheetDialog
        // replaces the dialog that AlertDialogFragment would build.
        return if (!TabletUtils.isTablet(resources)) {
            BottomSheetDialog(requireContext())
        } else {
            super.onCreateDialog(savedInstanceState)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.bottom_sheet_switcher, container, false)
        // If arguments are missing, each value falls back to an empty one, so the sheet shows a
        // blank title and no rows.
        val title = arguments?.getString(ARG_TITLE) ?: ""
        val items = arguments?.getStringArrayList(ARG_ITEMS) ?: arrayListOf()
        val defaultSelectedItem = arguments?.getString(ARG_DEFAULT_SELECTED_ITEM) ?: ""

        context?.let {
            // This check uses UiUtils rather than the TabletUtils check used in onCreateDialog, so
            // the two decisions can differ.
            if (UiUtils.isTablet(it)) {
                with(AlertDialogUtils) { roundedCorner() }
            }
        }

        view.findViewById<TextView>(R.id.tvTitle).text = title

        val recycler = view.findViewById<RecyclerView>(R.id.recyclerOptions)
        recycler.layoutManager = LinearLayoutManager(context)
        // The callback runs before dismiss; when no callback is set, a tap still closes the
        // dialog.
        recycler.adapter = ItemAdapter(items, defaultSelectedItem) { selected ->
            selectedItemCallback?.invoke(selected)
            dismiss()
        }

        return view
    }


    /**
     * Binds each string to a single-line text row and marks the row that equals selectedItem.
     */
    class ItemAdapter(
        private val items: List<String>,
        private val selectedItem: String = "",
        private val onClick: (String) -> Unit
    ) :
        RecyclerView.Adapter<ItemAdapter.VH>() {
        inner class VH(val tv: TextView) : RecyclerView.ViewHolder(tv)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val tv = LayoutInflater.from(parent.context)
                .inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
            return VH(tv)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            // The match ignores case, so a selectedItem of "wifi" marks a row showing "WiFi". If
            // several items match, every one of them is marked.
            if (items[position].contentEquals(selectedItem, ignoreCase = true)) {
                holder.tv.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_check_filter_icon,
                    0
                )
                holder.tv.setTextColor(
                    holder.tv.context.resources.getColor(
                        R.color.color_primary,
                        null
                    )
                )
            } else {
                // Rows are recycled, so both the icon and the colour must be reset here; otherwise
                // a reused row would keep the check mark from an earlier binding.
                holder.tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                holder.tv.setTextColor(holder.tv.resources.getColor(R.color.text_primary, null))
            }


            holder.tv.text = items[position]
            // The listener captures the position passed at bind time and reads that item when the
            // row is tapped.
            holder.itemView.setOnClickListener { onClick(items[position]) }
        }

        override fun getItemCount() = items.size
    }

    companion object {
        private const val ARG_TITLE = "title"
        private const val ARG_ITEMS = "items"
        private const val ARG_DEFAULT_SELECTED_ITEM = "default_selected_item"
        /**
         * Meant to be passed as the fragment tag when this dialog is shown.
         */
        const val TAG = "DevicesViewSwitcher"

        fun newInstance(
            title: String,
            items: List<String>,
            defaultSelectedItem: String
        ): CommonBottomViewSwitcher {
            val dialog = CommonBottomViewSwitcher()
            dialog.arguments = bundleOf().apply {
                putString(ARG_TITLE, title)
                // The list is copied into an ArrayList because Bundle only stores ArrayList
                // values.
                putStringArrayList(ARG_ITEMS, ArrayList(items))
                putString(ARG_DEFAULT_SELECTED_ITEM, defaultSelectedItem)
            }
            return dialog
        }
    }
}
