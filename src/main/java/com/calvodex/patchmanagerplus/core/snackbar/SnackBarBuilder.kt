/*
 * Builds and shows Material snackbars from SnackBarData. The text is the custom message or else
 * the message resource, the period picks the length, and the type gives the colors. The view
 * extensions and the message-and-type overloads all end in buildSnackBar with a view, the data and
 * an optional action. The last snackbar asked for is kept in requested until it is dismissed.
 */
package com.calvodex.patchmanagerplus.core.snackbar

import android.view.View

import androidx.core.content.res.ResourcesCompat

import com.google.android.material.snackbar.Snackbar

object SnackBarBuilder {

    // Material's SnackbarManager holds a snackbar that waits behind another only weakly, so the
    // one asked for is kept here until it is dismissed.
    private var requested: Snackbar? = null

    @JvmName("buildSnackBarWithViewExtension")
    fun View.buildSnackBar(snackBarData: SnackBarData) {
        buildSnackBar(this,snackBarData,null)
    }

    /**
     * Without its own name, its JVM signature would match buildSnackBar(View, String,
     * SnackBarType) below.
     */
    @JvmName("buildSnackBarWithViewExtensionForCustomMsg")
    fun View.buildSnackBar(message: String,type: SnackBarType) {
        buildCustomSnackBar(this,message,type)
    }

    fun buildSnackBar(view: View,message: String,type: SnackBarType) {
        buildCustomSnackBar(view,message,type)
    }

    private fun buildCustomSnackBar(view: View,message: String,type: SnackBarType) {
        // The shared UNKNOWN_ERROR value carries the custom message, type and period only while
        // the snackbar is built; its earlier values are put back afterwards.
        val snackBarData = SnackBarData.UNKNOWN_ERROR
        val previousMessage = snackBarData.customMessage
        val previousType = snackBarData.snackBarType
        val previousPeriod = snackBarData.snackBarTimePeriod
        snackBarData.customMessage = message
        snackBarData.snackBarType = type
        snackBarData.snackBarTimePeriod = SnackBarTimePeriod.SHORT
        try {
            buildSnackBar(view,snackBarData,null)
        } finally {
            snackBarData.customMessage = previousMessage
            snackBarData.snackBarType = previousType
            snackBarData.snackBarTimePeriod = previousPeriod
        }
    }

    fun buildSnackBarWithAction(view: View, snackBarData: SnackBarData, snackBarActionDelegate: SnackBarActionDelegate) {
        buildSnackBar(view, snackBarData, snackBarActionDelegate)
    }

    fun buildSnackBar(view: View, snackBarData: SnackBarData,snackBarActionDelegate: SnackBarActionDelegate? = null) {
        Snackbar.make(
            view, snackBarData.customMessage ?: view.context.getString(snackBarData.snackBarMessage),
            when(snackBarData.snackBarTimePeriod) {
                SnackBarTimePeriod.LONG-> {
                    Snackbar.LENGTH_LONG
                }
                SnackBarTimePeriod.INDEFINITE -> {
                    Snackbar.LENGTH_INDEFINITE
                }
                else -> {
                    // Any other period, SHORT included, gives LENGTH_SHORT.
                    Snackbar.LENGTH_SHORT
                }
            }
        ).apply {
            // Without a delegate, no action button is shown.
            if(snackBarActionDelegate != null) {
                setAction(snackBarActionDelegate.actionText) {
                    snackBarActionDelegate.onActionInvoked.invoke()
                }
            }
            // bgColor and textColor are color resource ids, resolved with no theme.
            setBackgroundTint(
                ResourcesCompat.getColor(
                    view.context.resources,
                    snackBarData.snackBarType.bgColor,
                    null
                )
            )
            setTextColor(
                ResourcesCompat.getColor(
                    view.context.resources,
                    snackBarData.snackBarType.textColor,
                    null
                )
            )
            // This overwrites any earlier pending snackbar, so only the latest request is held.
            requested = this
            addCallback(object : Snackbar.Callback() {
                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                    // This clears only if the dismissed snackbar is still the latest: if A is
                    // shown, B is requested, and then A is dismissed, requested stays B.
                    if (requested === transientBottomBar) requested = null
                }
            })
        }.show()
    }

}
