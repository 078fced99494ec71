package com.calvodex.patchmanagerplus.ui.devices.detail.somdetail

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/** A wrapper around a [CreationExtras] instance which is produced by the given owner-delegate. **/
@Suppress("DEPRECATION")
class SOMDetailCreationExtrasProducer(
    @JvmField val extrasProducer: (() -> CreationExtras?)?,
    @JvmField val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    /**
     * A producer that returns null falls through to the owner's defaults rather than ending the
     * lookup.
     */
    override operator fun invoke(): CreationExtras {
        // Prefer the explicitly-provided CreationExtras
        extrasProducer?.invoke()?.let { return it }

        // Otherwise, prefer the owner's default ViewModel creation extras
        (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.let { owner ->
            return owner.defaultViewModelCreationExtras
        }

        // Otherwise, fall back to empty extras
        return CreationExtras.Empty
    }
}
