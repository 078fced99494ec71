/*
 * Builds the callbacks that the tablet session dialog's options run. Each factory that takes the
 * dialog resolves what it needs (the activity-scoped StreamScreenViewModel, or the activity) at
 * once and returns a lambda that only calls into it later, so the lambda still works after the
 * dialog is gone. If the dialog had no activity at that moment, the lambda does nothing. The
 * screenshot action instead reads the shared StreamFragment.renderer when it runs, and the
 * run-as-service action puts a confirmation dialog in front of the view model call.
 */
package com.zoho.assist.ui.streaming.dialog

import android.graphics.Bitmap
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.zoho.assist.extensions.showDialog
import com.zoho.assist.ui.streaming.R
import com.zoho.assist.ui.streaming.streaming.options.session.SessionDialogFragment
import com.zoho.assist.ui.streaming.streaming.stream.StreamFragment
import com.zoho.assist.ui.streaming.streaming.viewmodel.StreamScreenViewModel
import java.io.File

// The actions of the session options of SessionDialogTablet. Each one takes the session's view
// model from the dialog while it is still attached, as the dialog closes before they run.

private fun Fragment.sessionViewModel(): StreamScreenViewModel? =
    activity?.let { ViewModelProvider(it)[StreamScreenViewModel::class.java] }

/**
 * The view model is looked up here, when the factory is called, not when the returned lambda runs;
 * a null lookup turns the lambda into a no-op.
 */
fun shareScreenConfirmedAction(dialog: Fragment): () -> Unit = dialog.sessionViewModel().let { { it?.sendRoleChangeRequest() } }

/**
 * Given to the dialog as the cancel button's function; it runs nothing.
 */
val shareScreenCancelledAction: () -> Unit = {}

/** Saves the remote screen as a PNG file and hands its path to [SessionDialogTablet.screenShotListener]. */
val takeScreenshotAction: () -> Unit = {
    StreamFragment.renderer?.let { renderer ->
        renderer.bitmap?.let { bitmap ->
            val file = File(renderer.context.cacheDir, "screenshot_${System.currentTimeMillis()}.png")
            // use closes the stream even if compress throws, and compressing while holding the
            // bitmap's monitor keeps it from interleaving with other code that locks the same
            // bitmap; PNG is lossless, so the quality of 100 has no effect.
            file.outputStream().use { synchronized(bitmap) { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
            // The listener gets the path only after the file is written and closed; with no
            // renderer, no bitmap or no listener, nothing is reported.
            SessionDialogTablet.screenShotListener?.invoke(file.absolutePath)
        }
    }
}

/**
 * Flag 1 turns remote input off and 0 (the next factory) turns it back on, the same values
 * SessionDialogFragment sends for these options.
 */
fun disableRemoteInputAction(dialog: Fragment): () -> Unit = dialog.sessionViewModel().let { { it?.toggleRemoteInput(1) } }

fun enableRemoteInputAction(dialog: Fragment): () -> Unit = dialog.sessionViewModel().let { { it?.toggleRemoteInput(0) } }

/**
 * Same convention for blanking: 1 blanks the remote screen, 0 restores it.
 */
fun blankScreenAction(dialog: Fragment): () -> Unit = dialog.sessionViewModel().let { { it?.toggleScreenBlanking(1) } }

fun unblankScreenAction(dialog: Fragment): () -> Unit = dialog.sessionViewModel().let { { it?.toggleScreenBlanking(0) } }

/**
 * Sends the same ALT_TAB keyboard option that the session sheet uses.
 */
fun sendAltTabAction(dialog: Fragment): () -> Unit =
    dialog.sessionViewModel().let { { it?.sendSessionKeyboardOptions(SessionDialogFragment.ALT_TAB) } }

fun runAsServiceConfirmedAction(dialog: Fragment): () -> Unit = dialog.sessionViewModel().let { { it?.enableServiceMode() } }

val runAsServiceCancelledAction: () -> Unit = {}

/** Asks whether to run the remote session as a service, then does so. */
fun runAsServiceAction(dialog: Fragment): () -> Unit {
    // The activity and the confirmed action are both captured now, so the dialog can still be
    // shown after the fragment has detached.
    val activity = dialog.activity
    val confirmed = runAsServiceConfirmedAction(dialog)
    return {
        activity?.let {
            // The message is formatted with the run-as-service option's own title; OK runs the
            // captured view model call and Cancel runs nothing.
            showDialog(it, it.getString(R.string.remote_support_dialog_runs_as_service_dialog_title),
                it.getString(R.string.remote_support_dialog_runs_as_service_dialog_msg, it.getString(R.string.remote_support_session_runAsService)),
                positiveButtonFunction = confirmed, negativeButtonFunction = runAsServiceCancelledAction,
                positiveButtonText = it.getString(R.string.remote_support_common_ok), negativeButtonText = it.getString(R.string.remote_support_common_cancel))
        }
    }
}
