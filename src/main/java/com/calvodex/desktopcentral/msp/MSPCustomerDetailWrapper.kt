/*
 * Opens a detail screen for one customer as soon as the object is constructed, and exposes nothing
 * afterwards. It builds a header row followed by eleven labelled rows taken from CustomerModel. It
 * wraps them in a single DetailViewData titled with the customer's name and stores that list on
 * the application's dataHolder. Only then does it start DetailActivity.
 */
package com.calvodex.desktopcentral.msp

import android.content.Context
import android.content.Intent
import com.calvodex.desktopcentral.Common.Data.DetailViewData
import com.calvodex.desktopcentral.Common.Data.DetailViewListItem
import com.calvodex.desktopcentral.Common.Framework.DetailActivity
import com.calvodex.desktopcentral.Common.Utilities
import com.calvodex.desktopcentral.DCApplication
import com.calvodex.desktopcentral.msp.data.CustomerModel
import com.calvodex.patchmanagerplus.R

class MSPCustomerDetailWrapper(context: Context, customerData: CustomerModel) {
    init {
        val detailsViewItemList=ArrayList<DetailViewListItem>()
        // The header has no value and is the only entry that passes true as the last argument;
        // each field row below passes false.
        detailsViewItemList.add(DetailViewListItem("", context.getString(R.string.dc_mobileapp_msp_customer_details), "",true))
        detailsViewItemList.add(DetailViewListItem(customerData.companyname, context.getString(R.string.dc_mobileapp_msp_company_name), "",false))
        detailsViewItemList.add(DetailViewListItem(customerData.description, context.getString(R.string.dc_mobileapp_common_desc), "",false))
        detailsViewItemList.add(DetailViewListItem(customerData.customerEmail, context.getString(R.string.dc_mobileapp_common_email_id), "",false))
        detailsViewItemList.add(DetailViewListItem(customerData.webUrl, context.getString(R.string.dc_mobileapp_msp_customer_website), "",false))
        detailsViewItemList.add(DetailViewListItem(customerData.address, context.getString(R.string.dc_mobileapp_msp_customer_address), "",false))
        detailsViewItemList.add(DetailViewListItem(customerData.city, context.getString(R.string.dc_mobileapp_msp_customer_city), "",false))
        detailsViewItemList.add(DetailViewListItem(customerData.postalCode, context.getString(R.string.dc_mobileapp_msp_customer_postal_code), "",false))
        detailsViewItemList.add(DetailViewListItem(customerData.state, context.getString(R.string.dc_mobileapp_msp_customer_state), "",false))
        detailsViewItemList.add(DetailViewListItem(customerData.country, context.getString(R.string.dc_mobileapp_msp_customer_country), "",false))
        detailsViewItemList.add(DetailViewListItem(customerData.phoneNo, context.getString(R.string.dc_mobileapp_msp_customer_phone_no), "",false))
        detailsViewItemList.add(DetailViewListItem(customerData.fax, context.getString(R.string.dc_mobileapp_msp_customer_fax_no), "",false))

        val dataHolder: ArrayList<DetailViewData> = ArrayList()
        // dataHolder holds exactly one entry here, the one for this customer.
        dataHolder.add(DetailViewData(customerData.customerName, detailsViewItemList))
        (context.applicationContext as DCApplication<*>).dataHolder=dataHolder
        val intent = Intent(context,DetailActivity::class.java)
        intent.putExtra("navigationDrawerPosition", 1001)
        intent.putExtra("ComputerPosition", 0)
        intent.putExtra("menuId",0)
        // On tablets the activity opens without a transition animation.
        if(Utilities.isTablet(context.resources)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        }
        context.startActivity(intent)
    }
}
