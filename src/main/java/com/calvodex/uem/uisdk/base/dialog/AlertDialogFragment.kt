/*
 * Dialog fragment that is a regular dialog on tablets and a bottom sheet on phones; onStart
 * repeats the same tablet check, so both methods agree on which kind of dialog exists before the
 * sheet is forced open.
 */
package com.calvodex.uem.uisdk.base.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.calvodex.uem.uisdk.tablet.TabletUtils

open class AlertDialogFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return if (TabletUtils.isTablet(resources)) {
            super.onCreateDialog(savedInstanceState)
        } else {
            /* On phones the dialog is shown as a bottom sheet */
            BottomSheetDialog(requireContext())
        }
    }

    override fun onStart() {
        super.onStart()
        if (!TabletUtils.isTablet(resources)) {
            /* Expand the bottom sheet fully */
            val bottomSheet = requireView().parent as View
            BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
