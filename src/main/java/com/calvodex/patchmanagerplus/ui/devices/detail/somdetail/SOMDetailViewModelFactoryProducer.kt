package com.calvodex.patchmanagerplus.ui.devices.detail.somdetail

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/** A wrapper around a [ViewModelProvider.Factory] which is produced by the given owner-delegate. **/
class SOMDetailViewModelFactoryProducer(
    @JvmField val fragment: Fragment,
    @JvmField val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    /**
     * Owners without their own default factory, or whose factory is null, fall back to the
     * fragment's default factory.
     */
    override operator fun invoke(): ViewModelProvider.Factory {
        // Prefer the owner's default ViewModel factory
        return (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
        // ...or else the fragment's default ViewModel factory
            ?: fragment.defaultViewModelProviderFactory
    }
}
