/*
 * Binds an EmptyView into the empty-state layout through the emptyViewModel binding variable,
 * wrapping each item in its own EmptyViewModel.
 */
package com.zoho.assist.ui.streaming.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.zoho.assist.model.base.EmptyView
import com.zoho.assist.ui.streaming.BR
import com.zoho.assist.ui.streaming.databinding.LayoutEmptyViewBinding
import com.zoho.assist.ui.streaming.streaming.viewmodel.EmptyViewModel
import com.zoho.base.BaseRecyclerAdapter

class EmptyHolder(binding:LayoutEmptyViewBinding, val context: Application) : BaseRecyclerAdapter.EmptyViewHolder<EmptyView>(binding){
    override fun getBindingVariable(): Int { return BR.emptyViewModel }
    /**
     * Built directly, not through ViewModelProviders, so a fresh EmptyViewModel is made on every
     * call.
     */
    override fun getViewModelInstance(item:EmptyView): AndroidViewModel = EmptyViewModel(item,context)
}
