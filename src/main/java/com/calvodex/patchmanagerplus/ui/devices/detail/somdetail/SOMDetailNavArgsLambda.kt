/*
 * Supplies a fragment's argument Bundle on demand and fails when it has none.
 */
package com.calvodex.patchmanagerplus.ui.devices.detail.somdetail

import android.os.Bundle
import androidx.fragment.app.Fragment

/** A wrapper around a [Fragment] arguments provider. **/
class SOMDetailNavArgsLambda(@JvmField val fragment: Fragment) : () -> Bundle {
    override operator fun invoke(): Bundle {
        val result = fragment.arguments
        // This throws an IllegalStateException that names the fragment.
        return result ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
