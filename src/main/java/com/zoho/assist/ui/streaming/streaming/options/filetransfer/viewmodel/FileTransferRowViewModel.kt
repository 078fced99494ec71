/*
 * Adapts one AssistFile for a data-bound transfer row, with each getter derived from the file's
 * stopped flag, mode, progress and remaining time. A remaining time equal to "0" marks a finished
 * transfer. When it does, the time text is hidden, the progress bar is hidden, the cancel icon
 * becomes a tick, and the completion animation is shown and played. Cancelling is delegated to the
 * owner through cancelCallback.
 */
package com.zoho.assist.ui.streaming.streaming.options.filetransfer.viewmodel

import android.app.Application
import android.view.View
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.airbnb.lottie.LottieAnimationView
import androidx.lifecycle.AndroidViewModel
import com.zoho.asissttechnician.model.AssistFile
import com.zoho.asissttechnician.model.FileTransferMode
import com.zoho.assist.ui.streaming.CommonUtils
import com.zoho.assist.ui.streaming.R
import com.zoho.assist.extensions.openFile

class FileTransferRowViewModel(private val fileTransfer: AssistFile, app: Application) : AndroidViewModel(app) {

    /**
     * Set by the row's owner; while it is null, cancelClicked does nothing.
     */
    var cancelCallback: ((AssistFile) -> Unit)? = null

    var app = app

    /**
     * The stopped flag is checked first, so a cancelled file reads as cancelled even at 100.
     * Otherwise, direction and whether progress is exactly 100 pick the text; for example, SEND at
     * 99 gives the sending string. A mode that is neither SEND nor RECEIVE gives an empty string.
     */
    fun getFiletransferStatus() = if (fileTransfer.isStopped) app.resources.getString(R.string.remote_support_common_cancelled) else if (fileTransfer.transferMode == FileTransferMode.SEND && fileTransfer.transferProgress == 100)  {
        app.resources.getString(R.string.remote_support_file_sent_file)
    } else if (fileTransfer.transferMode == FileTransferMode.SEND && fileTransfer.transferProgress != 100) {
        app.resources.getString(R.string.remote_support_file_sending_file)
    } else if (fileTransfer.transferMode == FileTransferMode.RECEIVE && fileTransfer.transferProgress == 100) {
        app.resources.getString(R.string.remote_support_file_received_file)
    } else if (fileTransfer.transferMode == FileTransferMode.RECEIVE && fileTransfer.transferProgress != 100) {
        app.resources.getString(R.string.remote_support_file_receiving_file)
    } else {
        ""
    }

    fun getFileName() = fileTransfer.name

    fun getFileSize() = com.zoho.asissttechnician.util.getFileSize(fileTransfer.size)

    /**
     * A null remaining time shows the estimating text; any other value is formatted by the
     * CommonUtils convertToMinsSecs extension.
     */
    fun getTransferTimeRemaining() = if (fileTransfer.transferTimeRemaining == null) app.getString(R.string.remote_support_file_estimating_time_left) else with(CommonUtils) { fileTransfer.transferTimeRemaining.convertToMinsSecs() }

    fun getTransferTimeVisibility() = if (fileTransfer.transferTimeRemaining.equals("0")) View.GONE else View.VISIBLE

    /**
     * INVISIBLE rather than GONE keeps the bar's space in the layout after completion.
     */
    fun getProgressBarVisibility() = if (fileTransfer.transferTimeRemaining.equals("0")) View.INVISIBLE else View.VISIBLE

    fun getCancelButtonSrc() = if (fileTransfer.transferTimeRemaining.equals("0")) R.drawable.selected_tick_mark else R.drawable.ic_close_black

    fun getTransferProgress() = fileTransfer.transferProgress

    /**
     * This getter keys on progress rather than on the "0" marker, so the open button follows a
     * different field from the completion visuals.
     */
    fun getOpenButtonVisibility() = if (fileTransfer.transferProgress == 100) View.VISIBLE else View.INVISIBLE

    fun getCompletedAnimationVisibility() = if (fileTransfer.transferTimeRemaining.equals("0")) View.VISIBLE else View.INVISIBLE

    /**
     * Feeds the lottiePlay adapter; a null remaining time gives false, which cancels the
     * animation.
     */
    fun getCompletedAnimationPlayActivation() = fileTransfer?.transferTimeRemaining?.equals("0") ?: false

    fun openClicked(view: View) {
        // Without a uri nothing happens; a missing name is passed as an empty string.
        fileTransfer.uri?.let { app.openFile(it, fileTransfer.name ?: "") }
    }

    fun cancelClicked(view: View) {
        cancelCallback?.invoke(fileTransfer)
    }
}

/** Shows the drawable [resource] on a row's cancel button. */
@BindingAdapter("imageResource")
fun setImageResource(imageView: ImageView, resource: Int) = imageView.setImageResource(resource)

/** Plays a row's completed animation when [play] is true. */
@BindingAdapter("lottiePlay")
fun setLottiePlay(animationView: LottieAnimationView, play: Boolean) {
    // On false, cancelAnimation stops an animation that is still playing when a row no longer
    // reads as finished.
    if (play) animationView.playAnimation() else animationView.cancelAnimation()
}
