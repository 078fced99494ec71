/*
 * Feeds AssistFile items into a RecyclerView through the shared base adapter. Each row gets its
 * own FileTransferRowViewModel, and an animated empty state appears when there are no items. The
 * overrides supply the row layout, the holders and a FileTransferDiffCallback for comparing old
 * and new lists. Cancel requests flow from a row's view model to the adapter's cancelCallback. The
 * empty animation's size depends on orientation and device type: it is chosen once at
 * construction, then resized whenever the companion's configurationChangedListener is invoked.
 */
package com.zoho.assist.ui.streaming.streaming.options.filetransfer.adapter

import android.app.Application
import android.content.res.Configuration
import androidx.lifecycle.AndroidViewModel
import com.zoho.asissttechnician.model.AssistFile
import com.zoho.assist.extensions.convertDpToPixel
import com.zoho.assist.model.base.EmptyView
import com.zoho.assist.ui.streaming.BR
import com.zoho.assist.ui.streaming.R
import com.zoho.assist.ui.streaming.StreamApplication
import com.zoho.assist.ui.streaming.base.BaseRecyclerEmptyViewAdapter
import com.zoho.assist.ui.streaming.databinding.FragmentFileTransferRowItemBinding
import com.zoho.assist.ui.streaming.databinding.LayoutEmptyViewBinding
import com.zoho.assist.ui.streaming.streaming.options.filetransfer.viewmodel.FileTransferRowViewModel
import com.zoho.base.BaseDiffCallback
import com.zoho.base.BaseRecyclerAdapter

class FileTransferListingAdapter(val app: Application) : BaseRecyclerEmptyViewAdapter<FileTransferListingAdapter.FileTransferRowViewHolder, FragmentFileTransferRowItemBinding, AssistFile>(app) {

    /**
     * The owner assigns this. While it is null, cancel requests from rows do nothing.
     */
    var cancelCallback: ((AssistFile) -> Unit)? = null

    // Phones in landscape get a smaller empty-state animation
    override var successEmptyView: EmptyView =
        if (app.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
            && !app.resources.getBoolean(R.bool.isTablet)) {
            // This is evaluated once when the adapter is created, so a later rotation does not
            // change it. The two 75F values match the 75dp lottieImage size applied to landscape
            // phones in getEmptyHolderInstance.
            EmptyView("no_files.json",
                app.resources.getString(R.string.remote_support_common_start_sharing_files), false, null, 75F, 75F)
        } else {
            EmptyView("no_files.json",
                app.resources.getString(R.string.remote_support_common_start_sharing_files))
        }

    override fun getDiffCallBack(oldList: ArrayList<AssistFile>, newList: ArrayList<AssistFile>): BaseDiffCallback<AssistFile> =
        FileTransferDiffCallback(oldList, newList)

    override fun getLayoutResId(): Int {
        return R.layout.fragment_file_transfer_row_item
    }

    override fun getHolderInstance(binding: FragmentFileTransferRowItemBinding): FileTransferRowViewHolder {
        return FileTransferRowViewHolder(app, binding)
    }

    inner class FileTransferRowViewHolder(val application: Application, binding: FragmentFileTransferRowItemBinding) :
        BaseRecyclerAdapter.ItemViewHolder<AssistFile>(binding) {

        override fun getBindingVariable(): Int {
            return BR.fileTransferRowViewModel
        }

        override fun getViewModelInstance(item: AssistFile): AndroidViewModel {
            return FileTransferRowViewModel(item, application).apply {
                // The lambda reads the adapter's cancelCallback when a cancel fires, not when the
                // row is bound. A callback assigned after binding therefore still reaches every
                // row.
                cancelCallback = { file -> this@FileTransferListingAdapter.cancelCallback?.invoke(file) }
            }
        }
    }

    override fun getEmptyHolderInstance(binding: LayoutEmptyViewBinding): BaseRecyclerAdapter.BaseViewHolder {
        // The listener lives in the companion, so it is shared by all adapter instances and holds
        // the most recently created empty binding. The caller passes a Configuration orientation
        // constant. Landscape phones get a 75dp square; anything else gets 250dp. requestLayout is
        // needed because editing layoutParams fields in place does not trigger a relayout.
        configurationChangedListener = { orientation ->
            val isTablet = app.resources.getBoolean(R.bool.isTablet)
            if(orientation == Configuration.ORIENTATION_LANDSCAPE && !isTablet) {
                binding.lottieImage.layoutParams.height = convertDpToPixel(75F, StreamApplication.assistApplicationContext).toInt()
                binding.lottieImage.layoutParams.width = convertDpToPixel(75F, StreamApplication.assistApplicationContext).toInt()
            } else {
                binding.lottieImage.layoutParams.height = convertDpToPixel(250F, StreamApplication.assistApplicationContext).toInt()
                binding.lottieImage.layoutParams.width = convertDpToPixel(250F, StreamApplication.assistApplicationContext).toInt()
            }
            binding.lottieImage.requestLayout()
        }
        // The listener is assigned before the base adapter builds the holder, so it exists by the
        // time the empty view is shown.
        return super.getEmptyHolderInstance(binding)
    }

    companion object {
        /**
         * This stays null until an empty holder has been created, so callers must invoke it with a
         * null-safe call.
         */
        var configurationChangedListener: ((Int) -> Unit)? = null
    }
}
