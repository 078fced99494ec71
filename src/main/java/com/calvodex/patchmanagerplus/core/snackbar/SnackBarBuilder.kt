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

    @JvmName("buildSnackBarWithViewExtensionForCustomMsg")
    fun View.buildSnackBar(message: String,type: SnackBarType) {
        // This edits the shared UNKNOWN_ERROR value in place, so its message, type and period stay
        // changed for later users of that value.
        val snackBarData = SnackBarData.UNKNOWN_ERROR
        snackBarData.customMessage = message
        snackBarData.snackBarType = type
        snackBarData.snackBarTimePeriod = SnackBarTimePeriod.SHORT
        buildSnackBar(this,snackBarData,null)
    }

    /**
     * Same as the extension above, for callers that pass the view as an argument.
     */
    fun buildSnackBar(view: View,message: String,type: SnackBarType) {
        val snackBarData = SnackBarData.UNKNOWN_ERROR
        snackBarData.customMessage = message
        snackBarData.snackBarType = type
        snackBarData.snackBarTimePeriod = SnackBarTimePeriod.SHORT
        buildSnackBar(view,snackBarData,null)
    }

    fun buildSnackBarWithAction(view: View, snackBarData: SnackBarData, snackBarActionDelegate: SnackBarActionDelegate) {
        buildSnackBar(view, snackBarData, snackBarActionDelegate)
    }

    fun buildSnackBar(view: View, snackBarData: SnackBarData,snackBarActionDelegate: SnackBarActionDelegate? = null) {
        // A customMessage, when set, takes the place of the string resource.
        Snackbar.make(
            view, snackBarData.customMessage ?: view.context.getString(snackBarData.snackBarMessage),
            when(snackBarData.snackBarTimePeriod) {
                SnackBarTimePeriod.LONG-> {
                    Snackbar.LENGTH_LONG
                }
                // Any period other than LONG or INDEFINITE falls back to LENGTH_SHORT.
                SnackBarTimePeriod.INDEFINITE -> {
                    Snackbar.LENGTH_INDEFINITE
                }
                else -> {
                    Snackbar.LENGTH_SHORT
                }
            }
        ).apply {
            // No action button is added when the delegate is null.
            if(snackBarActionDelegate != null) {
                setAction(snackBarActionDelegate.actionText) {
                    snackBarActionDelegate.onActionInvoked.invoke()
                }
            }
            // Colours come from the type's resources; a null theme resolves them without theme
            // attributes.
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
            requested = this
            addCallback(object : Snackbar.Callback() {
                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                    if (requested === transientBottomBar) requested = null
                }
            })
        }.show()
    }

}
