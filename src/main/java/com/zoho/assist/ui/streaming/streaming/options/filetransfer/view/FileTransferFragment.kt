/*
 * Shows a bottom sheet that lists the file transfers held by the stream screen's shared view
 * model, starts sending or receiving files, and cancels single transfers. onViewCreated sets the
 * button icons and then sets up the list, the click handlers and the observers, in that order. A
 * new transfer or a receive request reloads the whole list from totalFilesList, while progress and
 * completion events patch one row matched by ftId. Sending opens a system chooser with request
 * code 1000, and onActivityResult turns the returned URIs into AssistFile objects, drops any over
 * the size limit and passes the rest to setFilesToUpload. Below API 29 both buttons first ask for
 * a storage permission.
 */
package com.zoho.assist.ui.streaming.streaming.options.filetransfer.view

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.View
import android.widget.Toast

import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.zoho.asissttechnician.model.AssistFile
import com.zoho.asissttechnician.util.logDebug
import com.zoho.assist.ui.streaming.BR
import com.zoho.assist.ui.streaming.R
import com.zoho.assist.ui.streaming.StreamApplication
import com.zoho.assist.ui.streaming.databinding.FragmentFileTransferBinding
import com.zoho.assist.ui.streaming.streaming.options.filetransfer.adapter.FileTransferListingAdapter
import com.zoho.assist.ui.streaming.streaming.viewmodel.StreamScreenViewModel
import com.zoho.base.BottomSheetDialogBaseFragment
import com.zoho.base.PermissionResult
import com.zoho.base.askForPermission

import java.io.File

class FileTransferFragment : BottomSheetDialogBaseFragment<FragmentFileTransferBinding, StreamScreenViewModel>() {

    /**
     * Lazy, so the adapter is built only once the fragment is attached, because requireActivity
     * throws before that. The list, the observers and the cancel callback all share this one
     * instance.
     */
    val fileTransferAdapter: FileTransferListingAdapter by lazy {
        FileTransferListingAdapter(requireActivity().application)
    }
    /**
     * Taken from the activity's ViewModelProvider, so this sheet shares totalFilesList and the
     * cancellation flag with the rest of the stream screen. It falls back to the base class's
     * model only when no activity is attached.
     */
    override val viewModel: StreamScreenViewModel by lazy {
        activity?.let { ViewModelProviders.of(it).get(viewModelClass) } ?: super.viewModel
    }
    override var shouldMatchParentHeight = true

    companion object {
        fun newInstance() = FileTransferFragment()
    }

    override val viewModelClass: Class<StreamScreenViewModel>
        get() = StreamScreenViewModel::class.java

    override fun getBindingVariable(): Int = BR.fileTransferViewModel

