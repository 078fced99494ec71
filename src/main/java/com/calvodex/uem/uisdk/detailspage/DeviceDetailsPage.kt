/*
 * Wraps a DeviceDetailsFragment built from a Builder and shows it by replacing a container's
 * content in a single transaction that is added to the back stack.
 */
package com.calvodex.uem.uisdk.detailspage

import androidx.fragment.app.FragmentManager
import com.calvodex.uem.uisdk.keyvaluelist.KeyValueListItem

class DeviceDetailsPage(builder: Builder) {
    private val deviceDetailsFragment: DeviceDetailsFragment =
        DeviceDetailsFragment.newInstance(builder)

    fun show(fragmentManager: FragmentManager, containerViewId: Int) {
        fragmentManager
            .beginTransaction()
            .replace(containerViewId, deviceDetailsFragment)
            .addToBackStack(deviceDetailsFragment::class.simpleName)
            .commit()
    }

    /**
     * Collects the list to display; deviceDetailsList stays null until setDeviceDetailsList is
     * called, and the setter returns the builder for chaining.
     */
    class Builder() {
        var deviceDetailsList: List<KeyValueListItem>? = null

        fun setDeviceDetailsList(deviceDetailsList: List<KeyValueListItem>): Builder {
            this.deviceDetailsList = deviceDetailsList
            return this
        }

        fun build(): DeviceDetailsPage {
            return DeviceDetailsPage(this)
        }
    }

}
