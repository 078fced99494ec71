package com.calvodex.uem.uisdk.base.dialog

import androidx.fragment.app.DialogFragment
import com.calvodex.uem.uisdk.R

/**
 * Gives a dialog's window the rounded white background used for dialogs and sheets on tablets.
 */
object AlertDialogUtils {

    /**
     * Java callers use roundedCornerOf, since the extension below has the same JVM signature and
     * would clash.
     */
    @JvmName("roundedCornerOf")
    fun roundedCorner(dialogFragment: DialogFragment) {
        dialogFragment.roundedCorner()
    }

    fun DialogFragment.roundedCorner() {
        dialog?.window?.setBackgroundDrawableResource(R.drawable.rounded_corner)
    }
}
