/*
 * Builds a dialog around one CustomDialogFragment and controls it. A Builder collects text, button
 * callbacks, icon, extra view and a button background id, and build() passes it to the
 * constructor. The constructor puts the text and background id into a Bundle for
 * CustomDialogFragment.newInstance and then sets the callbacks, icon and view on the fragment
 * directly. Callers then show the dialog with a FragmentManager, drive its status area with
 * showStatus and clearStatus, and dismiss it.
 */
package com.calvodex.uem.uisdk.fragmentdialog

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View

import androidx.fragment.app.FragmentManager

import com.calvodex.uem.uisdk.R
import com.calvodex.uem.uisdk.actionslist.ActionStatus

class CustomDialog(builder: Builder) {

    private var dialogFragment: CustomDialogFragment
    var dialogDetails: Bundle = Bundle()

    init {
        dialogDetails.apply {
            putString(KEY_TITLE, builder.title)
            putString(KEY_MESSAGE, builder.message)
            putString(KEY_POSITIVE_BUTTON, builder.positiveButtonTxt)
            putString(KEY_NEGATIVE_BUTTON, builder.negativeButtonTxt)
            // Falls back to color_primary only if the builder's field was set to null directly,
            // because setPositiveButtonBg accepts only non-null ids.
            putInt(
                KEY_POSITIVE_BUTTON_BG, builder.positiveBtnBg
                    ?: R.color.color_primary
            )
        }

        dialogFragment = CustomDialogFragment.newInstance(dialogDetails)

        // These values are assigned as fragment properties, not Bundle entries, right after
        // creation and before any show call.
        dialogFragment.let {
            it.positiveButtonListener = builder.positiveButtonListener
            it.negativeButtonListener = builder.negativeButtonListener
            it.dialogIcon = builder.dialogIcon
            it.customLayoutView = builder.additionalLayoutView
        }
    }

    fun show(fragmentManager: FragmentManager, tag: String?) {
        // While the fragment is already added, the call does nothing, so repeated calls do not add
        // it twice.
        if (dialogFragment.isAdded) return
        dialogFragment.show(fragmentManager, tag)
    }

    fun dismiss() {
        if (dialogFragment.isAdded) {
            // Dismissing this way still works after the host's state is saved, where plain dismiss
            // would throw.
            dialogFragment.dismissAllowingStateLoss()
        }
    }

    /**
     * Returns null until the fragment has created its view, and again after that view is
     * destroyed.
     */
    fun getRootView() = dialogFragment.view

    val rootView: View?
        @JvmName("rootView") get() = dialogFragment.view

    fun showStatus(type: ActionStatus, text: String? = null) {
        // Any status other than SUCCESS or FAILED starts the progress indicator, with the optional
        // text.
        when (type) {
            ActionStatus.SUCCESS -> {
                dialogFragment.showSuccessWithText(text)
            }
            ActionStatus.FAILED -> {
                dialogFragment.showFailureWithText(text)
            }
            else -> {
                dialogFragment.startProgress(text)
            }

        }
    }

    fun clearStatus() {
        dialogFragment.statusCompleted()
    }

    class Builder {
        var title: String? = null
        var message: String? = null
        var positiveButtonTxt: String? = null
        var negativeButtonTxt: String? = null
        var positiveButtonListener: (() -> Unit)? = null
        var negativeButtonListener: (() -> Unit)? = null
        var additionalLayoutView: View? = null
        var positiveBtnBg: Int? = R.color.color_primary
        var dialogIcon: Drawable? = null

        /**
         * Each setter assigns its field and returns this builder through apply, so the calls can
         * be chained before build().
         */
        fun setTitle(title: String?) =
            apply {
                this.title = title
            }

        fun setMessage(message: String?) =
            apply {
                this.message = message
            }

        fun setIcon(dialogIcon: Drawable?) =
            apply {
                this.dialogIcon = dialogIcon
            }


        fun setPositiveButton(positiveButtonTxt: String, positiveButtonListener: (() -> Unit)?) =
            apply {
                this.positiveButtonTxt = positiveButtonTxt
                this.positiveButtonListener = positiveButtonListener
            }

        fun setPositiveButtonBg(style: Int) =
            apply {
                this.positiveBtnBg = style
            }

        fun setNegativeButton(negativeButtonTxt: String, negativeButtonListener: (() -> Unit)?) =
            apply {
                this.negativeButtonTxt = negativeButtonTxt
                this.negativeButtonListener = negativeButtonListener
            }

        fun addAdditionalViews(layoutView: View?) =
            apply {
                this.additionalLayoutView = layoutView
            }

        /**
         * Each call creates a new CustomDialog, and with it a new fragment.
         */
        fun build() = newInstance(this)
    }


    companion object {
        const val KEY_TITLE = "KEY_TITLE"
        const val KEY_MESSAGE = "KEY_MESSAGE"
        const val KEY_POSITIVE_BUTTON = "KEY_POSITIVE_BUTTON"
        const val KEY_NEGATIVE_BUTTON = "KEY_NEGATIVE_BUTTON"
        const val KEY_POSITIVE_BUTTON_BG = "KEY_POSITIVE_BUTTON_BG"

        internal fun newInstance(builder: Builder) = CustomDialog(builder)
    }
}
