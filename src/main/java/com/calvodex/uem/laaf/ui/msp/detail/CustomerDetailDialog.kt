/*
 * Shows one MSP customer in a bottom sheet. getInstance stores the customer in a plain field, and
 * onCreateView fills the title and a two-row key-value list from it.
 */
package com.calvodex.uem.laaf.ui.msp.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calvodex.uem.framework.model.datamodels.commondata.msp.DCCustomerInfo
import com.calvodex.uem.laaf.R
import com.calvodex.uem.laaf.databinding.BottomSheetKeyValueListBinding
import com.calvodex.uem.uisdk.keyvaluelist.KeyValueListAdapter
import com.calvodex.uem.uisdk.keyvaluelist.KeyValueListItem
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet with the details of one MSP customer.
 */
class CustomerDetailDialog : BottomSheetDialogFragment() {

    /**
     * This value is not kept in the fragment arguments, so it is null when the system recreates
     * the fragment, and onCreateView then dismisses the sheet.
     */
    private var customerInfo: DCCustomerInfo? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BottomSheetKeyValueListBinding.inflate(inflater, container, false)
        // Without a customer, the inflated root is still returned, because onCreateView must
        // return a non-null View, and the sheet is dismissed.
        val customer = customerInfo ?: return binding.root.also { dismiss() }
        binding.title.text = customer.customerName
        // Each of the two rows pairs a label with a customer field and passes null as its third
        // argument.
        binding.recyclerView.adapter = KeyValueListAdapter().apply {
            setKeyValueList(
                listOf(
                    KeyValueListItem(getString(R.string.laaf_msp_company_name), customer.customerName, null),
                    KeyValueListItem(getString(R.string.laaf_msp_description), customer.description, null)
                )
            )
        }
        return binding.root
    }

    companion object {
        fun getInstance(customerInfo: DCCustomerInfo) = CustomerDetailDialog().apply {
            this.customerInfo = customerInfo
        }
    }
}
