/*
 * Returns the fragment's arguments each time it is invoked, and throws IllegalStateException if
 * they are null.
 */
package com.calvodex.patchmanagerplus.ui.patches.detail.supportedpatch

import android.os.Bundle
import androidx.fragment.app.Fragment

class SupportedPatchDetailNavArgs(private val fragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle =
        fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
