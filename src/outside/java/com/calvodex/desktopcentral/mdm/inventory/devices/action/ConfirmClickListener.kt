/*
 * Forwards a tap on the confirm view to MDMActionClass.handleConfirmClick, passing every
 * constructor value by name together with the clicked view, which may be null. It has no logic of
 * its own. The three Ref holders are passed as holders rather than as their contents, so
 * handleConfirmClick reads whatever elements they contain at the time of the click.
 */
package com.calvodex.desktopcentral.mdm.inventory.devices.action

import android.app.Dialog
import android.content.Context
import android.view.View

import kotlin.jvm.internal.Ref

class ConfirmClickListener(
    private val mdmAction: MDMActionClass.MDMActions,
    private val firstRef: Ref.ObjectRef<*>,
    private val dialog: Dialog,
    private val context: Context,
    private val onActionConfirmationListener: (() -> Unit)?,
    private val mdmActionListener: MDMActionListener,
    private val url: String,
    private val deviceName: String,
    private val jsonRef: Ref.ObjectRef<*>,
    private val secondRef: Ref.ObjectRef<*>,
    private val extra: String,
): View.OnClickListener {
    override fun onClick(view: View?) = MDMActionClass.handleConfirmClick(
        mdmAction = mdmAction,
        firstRef = firstRef,
        dialog = dialog,
        context = context,
        onActionConfirmationListener = onActionConfirmationListener,
        mdmActionListener = mdmActionListener,
        url = url,
        deviceName = deviceName,
        jsonRef = jsonRef,
        secondRef = secondRef,
        extra = extra,
        view = view
    )
}
