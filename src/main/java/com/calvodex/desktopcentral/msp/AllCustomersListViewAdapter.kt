/*
 * Shows customers as cards in a RecyclerView, or a single placeholder row when the list is empty.
 * For an empty list, getItemCount reports one row and getItemViewType returns 0, so
 * onCreateViewHolder inflates the no-data layout and onBindViewHolder leaves it untouched. For
 * each customer card, the adapter writes the name and logo and puts "--" in both count fields. It
 * then passes clicks and the bound holder to callbacks the caller sets. The adapter loads no
 * counts itself; onCustomerViewAppeared is where the caller can fill them in.
 */
package com.calvodex.desktopcentral.msp

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.calvodex.desktopcentral.Common.Utilities
import com.calvodex.desktopcentral.msp.data.CustomerModel
import com.calvodex.patchmanagerplus.R
import com.calvodex.administrator.desktopcentral.R as AdminR

class AllCustomersListViewAdapter(private val customersList:ArrayList<CustomerModel>): RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    /**
     * The click callbacks receive the customer at the holder's current adapter position, not the
     * position it had when it was bound.
     */
    var onCustomerClicked:((CustomerModel)->Unit)?=null
    var onManagedComputersClicked:((CustomerModel)->Unit)?=null
    var onTotalSoftwareClicked:((CustomerModel)->Unit)?=null
    var onCustomerViewAppeared:((Int, CustomerModel, RecyclerView.ViewHolder)->Unit)?=null
    /**
     * An empty list still yields one row, so the placeholder has a slot to appear in.
     */
    override fun getItemCount(): Int =
        if (customersList.size==0) 1 else customersList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // view type 1 is a customer cell, anything else the empty placeholder
        return  if (viewType == 1){
            val cell = LayoutInflater.from(parent.context).inflate(R.layout.msp_all_customer_cell, parent, false)
            ViewHolder(cell)
        }else {
            val cell = LayoutInflater.from(parent.context).inflate(R.layout.no_data_list_view, parent, false)
            EmptyView(cell)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder.itemViewType == 1){
            holder.itemView.findViewById<TextView>(AdminR.id.customerName).text = customersList[holder.adapterPosition].customerName
            // Holders are recycled, so the "--" placeholder is written on every bind and
            // onCustomerViewAppeared fills in the counts for this customer.
            holder.itemView.findViewById<AppCompatTextView>(AdminR.id.managedComputer).text = holder.itemView.context.getString(R.string.dc_mobileapp_common_managed_computers)+": --"
            holder.itemView.findViewById<AppCompatTextView>(AdminR.id.managedComputer).setOnClickListener {
                // adapterPosition is NO_POSITION while the holder is detached from the data, for
                // example during removal, and the click is then dropped instead of indexing the
                // list with -1.
                holder.adapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { onManagedComputersClicked?.invoke(customersList[it]) }
            }

            holder.itemView.findViewById<AppCompatTextView>(AdminR.id.totalSoftware).text = holder.itemView.context.getString(R.string.dc_mobileapp_total_softwares)+": --"
            holder.itemView.findViewById<AppCompatTextView>(AdminR.id.totalSoftware).setOnClickListener {
                holder.adapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { onTotalSoftwareClicked?.invoke(customersList[it]) }
            }
            holder.itemView.setOnClickListener {
                holder.adapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { onCustomerClicked?.invoke(customersList[it]) }
            }
            Utilities.setCustomerLogo(holder.itemView.context, customersList[holder.adapterPosition].customerLogoPath ,holder.itemView.findViewById(AdminR.id.customerLogo))
            // Called last so the caller's writes to the count fields replace the "--" just set.
            // The caller gets the bind position, the customer and the holder, so it can check
            // later whether the holder still shows that customer.
            onCustomerViewAppeared?.invoke(position,customersList[holder.adapterPosition],holder)
            // Only the last card gets a 15dp bottom margin, so the list ends with space below it.
            // Every other card gets 0. Both branches set all four margins because a recycled
            // holder keeps the margins of its previous row.
            if (position == customersList.size - 1) {
                val params = holder.itemView.findViewById<CardView>(AdminR.id.card).layoutParams as RecyclerView.LayoutParams
                params.setMargins(Utilities.convertDpToPx(7f).toInt(), Utilities.convertDpToPx(10f).toInt(), Utilities.convertDpToPx(7f).toInt(), Utilities.convertDpToPx(15f).toInt())
                holder.itemView.findViewById<CardView>(AdminR.id.card).layoutParams = params
            } else {
                val params = holder.itemView.findViewById<CardView>(AdminR.id.card).layoutParams as RecyclerView.LayoutParams
                params.setMargins(Utilities.convertDpToPx(7f).toInt(), Utilities.convertDpToPx(10f).toInt(), Utilities.convertDpToPx(7f).toInt(), Utilities.convertDpToPx(0f).toInt())
                holder.itemView.findViewById<CardView>(AdminR.id.card).layoutParams = params
            }
        }
    }

    override fun getItemViewType(position: Int): Int {

        // The type depends only on whether the list is empty, never on the position, so a list is
        // either all customer cards or the single placeholder.
        return if(customersList.size>0)  1 else  0
    }

    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)
    class EmptyView(itemView: View):RecyclerView.ViewHolder(itemView)
}
