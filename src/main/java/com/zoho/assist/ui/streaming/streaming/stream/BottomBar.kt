/*
 * Builds the session screen's bottom bar. AssistBottomAppBar inflates its layout once. Each
 * setMenuItems call drops invisible items and installs a horizontal layout manager and a new
 * inline adapter over what is left. Every bound row gets a fresh BottomAppBarNavigationViewModel
 * that carries its item and the click callback, and the row layout's binding reads icon, title,
 * tint and click from it.
 */
package com.zoho.assist.ui.streaming.streaming.stream

import android.app.Application
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zoho.assist.ui.streaming.databinding.BottomAppBarNavigationBinding
import com.zoho.assist.ui.streaming.databinding.BottomAppMenuItemBinding
import com.zoho.assist.ui.streaming.model.menu.BottomBarItem
import com.zoho.base.BaseViewModel

/** Backs one item of the session screen's bottom bar: its icon, title and tint, and its click. */
class BottomAppBarNavigationViewModel(val item: BottomBarItem, app: Application, private val onClick: (BottomBarItem) -> Unit) : BaseViewModel(app) {
    fun getItemIcon() = item.itemImageRes
    fun getItemTitle() = item.itemTitle
    /**
     * The same white tint for every item, whatever the item is.
     */
    fun getColorFilter() = Color.WHITE
    /**
     * Takes the clicked view to fit a view click handler, but passes only the item on.
     */
    fun onItemClicked(view: View) = onClick(item)
}

/** The session screen's bottom bar: a row of menu items. */
class AssistBottomAppBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /**
     * Attached to this frame while it is constructed, so the bar's layout is this view's child
     * before setMenuItems is called.
     */
    private val binding = BottomAppBarNavigationBinding.inflate(LayoutInflater.from(context), this, true)

    /** Shows [items] that are not invisible; a click on one calls [onItemClicked]. */
    fun setMenuItems(items: List<BottomBarItem>, onItemClicked: (BottomBarItem) -> Unit) {
        // Filtered once per call, and positions index this filtered list; an item whose
        // isInvisible later changes needs another setMenuItems call.
        val shown = items.filterNot { it.isInvisible }
        // The item view models need an Application, so the application context is cast to it.
        val app = context.applicationContext as Application
        binding.bottomAppBarMenuList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.bottomAppBarMenuList.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = shown.size
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(BottomAppMenuItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).root) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                // The !! relies on every item view being the root of a BottomAppMenuItemBinding,
                // as onCreateViewHolder makes them.
                DataBindingUtil.getBinding<BottomAppMenuItemBinding>(holder.itemView)!!.apply {
                    setBottomItemViewModel(BottomAppBarNavigationViewModel(shown[position], app, onItemClicked))
                    // Applies the new values at once, so a recycled row does not briefly show the
                    // previous item.
                    executePendingBindings()
                }
            }
        }
    }
}
