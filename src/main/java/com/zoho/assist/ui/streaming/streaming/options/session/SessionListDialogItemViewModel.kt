/*
 * Backs one row of the session options list through data binding, exposing the option's icon,
 * title and a fixed grey tint, and forwards a row click to the callback the view holder sets.
 */
package com.zoho.assist.ui.streaming.streaming.options.session

import android.app.Application
import android.graphics.Color
import android.view.View

import com.zoho.base.BaseViewModel

class SessionListDialogItemViewModel(application: Application, val item: SessionDialogFragment.SessionOptionItem) : BaseViewModel(application) {
    var clickListener : ((item: SessionDialogFragment.SessionOptionItem) -> Unit)? = null
    fun getItemIcon() = item.imageRes

    fun getItemTitle() = item.imageTitle

    /**
     * Parsed on every call, so each binding evaluation returns the same dark grey colour int.
     */
    fun getColorFilter() = Color.parseColor("#4A4A4A")

    /**
     * Nothing happens when no callback was set, so an unwired row is inert rather than failing.
     */
    fun onItemClicked(view: View){
        clickListener?.invoke(item)
    }
}
