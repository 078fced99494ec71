/*
 * Shows Material snackbars described by a SnackBarDataTemplate, optionally with one action button.
 * Every entry point ends in buildSnackBar(view, data, delegate), which picks the text, maps the
 * duration, attaches the action, tints from SnackBarType and shows the bar. The string-message
 * variants wrap their text in an object that delegates to INTERNAL_ERROR and overrides only the
 * message, type and duration. The requested field is shared by all callers of this object.
 */
package com.calvodex.uem.uisdk.snackbar

import android.view.View

import androidx.core.content.res.ResourcesCompat

import com.google.android.material.snackbar.Snackbar

object SnackBarBuilder {

    // Material's SnackbarManager holds a snackbar that waits behind another only weakly, so the
    // one asked for is kept here until it is dismissed.
    private var requested: Snackbar? = null

    fun View.buildSnackBarWithViewExtension(
        snackBarData: SnackBarDataTemplate,
    ) {
        buildSnackBar(this, snackBarData)
    }

    fun View.buildSnackBarWithViewExtensionForCustomMsg(
        message: String, type: SnackBarType
    ) {
        // The message, type and duration are overridden; snackBarMessage and snackBarCode come
        // from INTERNAL_ERROR. Because customMessage is non-null, the string resource is never
        // looked up.
        val data = object : SnackBarDataTemplate by CommonSnackBarData.INTERNAL_ERROR {
            override var customMessage: String? = message
            override var snackBarType = type
            override var snackBarTimePeriod = SnackBarTimePeriod.SHORT
        }
        buildSnackBar(this, data)
    }

    /**
     * The extension and non-extension versions compile to the same JVM signature, so distinct JVM
     * names are needed to avoid a clash.
     */
    @JvmName("buildSnackBarFor")
    fun buildSnackBarWithViewExtension(view: View, snackBarData: SnackBarDataTemplate) =
        view.buildSnackBarWithViewExtension(snackBarData)

    @JvmName("buildSnackBarForCustomMsg")
    fun buildSnackBarWithViewExtensionForCustomMsg(view: View, message: String, type: SnackBarType) =
        view.buildSnackBarWithViewExtensionForCustomMsg(message, type)

    fun buildSnackBar(
        view: View,
        message: String, type: SnackBarType
    ) {
        val data = object : SnackBarDataTemplate by CommonSnackBarData.INTERNAL_ERROR {
            override var customMessage: String? = message
            override var snackBarType = type
            override var snackBarTimePeriod = SnackBarTimePeriod.SHORT
        }
        buildSnackBar(view, data)
    }

    fun buildSnackBar(
        view: View,
        snackBarData: SnackBarDataTemplate,
        snackBarActionDelegate: SnackBarActionDelegate? = null
    ) {

        // A non-null customMessage wins, so "Saved" is shown as is and snackBarMessage is only
        // resolved when customMessage is null.
        val message =
            snackBarData.customMessage ?: view.context.getString(snackBarData.snackBarMessage)

        val snackBar = Snackbar.make(
            view, message, when (snackBarData.snackBarTimePeriod) {

                SnackBarTimePeriod.SHORT -> Snackbar.LENGTH_SHORT

                SnackBarTimePeriod.LONG -> Snackbar.LENGTH_LONG

                SnackBarTimePeriod.INDEFINITE -> Snackbar.LENGTH_INDEFINITE
            }
        )

        snackBarActionDelegate?.let { delegate ->

            snackBar.setAction(delegate.actionText) {
                delegate.onActionInvoked()
            }
        }

        // Passing a null theme resolves the color resources without theme attributes.
        snackBar.setBackgroundTint(
            ResourcesCompat.getColor(
                view.context.resources,
                snackBarData.snackBarType.bgColor, null
            )
        )
        snackBar.setTextColor(
            ResourcesCompat.getColor(
                view.context.resources,
                snackBarData.snackBarType.textColor, null
            )
        )

        // This is set before show so that the dismissal callback can compare against it.
        requested = snackBar
        snackBar.addCallback(object : Snackbar.Callback() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                // The identity check stops an older bar from clearing a newer request: if A is
                // shown and then B, dismissing A leaves requested pointing at B.
                if (requested === transientBottomBar) requested = null
            }
        })
        snackBar.show()
    }

    fun buildSnackBarWithAction(
        view: View,
        snackBarData: SnackBarDataTemplate,
        snackBarActionDelegate: SnackBarActionDelegate
    ) {
        buildSnackBar(view, snackBarData, snackBarActionDelegate)
    }
}
