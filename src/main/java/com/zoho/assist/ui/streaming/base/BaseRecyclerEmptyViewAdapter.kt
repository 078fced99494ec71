/*
 * Supplies the empty-state and footer content that BaseRecyclerAdapter shows. Each state is an
 * EmptyView naming an animation file and a message. setResponseState picks which EmptyView becomes
 * emptyViewData from a state code, then passes the new list to updateListItems. The empty holder
 * and footer holder are built here from the matching bindings, and the application is passed
 * along.
 */
package com.zoho.assist.ui.streaming.base

import android.app.Application
import androidx.databinding.ViewDataBinding
import com.zoho.assist.extensions.isNetAvailable
import com.zoho.assist.model.base.EmptyView
import com.zoho.assist.model.base.FooterView
import com.zoho.assist.ui.streaming.R
import com.zoho.assist.ui.streaming.databinding.LayoutEmptyViewBinding
import com.zoho.assist.ui.streaming.databinding.LayoutFooterViewBinding
import com.zoho.base.BaseDiffCallback
import com.zoho.base.BaseModel
import com.zoho.base.BaseRecyclerAdapter

abstract class BaseRecyclerEmptyViewAdapter<T : BaseRecyclerAdapter.BaseViewHolder, B : ViewDataBinding,M : BaseModel>(val application: Application) :
    BaseRecyclerAdapter<BaseRecyclerAdapter.BaseViewHolder, B,M,EmptyView,LayoutEmptyViewBinding,FooterView,LayoutFooterViewBinding>(){
    override val emptyLayoutResId: Int
        get() = R.layout.layout_empty_view

    override val footerLayoutResId: Int
        get() = R.layout.layout_footer_view

    /**
     * Initial and error content: error.json with the generic "something went wrong" text.
     */
    override var emptyViewData: EmptyView = EmptyView("error.json", application.resources.getString(R.string.remote_support_common_error_somethingWentWrong))

    override val emptyData: EmptyView
        get() = emptyViewData

    /**
     * The loader has no message, and both its size and textSize are set to 75.
     */
    override var loadingEmptyView: EmptyView = EmptyView("loader.json", "", size = 75.0f, textSize = 75.0f)
    override var successEmptyView: EmptyView = EmptyView("no_network.json", application.resources.getString(R.string.remote_support_common_error_noNetworkConnection))
    /**
     * Takes the value emptyViewData holds at construction, which is the error view above. This
     * works only because emptyViewData is declared first, and later changes to emptyViewData do
     * not change it.
     */
    override var errorEmptyView: EmptyView = emptyViewData
    override var footerViewData: FooterView = FooterView("single_wave_loader.json", "")
    override var showEmptyView: Boolean = true

    override val footerData: FooterView
        get() = footerViewData

    override fun getLoadingHolderInstance(binding: LayoutFooterViewBinding): BaseRecyclerAdapter.BaseViewHolder {
        return FooterHolder(binding, application)
    }

    override fun getEmptyHolderInstance(binding:LayoutEmptyViewBinding): BaseRecyclerAdapter.BaseViewHolder {
        return EmptyHolder(binding, application)
    }

    /**
     * State 0 shows the loader and state 1 shows successEmptyView. State 2 shows a new no-network
     * view when offline and errorEmptyView otherwise. For example, state 2 with no network shows
     * no_network.json. Any other code leaves emptyViewData as it was. The list is updated in every
     * case, and the result is always true.
     */
    override fun setResponseState(state: Int, list: ArrayList<M>):Boolean {
        when(state){
            0 -> {
                emptyViewData = loadingEmptyView

            }
            1 -> {
                emptyViewData = successEmptyView

            }
            2 -> {
                if(!application.isNetAvailable()) {
                    emptyViewData = EmptyView("no_network.json", application.resources.getString(R.string.remote_support_common_error_noNetworkConnection))
                }else {
                    emptyViewData = errorEmptyView
                }
            }
        }
        updateListItems(list)
        return true
    }

    override fun getDiffCallBack(oldList: ArrayList<M>, newList: ArrayList<M>): BaseDiffCallback<M> {
        // The old and new lists are handed to BaseDiffCallback to compute the change set.
        return BaseDiffCallback(oldList,newList)
    }

}
