/*
 * A RecyclerView adapter that shows one card per app-account instance. Each card shows the
 * instance's name, description, creation time, managed-endpoint count and logo. Assigning
 * itemsList redraws every row. The card whose ENCODED_ID matches MaaVault.currInstance gets a blue
 * outline, and every other card gets a grey one. Both click callbacks pass through the
 * isClickEnabled gate. The go-to action is also suppressed for the current instance, and the
 * set-default button appears only when the constructor flag allows it.
 */
package com.calvodex.uem.laaf.ui.maa.instances

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.calvodex.uem.framework.model.datamodels.commondata.multipleappaccounts.AppAccounts
import com.calvodex.uem.laaf.R
import com.calvodex.uem.laaf.core.maa.MaaVault
import com.calvodex.uem.uisdk.databinding.MaaInstanceCellBinding

class MAAInstanceAdapter(
    private val toShowSetDefaultBtn: Boolean = false,
    private val onItemClick: (AppAccounts) -> Unit,
    private val onSetDefaultClicked: (AppAccounts) -> Unit
) : RecyclerView.Adapter<MAAInstanceAdapter.ViewHolder>() {

    /**
     * Assigning a new list rebinds all rows through notifyDataSetChanged, with no diffing or item
     * animations. It should be done on the main thread.
     */
    var itemsList: List<AppAccounts> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    private var isClickEnabled = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = MaaInstanceCellBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(itemsList[position])
    }

    /**
     * No rebind is needed, because the click listeners read this field each time they fire, so the
     * change applies to rows already on screen.
     */
    fun setClickEnabled(enabled: Boolean) {
        isClickEnabled = enabled
    }

    fun showLoader(toShow: Boolean) {

    }

    override fun getItemCount(): Int = itemsList.size

    inner class ViewHolder(val binding: MaaInstanceCellBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: AppAccounts) {
            binding.instanceName.text = item.APPACCOUNT_NAME
            binding.instanceDescription.text = item.DESCRIPTION
            binding.instanceCreatedTime.text = item.CREATED_TIME
            // For example, MANAGED_DEVICES of 12 displays as "12 " followed by the endpoints label
            // string.
            binding.instanceManagedCount.text = "${item.MANAGED_DEVICES} ${itemView.context.getString(R.string.laaf_maa_endpoints)}"
            binding.goToInstanceBtn.text = itemView.context.getString(R.string.laaf_maa_go_to_instance)
            binding.setDefaultBtn.visibility = if (toShowSetDefaultBtn) View.VISIBLE else View.GONE
            // The placeholder is shown while the logo loads. Because Glide is bound to the view, a
            // recycled row's earlier request is replaced.
            Glide.with(itemView.context)
                .load(item.LOGO_URL)
                .placeholder(com.calvodex.uem.uisdk.R.drawable.user_thumbnail_circle)
                .into(binding.instanceLogo)

                // Both branches assign a background because holders are recycled, and a stale blue
                // outline would otherwise stay on a reused row. The highlight only refreshes on
                // rebind, so a change to currInstance shows after itemsList is reassigned.
                if(item.ENCODED_ID == MaaVault.currInstance?.ENCODED_ID) itemView.background = AppCompatResources.getDrawable(itemView.context,
                    com.calvodex.uem.uisdk.R.drawable.round_corner_with_blue_stroke) else itemView.background = AppCompatResources.getDrawable(itemView.context,
                    com.calvodex.uem.uisdk.R.drawable.round_corner_with_grey_stroke)



            // Listeners are reattached on every bind so that they capture the item now shown by
            // the recycled holder.
            binding.setDefaultBtn.setOnClickListener {
                if (isClickEnabled) onSetDefaultClicked(item)
            }

            binding.goToInstanceBtn.setOnClickListener {
                // Tapping the card already marked as current does nothing. When currInstance is
                // null, every row is clickable.
                if (isClickEnabled && item.ENCODED_ID != MaaVault.currInstance?.ENCODED_ID) onItemClick(item)
            }
        }
    }
}
