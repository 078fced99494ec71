/*
 * Shows the options of a session dialog in a recycler list, inflating one fixed item layout per
 * entry and building a SessionListItemViewHolder for each. The adapter holds one optional click
 * callback and hands it to every holder it creates, so taps on a row reach whoever set
 * clickListener.
 */
package com.zoho.assist.ui.streaming.streaming.options.session

import android.app.Application

import com.zoho.assist.ui.streaming.R
import com.zoho.assist.ui.streaming.base.BaseRecyclerEmptyViewAdapter
import com.zoho.assist.ui.streaming.databinding.FragmentSessionListDialogItemBinding
import com.zoho.base.BaseRecyclerAdapter

class SessionAdapter(application: Application): BaseRecyclerEmptyViewAdapter<SessionListItemViewHolder, FragmentSessionListDialogItemBinding, SessionDialogFragment.SessionOptionItem>(application) {

    /**
     * Read each time a holder is built, so set it before the list is shown; holders already built
     * keep the value they were given.
     */
    var clickListener : ((item: SessionDialogFragment.SessionOptionItem) -> Unit)? = null

    override fun getLayoutResId(): Int  = R.layout.fragment_session_list_dialog_item

    override fun getHolderInstance(binding: FragmentSessionListDialogItemBinding): BaseRecyclerAdapter.BaseViewHolder
            = SessionListItemViewHolder(application, clickListener, binding)
}
