/*
 * Builds ItemChooserViewModel objects with the action type, optional id and optional platform
 * given to the factory, since that view model takes constructor arguments.
 */
package com.calvodex.uem.patchcore.actions.deploypatch.itemchooser

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.calvodex.uem.framework.filters.OSPlatformType
import com.calvodex.uem.patchcore.actions.PatchActionHelper

class ItemChooserViewModelFactory (private val actionType: PatchActionHelper.ActionType, private val id: String?, private val platform: OSPlatformType?) : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // isAssignableFrom also accepts a request for a supertype of ItemChooserViewModel.
            if (modelClass.isAssignableFrom(ItemChooserViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return ItemChooserViewModel(actionType, id, platform) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
}
