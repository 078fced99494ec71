package com.calvodex.patchmanagerplus.ui.devices.detail.somdetail

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/** A wrapper around a [ViewModelStore] which is produced by the given owner-delegate. **/
class SOMDetailViewModelStoreProducer(@JvmField val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    /**
     * Reading the Lazy resolves the owner the first time the store is needed.
     */
    override operator fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
