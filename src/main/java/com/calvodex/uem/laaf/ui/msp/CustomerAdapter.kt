/*
 * Shows customers in a RecyclerView, binding each row's name, description and logo, plus a border
 * that marks the current customer from CustomerVault. Assigning itemsList redraws every row. Each
 * time a row attaches to the window, its customerID is reported through onVisible. Taps on the
 * info button always reach onInfoClicked, while taps on the row reach onItemClick only while
 * clicks are enabled through setClickEnabled.
 */
package com.calvodex.uem.laaf.ui.msp

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.calvodex.uem.framework.model.datamodels.commondata.msp.DCCustomerInfo
import com.calvodex.uem.laaf.core.msp.CustomerVault
import com.calvodex.uem.uisdk.R
import com.calvodex.uem.uisdk.databinding.MspInstanceCellBinding

class CustomerAdapter(
    private val onVisible: (String, RecyclerView.ViewHolder) -> Unit,
    private val onInfoClicked: (DCCustomerInfo) -> Unit,
    private val onItemClick: (DCCustomerInfo) -> Unit,
) : RecyclerView.Adapter<CustomerAdapter.ViewHolder>() {
    
    /**
     * Any assignment triggers a full rebind with no diffing, even when the same list is assigned
     * again.
     */
    var itemsList: List<DCCustomerInfo> = mutableListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    
    /**
     * Read when a tap happens rather than when a row is bound, so toggling it affects rows that
     * are already on screen without a rebind.
     */
    private var isClickEnabled: Boolean = true
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = MspInstanceCellBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }
    
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = itemsList[position]
        holder.bind(item)
    }
    
    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Runs on every attach, including when a recycled row scrolls back into view, so onVisible
        // can fire repeatedly for the same customer.
        val item = itemsList[holder.absoluteAdapterPosition]
        onVisible(item.customerID, holder)
    }
    
    fun setClickEnabled(enabled: Boolean) {
        isClickEnabled = enabled
    }
    
    override fun getItemCount() = itemsList.size
    
    inner class ViewHolder(
        val binding: MspInstanceCellBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: DCCustomerInfo) {
            binding.instanceName.text = item.customerName
            
            binding.instanceDescription.text = item.description
            
            Glide.with(itemView.context)
                .load(item.customerLogo)
                .placeholder(R.drawable.user_thumbnail_circle)
                .into(binding.instanceLogo)
            
            // Rows are matched by ID. When there is no current customer, the comparison is against
            // null, so every row gets the grey stroke.
            if(item.customerID == CustomerVault.currCustomer?.customerID) {
                itemView.background = AppCompatResources.getDrawable(itemView.context,
                    R.drawable.round_corner_with_blue_stroke)
            } else {
                itemView.background = AppCompatResources.getDrawable(itemView.context,
                    R.drawable.round_corner_with_grey_stroke)
            }
            
            // Listeners are set again on every bind so that a recycled holder captures its new
            // item instead of the previous one.
            binding.customerInfo.setOnClickListener {
                onInfoClicked(item)
            }
            
            binding.root.setOnClickListener {
                if(isClickEnabled) {
                    onItemClick(item)
                }
            }
        }
    }
}
