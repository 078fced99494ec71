/*
 * Wraps a function that returns a ViewModelStoreOwner.
 */
package com.calvodex.patchmanagerplus.ui.devices.detail.somdetail

import androidx.lifecycle.ViewModelStoreOwner

/** A wrapper around a store-owner producer. **/
class SOMDetailOwnerProducer(@JvmField val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    /**
     * Calls ownerProducer on every invoke without caching the result.
     */
    override operator fun invoke(): ViewModelStoreOwner = ownerProducer.invoke()
}