    override fun getLayoutId(): Int = R.layout.fragment_file_transfer

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewDataBinding.sendFileButton.setCompoundDrawablesWithIntrinsicBounds(
            AppCompatResources.getDrawable(
                requireContext(),
                R.drawable.ic_send
            ), null, null, null
        )
        viewDataBinding.receiveFileButton.setCompoundDrawablesWithIntrinsicBounds(
            AppCompatResources.getDrawable(
                requireContext(),
                R.drawable.ic_receive
            ), null, null, null
        )
        viewDataBinding.fileTransferCloseButton.background = AppCompatResources.getDrawable(
            requireContext(), R.drawable.ic_close_black
        )
        // Observers are registered last, after the adapter is attached to the list and its cancel
        // callback is assigned.
        setupRecyclerView()
        setupClickListener()
        setupObservers()
    }

    private fun setupObservers() {
        // A non-null event reloads every row from viewModel.totalFilesList rather than from the
        // event value. A null event, or a null list, leaves the rows as they are.
        viewModel.fileTransferLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                viewModel.totalFilesList?.let { totalList ->
                    fileTransferAdapter.updateListItems(totalList)
                }
            }
        }
        // Progress and completion only patch a row that already exists with the same ftId. They
        // never add rows, so a file not yet listed is ignored until a full reload.
        viewModel.fileTransferProgressLiveData.observe(viewLifecycleOwner) {
            updateAdapterUI(it)
        }
        viewModel.fileTransferCompletedLiveData.observe(viewLifecycleOwner) {
            updateAdapterUI(it)
        }
        viewModel.fileTransferCancelledLiveData.observe(viewLifecycleOwner) {
            // The flag lives on the shared view model, so the denial toast shows at most once
            // while that flag stays true, even across repeated events or a recreated sheet.
            // Nothing here resets it.
            if (!viewModel.isFileCancelledMessageShown) {
                Toast.makeText(
                    StreamApplication.assistApplicationContext,
                    getString(R.string.remote_support_dialog_file_send_denied, it),
                    Toast.LENGTH_SHORT
                )
                    .show()
                viewModel.isFileCancelledMessageShown = true
            }
        }
        viewModel.fileReceiveRequestLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                viewModel.totalFilesList?.let { totalList ->
                    fileTransferAdapter.updateListItems(totalList)
                }
            }
        }
    }

    /**
     * Replaces the last entry whose ftId matches and redraws only that position. For example, with
     * rows for ids 4, 7 and 7, an update for 7 replaces index 2 and leaves index 1 unchanged. A
     * null update or an unknown id does nothing.
     */
    private fun updateAdapterUI(fileUpdated: AssistFile?) {
        fileUpdated?.let {
            val index =
                fileTransferAdapter.listItems.indexOfLast { item -> item.ftId == fileUpdated.ftId }
            if (index != -1) {
                fileTransferAdapter.listItems[index] = fileUpdated
                fileTransferAdapter.notifyItemChanged(index)
            }
        }
    }

    private fun setupRecyclerView() {
        viewDataBinding.fileTransferList.layoutManager = LinearLayoutManager(requireContext())
        // Change animations are turned off below, so notifyItemChanged calls from frequent
        // progress updates redraw the row in place without a change animation. The cast expects
        // the list's animator to be a SimpleItemAnimator.
        viewDataBinding.fileTransferList.adapter = fileTransferAdapter
        (viewDataBinding.fileTransferList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
        // Starts the adapter with an empty list before any observer delivers data.
        fileTransferAdapter.setResponseState(1, arrayListOf())
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Sends the orientation from resources.configuration, not from newConfig, through a static
        // listener on the adapter class. When that listener is null, nothing happens.
        FileTransferListingAdapter.configurationChangedListener?.invoke(resources.configuration.orientation)
    }

    private fun setupClickListener() {
        viewDataBinding.sendFileButton.setOnClickListener {
            // On API 29 and above the chooser opens directly. Below that, READ_EXTERNAL_STORAGE is
            // requested first and the chooser opens only once it is granted.
            if (Build.VERSION.SDK_INT >= 29) {
                openChooserIntentForFileSend()
            } else {
                askForPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) {
                    when (it) {
                        PermissionResult.GRANTED -> {
                            openChooserIntentForFileSend()
                        }
                        PermissionResult.DENIED -> {
                            // If the system would still show a rationale, the user has just
                            // declined, and the generic denial message is shown. Otherwise the
                            // denial is treated as permanent and the never-show-again message is
                            // shown instead. Any other result falls into the empty branch with no
                            // feedback.
                            if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                Toast.makeText(
                                    StreamApplication.assistApplicationContext,
                                    getString(R.string.remote_support_session_error_permission_denied),
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                Toast.makeText(
                                    StreamApplication.assistApplicationContext,
                                    getString(R.string.remote_support_common_never_show_again),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                        else -> {
                        }
                    }
                }
            }
        }
        viewDataBinding.receiveFileButton.setOnClickListener {
            if (Build.VERSION.SDK_INT >= 29) {
                // Receiving starts on the view model and the sheet closes at once. On older APIs
                // the same happens only after WRITE_EXTERNAL_STORAGE is granted, with the same
                // split of toasts on denial.
                viewModel.startFileReceive()
                dismiss()
            } else {
                askForPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                    when (it) {
                        PermissionResult.GRANTED -> {
                            viewModel.startFileReceive()
                            dismiss()
                        }
                        PermissionResult.DENIED -> {
                            if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                Toast.makeText(
                                    StreamApplication.assistApplicationContext,
                                    getString(R.string.remote_support_session_error_permission_denied),
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                Toast.makeText(
                                    StreamApplication.assistApplicationContext,
                                    getString(R.string.remote_support_common_never_show_again),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                        else -> {
                        }
                    }
                }
            }
        }
        // Each row's cancel action in the adapter calls back here, and its argument goes unchanged
        // to stopFileTransfer.
        fileTransferAdapter.cancelCallback = {
            viewModel.stopFileTransfer(it)
        }
        viewDataBinding.fileTransferCloseButton.setOnClickListener {
            dismiss()
        }
    }

    private fun openChooserIntentForFileSend() {
        try {
            // GET_CONTENT with any MIME type, the openable category and multiple selection lets
            // the user pick several files that can be opened as streams. EXTRA_LOCAL_ONLY asks for
            // items already on the device.
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "*/*"
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.putExtra(
                Intent.EXTRA_ALLOW_MULTIPLE,
                true
            )
            intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true)
            // Request code 1000 must match the branch in onActivityResult. If no activity can
            // handle the chooser, the catch shows a toast asking the user to install a file
            // manager.
            startActivityForResult(
                Intent.createChooser(
                    intent,
                    activity?.getString(R.string.remote_support_file_file_upload_chooser_title)
                ),
                1000
            )
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(
                activity as Context,
                getString(R.string.remote_support_common_please_install_a_file_manager),
                Toast.LENGTH_SHORT
            ).show()
            e.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes are ignored. A cancelled chooser returns null data, so no URIs are
        // read. setFilesToUpload runs only when at least one file passed the size check.
        when (requestCode) {
            1000 -> {
                val files: ArrayList<AssistFile> = arrayListOf()
                val selectedUriList = data?.let { getSelectedUris(data) }
                selectedUriList?.forEach {
                    getFileDataFromDataUri(it)?.let { assistFile ->
                        files.add(assistFile)
                    }
                }
                if (files.isNotEmpty() == true) viewModel.setFilesToUpload(files)
            }
        }
    }

    private fun getSelectedUris(resultIntent: Intent): List<Uri>? {
        val clipData = resultIntent.clipData
        // Multi-select results arrive in clipData, while a single pick may arrive only in data.
        // For example, three picked files give a clipData with itemCount 3, mapped to three URIs.
        // A single pick with no clipData gives a one-element list, and when neither is present the
        // result is null.
        return if (clipData != null && clipData.itemCount != 0) {
            (0 until clipData.itemCount).map { clipData.getItemAt(it) }.map { it.uri }
        } else {
            resultIntent.data?.let { listOf(it) }
        }
    }

    private fun getFileDataFromDataUri(uri: Uri): AssistFile? {
        var name = ""
        // The "-1" default survives when the content query returns no cursor, no row or no size;
        // it then parses to -1 and passes the size check as if the file were empty.
        var size = "-1"
        var assistFile: AssistFile? = null

        // Content URIs are described through the provider's DISPLAY_NAME and SIZE columns. Any
        // other scheme is treated as a file path and read directly.
        if ("content" == uri.scheme) {
            val cursor = context?.contentResolver
                ?.query(uri, null, null, null, null)

            if (cursor != null) {
                // Note it's called "Display Name".  This is
                // provider-specific, and might not necessarily be the file name.
                val hasRow = cursor.moveToFirst()
                val nameColumn = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                val sizeColumn = cursor.getColumnIndex(OpenableColumns.SIZE)

                // Each value is read only when a row exists and the provider reports that column,
                // so any missing metadata keeps the defaults of an empty name and a size of "-1".
                if (hasRow && nameColumn != -1) cursor.getString(nameColumn)?.let { name = it }
                if (hasRow && sizeColumn != -1) cursor.getString(sizeColumn)?.let { size = it }

                cursor.close()
            }
        } else {
            // For non-content URIs, the name and byte length come from the file at the URI's path.
            val file = File(uri.path)
            name = file.name
            size = file.length().toString()
        }

        logDebug("$uri $name $size", "SendFiles")
        // Sizes above 2147483648 bytes show a toast and return null, so onActivityResult skips
        // that file. For example, a reported size of 3000000000 is rejected, while 2147483648
        // itself passes.
        if (size.toLong() > 2147483648L) {
            Toast.makeText(
                StreamApplication.assistApplicationContext,
                getString(R.string.remote_support_file_upload_size_limit_restriction),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            assistFile = AssistFile(
                name,
                size.toLong(),
                uri
            )
        }
        return assistFile
    }

}
