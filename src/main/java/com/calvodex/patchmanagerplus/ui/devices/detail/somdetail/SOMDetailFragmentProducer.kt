package com.calvodex.patchmanagerplus.ui.devices.detail.somdetail

import androidx.fragment.app.Fragment

/** A wrapper around a [Fragment] which produces a fragment instance. **/
class SOMDetailFragmentProducer(@JvmField val fragment: Fragment) : () -> Fragment {
    /**
     * Returns the same fragment instance every time.
     */
    override operator fun invoke(): Fragment = fragment
}
