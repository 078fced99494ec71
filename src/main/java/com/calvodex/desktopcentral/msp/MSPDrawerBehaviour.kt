/*
 * Adds a customer picker to a navigation drawer. A selector entry shows the current customer, and
 * every other customer is nested under it as a sub-item with a radio button. The current customer
 * and the customer list are read once, when this object is created. Tapping a sub-item or its
 * radio does several things in order: it looks up that customer, stores it in AppState, moves the
 * radio mark, renames the selector and closes the drawer. It then reports the customer through
 * onCustomerItemClicked. Tapping the selector itself only calls onSelectedItemClicked.
 */
package com.calvodex.desktopcentral.msp

import android.content.Context
import android.os.Handler
import android.widget.RadioButton
import com.calvodex.desktopcentral.Common.CustomViews.CustomerSelectorDrawerItem
import com.calvodex.desktopcentral.Common.CustomViews.CustomerViewDrawerItem
import com.calvodex.desktopcentral.Common.Framework.AppState
import com.calvodex.desktopcentral.Common.Utilities
import com.calvodex.desktopcentral.msp.data.CustomerModel
import com.calvodex.patchmanagerplus.R
import com.mikepenz.materialdrawer.Drawer
import com.mikepenz.materialdrawer.model.DividerDrawerItem
import com.zoho.assist.ui.streaming.R as StreamingR

class MSPDrawerBehaviour(private val navigationDrawer: Drawer, private val context: Context) {
    /**
     * Read once at construction and never refreshed; later switches go to AppState.
     */
    private val selectedCustomer = AppState.getCurrentCustomer(context)
    private var selectorItem = CustomerSelectorDrawerItem()
    /**
     * Holds only the non-current customers, in list order; the click handler looks up the tapped
     * item in this list.
     */
    private val customerViewItems = arrayListOf<CustomerViewDrawerItem>()
    private val customerList: ArrayList<CustomerModel> = CustomerModel().getCustomerData(context)
    var onCustomerItemClicked: ((CustomerModel) -> Unit)? = null
    var onSelectedItemClicked: (() -> Unit)? = null
    fun constructMSPDrawer(){
        selectorItem.setLogoUrl(selectedCustomer?.customerLogoPath)
        // Shows "--" when AppState has no current customer.
        selectorItem.withName(selectedCustomer?.customerName ?: "--")
            .withIdentifier(1000L)
            .withIcon(R.drawable.customer_placeholder)
            .withSelectedColorRes(StreamingR.color.white)
            .withSelectedTextColorRes(R.color.selected_text_for_non_expandable_drawer_item)
            .withOnDrawerItemClickListener { view, position, drawerItem ->
                onSelectedItemClicked?.invoke()
                return@withOnDrawerItemClickListener true
            }
        // With fewer than two customers there is no other customer to switch to, so the expand
        // arrow is hidden.
        if (customerList.size < 2)
            selectorItem.setIsArrowVisibile(false)
        for (i in customerList) {
            val item = CustomerViewDrawerItem(i).withOnRadioClickListener(object : CustomerViewDrawerItem.OnRadioClickListener{
                override fun onClick(radio: RadioButton, position: Int) {
                    onCustomerItemClicked(position)
                }
            }).withName(i.customerName)
                .withIcon(R.drawable.customer_placeholder)
                .withSelectedColorRes(StreamingR.color.white)
                .withSelectedTextColorRes(R.color.selected_text_for_non_expandable_drawer_item).withOnDrawerItemClickListener { _, position, _ ->
                    onCustomerItemClicked(position)
                    return@withOnDrawerItemClickListener true
                }
            item.setLogoUrl(i.customerLogoPath)
            // The current customer's item is marked selected but is never added as a sub-item or
            // to customerViewItems, so it does not appear under the selector.
            if (i.customerId == selectedCustomer?.customerId){
                item.isRadioSelected=true
            }
            else {
                customerViewItems.add(item)
                selectorItem.withSubItems(DividerDrawerItem(), item)
            }
        }
        navigationDrawer.addItems(selectorItem, DividerDrawerItem())
    }
    // position is the tapped entry's place among all the drawer's entries (the screens above the selector too)
    private fun onCustomerItemClicked(position:Int){
        // Converts the drawer position into the tapped item through the drawer's adapter, then
        // finds that item in customerViewItems to reach its CustomerModel.
        val index = customerViewItems.indexOf(navigationDrawer.adapter.getItem(position))
        AppState.setCurrentCustomer(customerViewItems[index].customerModel)
        // Clears every radio button before setting the tapped one, so exactly one stays marked.
        for(i in 0 until customerViewItems.size)
        {
            customerViewItems[i].clearCustomerRadio()
        }
        customerViewItems[index].setCustomerRadio()
        selectorItem.withName(customerViewItems[index].customerModel.customerName)
        // updateItem redraws the selector so it shows the new name.
        navigationDrawer.updateItem(selectorItem)
        navigationDrawer.closeDrawer()
        // On tablets the callback is posted 300 ms after the drawer is told to close; on phones it
        // runs at once.
        if(Utilities.isTablet(context.resources)){
            Handler().postDelayed({
                // Reads back from AppState the customer that was just stored there.
                onCustomerItemClicked?.invoke(AppState.getCurrentCustomer(context)!!)
            },300)
        }else {
            onCustomerItemClicked?.invoke(AppState.getCurrentCustomer(context)!!)
        }
    }
}
