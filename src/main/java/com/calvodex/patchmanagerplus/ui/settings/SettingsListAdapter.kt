/*
 * Extends GroupListAdapterWithImage to turn settings rows into item-id callbacks: binding a row
 * marked selected reports its id at once, and a tap reports the row's id unless that row is
 * already the selected position.
 */
package com.calvodex.patchmanagerplus.ui.settings

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView
import com.calvodex.patchmanagerplus.constants.AppConstants
import com.calvodex.uem.uisdk.grouplistwithimage.GroupListAdapterWithImage
import com.calvodex.uem.uisdk.grouplistwithimage.GroupListItemWithImage

class SettingsListAdapter(private val isTablet: Boolean, val onItemClicked: (Int?) -> Unit): GroupListAdapterWithImage(){

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = keyValueList[position] as GroupListItemWithImage

        // This runs on every bind, so a preselected row such as About us on a tablet reports its
        // id whenever it is bound, not only once.
        if (item.listItemDetails?.isSelected == true){
            onItemClicked((item.listItemDetails?.itemId))
        }

        holder.itemView.setOnClickListener {
            if (selectedPosition != position){
                // Only the three detail-pane ids on a tablet get highlighted here; other rows just
                // fire the callback.
                if (isFragmentOpeningInDetailView(item.listItemDetails?.itemId) && isTablet){
                    clearAndHighlightItemView(position)
                }
                onItemClicked((item.listItemDetails?.itemId))
            }
        }
    }


    // Item ids 183 (contact support), 185 (about us) and 182 (privacy and security) open in the detail pane
    private fun isFragmentOpeningInDetailView(itemId: Int?): Boolean {
        return itemId?.equals(AppConstants.Settings.CONTACT_SUPPORT) == true || itemId?.equals(AppConstants.Settings.ABOUT_US) == true
                || itemId?.equals(AppConstants.Settings.PRIVACY_AND_SECURITY) == true
    }
}
