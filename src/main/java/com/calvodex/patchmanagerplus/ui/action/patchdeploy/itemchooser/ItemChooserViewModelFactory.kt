/*
 * Builds ItemChooserViewModel with the action type, optional id and platform it needs as
 * constructor arguments, which a plain no-argument factory cannot provide.
 */
package com.calvodex.patchmanagerplus.ui.action.patchdeploy.itemchooser

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.calvodex.patchmanagerplus.util.action.ActionHelper
import com.calvodex.uem.framework.filters.OSPlatformType

class ItemChooserViewModelFactory(
    private val actionType: ActionHelper.ActionType,
    private val id: String?,
    private val platform: OSPlatformType?
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This also accepts a request for a supertype such as ViewModel; any other class throws
        // IllegalArgumentException.
        if (modelClass.isAssignableFrom(ItemChooserViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return ItemChooserViewModel(actionType, id, platform) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
