package com.zoho.assist.ui.streaming.streaming.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.zoho.assist.model.base.EmptyView
import com.zoho.assist.model.base.FooterView
import com.zoho.assist.network.AssistDataSource
import com.zoho.assist.network.Providers
import com.zoho.base.BaseViewModel

/** Backs the empty-state row of a list: its message. */
class EmptyViewModel(val item: EmptyView, app: Application) : AndroidViewModel(app) {
    /**
     * These extend AndroidViewModel, not BaseViewModel, so the getApiDataSource extension does not
     * reach them.
     */
    fun getMessage() = item.message
}

/** Backs the loading row at the end of a list: its message. */
class FooterViewModel(val item: FooterView, app: Application) : AndroidViewModel(app) {
    /**
     * The row shows the message its FooterView holds, with no fallback text.
     */
    fun getMessage() = item.message
}

/** The remote-support data source of the streaming view models. */
fun BaseViewModel.getApiDataSource(): AssistDataSource = Providers.provideAssistRepository()
