/*
 * Renders chat messages through the shared base adapter, inflating chat_row_layout for each row.
 * Each ChatRowViewHolder sets a ChatRowViewModel, built from the row's ChatModel and the
 * application, as the layout's chatViewModel variable.
 */
package com.zoho.assist.ui.streaming.streaming.options.chat

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.zoho.assist.ui.streaming.BR
import com.zoho.assist.ui.streaming.R
import com.zoho.assist.ui.streaming.base.BaseRecyclerEmptyViewAdapter
import com.zoho.assist.ui.streaming.databinding.ChatRowLayoutBinding
import com.zoho.assist.ui.streaming.model.chat.ChatModel
import com.zoho.base.BaseRecyclerAdapter

/** The session's chat messages, one row each. */
class ChatAdapter(val app: Application) : BaseRecyclerEmptyViewAdapter<BaseRecyclerAdapter.BaseViewHolder, ChatRowLayoutBinding, ChatModel>(app) {

    override fun getLayoutResId() = R.layout.chat_row_layout

    override fun getHolderInstance(binding: ChatRowLayoutBinding): BaseRecyclerAdapter.BaseViewHolder = ChatRowViewHolder(binding)

    /**
     * Inner so it can reach the adapter's app; getViewModelInstance builds a new ChatRowViewModel
     * for each item it is given.
     */
    inner class ChatRowViewHolder(binding: ChatRowLayoutBinding) : BaseRecyclerAdapter.ItemViewHolder<ChatModel>(binding) {
        override fun getBindingVariable() = BR.chatViewModel
        override fun getViewModelInstance(item: ChatModel): AndroidViewModel = ChatRowViewModel(item, app)
    }
}
