// Stand-in for the com.zoho.base UI library (not served), written from its callers in com.zoho.assist:
// a data-binding list adapter that shows an empty-state row when it has no items; each row binds a
// view model made by its holder.
package com.zoho.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.AndroidViewModel
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

abstract class BaseRecyclerAdapter<H : BaseRecyclerAdapter.BaseViewHolder, B : ViewDataBinding, M : BaseModel, E, EB : ViewDataBinding, F, FB : ViewDataBinding> :
    RecyclerView.Adapter<BaseRecyclerAdapter.BaseViewHolder>() {

    abstract val emptyLayoutResId: Int
    abstract val footerLayoutResId: Int
    abstract var emptyViewData: E
    abstract val emptyData: E
    abstract var loadingEmptyView: E
    abstract var successEmptyView: E
    abstract var errorEmptyView: E
    abstract var footerViewData: F
    abstract val footerData: F
    abstract var showEmptyView: Boolean

    /** The rows shown; the adapter updates it in place. */
    val listItems: ArrayList<M> = ArrayList()

    abstract fun getLayoutResId(): Int
    abstract fun getHolderInstance(binding: B): BaseViewHolder
    abstract fun getEmptyHolderInstance(binding: EB): BaseViewHolder
    abstract fun getLoadingHolderInstance(binding: FB): BaseViewHolder
    abstract fun setResponseState(state: Int, list: ArrayList<M>): Boolean

    open fun getDiffCallBack(oldList: ArrayList<M>, newList: ArrayList<M>): BaseDiffCallback<M> = BaseDiffCallback(oldList, newList)

    /** Shows a copy of [list]; the empty-state row stands in for an empty list. */
    fun updateListItems(list: ArrayList<M>) {
        val old = ArrayList(listItems)
        listItems.clear()
        listItems.addAll(list)
        if (old.isEmpty() || listItems.isEmpty()) notifyDataSetChanged()
        else DiffUtil.calculateDiff(getDiffCallBack(old, listItems)).dispatchUpdatesTo(this)
    }

    fun setListItems(list: ArrayList<M>) = updateListItems(list)

    override fun getItemCount() = if (listItems.isEmpty() && showEmptyView) 1 else listItems.size

    override fun getItemViewType(position: Int) = if (listItems.isEmpty()) EMPTY else ITEM

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == EMPTY) getEmptyHolderInstance(DataBindingUtil.inflate<ViewDataBinding>(inflater, emptyLayoutResId, parent, false) as EB)
        else getHolderInstance(DataBindingUtil.inflate<ViewDataBinding>(inflater, getLayoutResId(), parent, false) as B)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (holder) {
            is EmptyViewHolder<*> -> (holder as EmptyViewHolder<E>).bind(emptyData)
            is ItemViewHolder<*> -> (holder as ItemViewHolder<M>).bind(listItems[position])
        }
    }

    open class BaseViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    /** A row that binds the view model made from its item to the layout's variable. */
    abstract class BindingViewHolder<T>(binding: ViewDataBinding) : BaseViewHolder(binding) {
        abstract fun getBindingVariable(): Int
        abstract fun getViewModelInstance(item: T): AndroidViewModel

        fun bind(item: T) {
            binding.setVariable(getBindingVariable(), getViewModelInstance(item))
            binding.executePendingBindings()
        }
    }

    abstract class ItemViewHolder<M>(binding: ViewDataBinding) : BindingViewHolder<M>(binding)
    abstract class EmptyViewHolder<E>(binding: ViewDataBinding) : BindingViewHolder<E>(binding)
    abstract class FooterViewHolder<F>(binding: ViewDataBinding) : BindingViewHolder<F>(binding)

    companion object {
        const val ITEM = 0
        const val EMPTY = 1
    }
}
