/*
 * Binds a FooterView list item by wrapping it in a new FooterViewModel, built with the application
 * context, which the layout reads through the footerViewModel binding variable.
 */
package com.zoho.assist.ui.streaming.base

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.zoho.assist.model.base.FooterView
import com.zoho.assist.ui.streaming.BR
import com.zoho.assist.ui.streaming.databinding.LayoutFooterViewBinding
import com.zoho.assist.ui.streaming.streaming.viewmodel.FooterViewModel
import com.zoho.base.BaseRecyclerAdapter

class FooterHolder(
    binding: LayoutFooterViewBinding,
    val context: Application
) : BaseRecyclerAdapter.FooterViewHolder<FooterView>(binding) {


    override fun getBindingVariable() = BR.footerViewModel

    /**
     * Each call builds a fresh view model for the given item.
     */
    override fun getViewModelInstance(item: FooterView): AndroidViewModel = FooterViewModel(item, context)
}
