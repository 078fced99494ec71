/*
 * Builds the per-row view model for the session options list and binds it to the layout's
 * sessionListDialogItemViewModel variable. The click callback passed in by SessionAdapter is
 * stored on the holder and relayed from each new view model. A row click therefore goes from the
 * view model to this holder's callback and then to the adapter's listener.
 */
package com.zoho.assist.ui.streaming.streaming.options.session

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.zoho.assist.ui.streaming.BR
import com.zoho.assist.ui.streaming.databinding.FragmentSessionListDialogItemBinding
import com.zoho.base.BaseRecyclerAdapter

class SessionListItemViewHolder(val application: Application, val clickListener : ((SessionDialogFragment.SessionOptionItem)-> Unit)?, itemBinding: FragmentSessionListDialogItemBinding) : BaseRecyclerAdapter.ItemViewHolder<SessionDialogFragment.SessionOptionItem>(itemBinding) {

    /**
     * Must match the variable name declared in the item layout, or the view model is never bound
     * to the row.
     */
    override fun getBindingVariable(): Int = BR.sessionListDialogItemViewModel

    override fun getViewModelInstance(item: SessionDialogFragment.SessionOptionItem): AndroidViewModel {
        val viewModel = SessionListDialogItemViewModel(application, item)
        // Wraps rather than assigns, so a null holder callback yields a non-null view model
        // callback that simply does nothing.
        viewModel.clickListener = {
            clickListener?.invoke(it)
        }
        return viewModel
    }
}
