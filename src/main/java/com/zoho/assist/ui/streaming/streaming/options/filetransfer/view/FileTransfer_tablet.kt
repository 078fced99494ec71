/*
 * Shows a tablet-sized dialog that lists a session's file transfers and lets the user send or
 * receive files. It shares the host activity's StreamScreenViewModel, whose LiveData streams
 * either reload the whole adapter list or replace the single row whose ftId matches. Sending opens
 * the system content chooser; each returned URI becomes an AssistFile through a content resolver
 * query or a plain File, files above the size limit are dropped with a toast, and the rest go to
 * the view model. Receive and cancel actions are forwarded to the view model, and below Android Q
 * a storage permission is requested first.
 */
package com.zoho.assist.ui.streaming.streaming.options.filetransfer.view

import android.Manifest
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.Toast

import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.zoho.asissttechnician.model.AssistFile
import com.zoho.asissttechnician.util.getDeviceResolution
import com.zoho.asissttechnician.util.logDebug
import com.zoho.assist.ui.streaming.R
import com.zoho.assist.ui.streaming.StreamApplication
import com.zoho.assist.ui.streaming.streaming.options.filetransfer.adapter.FileTransferListingAdapter
import com.zoho.assist.ui.streaming.streaming.viewmodel.StreamScreenViewModel
import com.zoho.base.PermissionResult
import com.zoho.base.askForPermission

import java.io.File

/**
 * Dialog for file transfer in tablet mode.
 */
class FileTransfer_tablet : DialogFragment() {

    /**
     * Shared [StreamScreenViewModel] of the host activity.
     */
    val viewModel: StreamScreenViewModel? by lazy {
        // Scoped to the activity, so the dialog sees the same transfer state as the stream screen;
        // the lazy result, including a null from a detached fragment, is kept for the fragment's
        // lifetime.
        activity?.let {
            ViewModelProviders.of(it).get(viewModelClass)
        }
    }
    val viewModelClass = StreamScreenViewModel::class.java

    /**
     * Built on first use, so the first access must happen while the fragment is attached, since
     * requireActivity throws otherwise.
     */
    val fileTransferAdapter:FileTransferListingAdapter by lazy {
        FileTransferListingAdapter(requireActivity().application)
    }

    var shouldMatchParentHeight = true

    /**
     * The no-title feature has to be requested before the dialog gets its content, which is why it
     * is set here and not in onViewCreated.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?) = super.onCreateDialog(savedInstanceState).apply {
        window?.requestFeature(Window.FEATURE_NO_TITLE)
    }

    override fun onStart() {
        super.onStart()

        // The dialog takes three quarters of the device width: 2560 px gives 1920, and the 1200
        // fallback gives 900.
        val displayWidth = context?.getDeviceResolution()?.x ?: 1200

        // Applied in onStart because the dialog window exists and is about to be shown only from
        // this point; height follows the content.
        dialog?.window?.setLayout((displayWidth * 3)/4, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Will be called if the view changes its configuration like orientation, locale and user interface mode.
     * Recalculates the width of the dialog and passes the new orientation to the adapter.
     *
     * @param newConfig The new device configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        val displayWidth = context?.getDeviceResolution()?.x ?: 1200
        // Same width rule as onStart, so rotating the device resizes the dialog to three quarters
        // of the new width.
        dialog?.window?.setLayout((displayWidth * 3)/4, WindowManager.LayoutParams.WRAP_CONTENT)

        //notify the adapter of the new orientation
        FileTransferListingAdapter.configurationChangedListener?.invoke(resources.configuration.orientation)
    }

    /**
     * Inflated without a parent, so the layout root's own layout params are ignored and the window
     * size set in onStart governs.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_file_transfer, null)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(R.id.send_file_button).setCompoundDrawablesWithIntrinsicBounds(
            AppCompatResources.getDrawable(requireContext(), R.drawable.ic_send), null, null, null)
        requireView().findViewById<Button>(R.id.receive_file_button).setCompoundDrawablesWithIntrinsicBounds(
            AppCompatResources.getDrawable(requireContext(), R.drawable.ic_receive), null, null, null)
        requireView().findViewById<Button>(R.id.file_transfer_close_button).background =
            AppCompatResources.getDrawable(requireContext(), R.drawable.ic_close_black)

        // The list is set up before the observers are registered, so the adapter is attached and
        // reset to empty before any LiveData value reaches it.
        setupRecyclerView()
        setupClickListener()
        setupObservers()
    }

    companion object {
        fun newInstance() = FileTransfer_tablet()
    }

    /**
     * Observing for state changes inside [StreamScreenViewModel] that have impact on the file list UI.
     */
    private fun setupObservers() {

        /**
         * File list changed; refresh the adapter with the total file list.
         */
        viewModel?.fileTransferLiveData?.observe(viewLifecycleOwner) {
            // The emitted value only signals a change; the rows are reloaded from totalFilesList,
            // and a null emission is ignored.
            if (it != null) {
                viewModel?.totalFilesList?.let(fileTransferAdapter::updateListItems)
            }
        }

        /**
         * Any update on current [AssistFile] for send or receive all the file should update in recycler view as well.
         */
        viewModel?.fileTransferProgressLiveData?.observe(viewLifecycleOwner) { assistFile ->
            updateAdapterUI(assistFile)
        }

        /**
         * Any update on current [AssistFile] after fully sending or receiveing.
         */
        viewModel?.fileTransferCompletedLiveData?.observe(viewLifecycleOwner) { assistFile ->
            updateAdapterUI(assistFile)
        }

        /**
         * A file transfer was cancelled; the message is shown only once.
         */
        viewModel?.fileTransferCancelledLiveData?.observe(viewLifecycleOwner) {
            // The flag lives on the view model, so after one cancellation toast no further toast
            // is shown here for as long as that view model survives, even if the dialog is
            // reopened.
            if(viewModel?.isFileCancelledMessageShown != true) {
                Toast.makeText(StreamApplication.assistApplicationContext,
                    getString(R.string.remote_support_dialog_file_send_denied, it), Toast.LENGTH_SHORT).show()
                viewModel?.isFileCancelledMessageShown = true
            }
        }

        /**
         * Incoming file receiving request.
         */
        viewModel?.fileReceiveRequestLiveData?.observe(viewLifecycleOwner) {
            if (it != null) {
                viewModel?.totalFilesList?.let(fileTransferAdapter::updateListItems)
            }
        }
    }

    private fun updateAdapterUI(assistFile:AssistFile?) {
        assistFile?.run {
            // Rows are matched by ftId, taking the last match; an update for a file not yet in the
            // list (index -1) is dropped rather than added.
            val index = fileTransferAdapter.listItems
                .indexOfLast {
                    it.ftId == assistFile.ftId
                }
            if(index != -1) {
                // Replacing the element in place and notifying just that index avoids rebinding
                // the whole list on every progress tick.
                fileTransferAdapter.listItems[index] = assistFile
                fileTransferAdapter.notifyItemChanged(index)
            }
        }

    }

    /**
     * Setting up recycler view.
     * Setting up [FileTransferListingAdapter] which will display the file list.
     */
    private fun setupRecyclerView() {
        // Change animations are switched off on the next lines so that frequent notifyItemChanged
        // calls for progress do not cross-fade the row each time; the cast relies on the default
        // animator being a SimpleItemAnimator.
        requireView().findViewById<RecyclerView>(R.id.file_transfer_list).layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.file_transfer_list).adapter = fileTransferAdapter
        (requireView().findViewById<RecyclerView>(R.id.file_transfer_list).itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        fileTransferAdapter.setResponseState(1, arrayListOf())
    }

    /**
     * Setting up logic for required click events for corresponding view that includes action buttons and the close button.
     */
    private fun setupClickListener(){
        requireView().findViewById<Button>(R.id.send_file_button).setOnClickListener {
            // From Android Q the chooser grants access to the picked files, so no storage
            // permission is asked for.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                openChooserIntentForFileSend()
            } else {
                askForPermission(
                    requireContext(),
                    Manifest.permission.READ_EXTERNAL_STORAGE) {

                    when(it) {
                        PermissionResult.GRANTED -> {
                            openChooserIntentForFileSend()
                        }
                        PermissionResult.DENIED -> {
                            // This returns false once the user has chosen not to be asked again,
                            // which selects the second toast.
                            if(shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                Toast.makeText(StreamApplication.assistApplicationContext, getString(R.string.remote_support_session_error_permission_denied), Toast.LENGTH_SHORT).show()
                            } else {
                                Toast.makeText(StreamApplication.assistApplicationContext, getString(R.string.remote_support_common_never_show_again), Toast.LENGTH_SHORT).show()
                            }
                        }
                        else -> {}
                    }
                }
            }
        }
        requireView().findViewById<Button>(R.id.receive_file_button).setOnClickListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // The dialog closes right after the receive starts, whether or not a permission
                // prompt came first.
                viewModel?.startFileReceive()
                dismiss()

            } else {
                askForPermission(
                    requireContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                    when(it) {
                        PermissionResult.GRANTED -> {
                            viewModel?.startFileReceive()
                            dismiss()

                        }
                        PermissionResult.DENIED -> {
                            if(shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                Toast.makeText(StreamApplication.assistApplicationContext, getString(R.string.remote_support_session_error_permission_denied), Toast.LENGTH_SHORT).show()
                            } else {
                                Toast.makeText(StreamApplication.assistApplicationContext, getString(R.string.remote_support_common_never_show_again), Toast.LENGTH_SHORT).show()
                            }
                        }
                        else -> {}
                    }
                }
            }
        }

        // Cancel taps inside the list are passed to the view model; the rows then change through
        // the progress and completed observers.
        fileTransferAdapter.cancelCallback = { assistFile ->
            viewModel?.stopFileTransfer(assistFile)
        }

        requireView().findViewById<Button>(R.id.file_transfer_close_button).setOnClickListener {
            dismiss()
        }
    }


    /**
     * Open chooser from native platform intented for uploading the files.
     */
    internal fun openChooserIntentForFileSend() {
        try {
            // ACTION_GET_CONTENT with any MIME type, openable and local-only items, and multiple
            // selection allowed, so the result may carry one URI or several.
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "*/*"
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true)
            // 1000 is the request code of the file chooser
            startActivityForResult(
                Intent.createChooser(
                    intent,
                    activity?.getString(R.string.remote_support_file_file_upload_chooser_title)
                ), 1000
            )

        } catch (e: ActivityNotFoundException) {
            // Reached when no app on the device can handle the chooser intent.
            Toast.makeText(activity, getString(R.string.remote_support_common_please_install_a_file_manager), Toast.LENGTH_SHORT).show()
            e.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // The code must match the one passed in openChooserIntentForFileSend; a cancelled pick
            // usually returns no data, leaving the list empty so nothing is sent.
            1000 -> run {
                val assistFileList = arrayListOf<AssistFile>()
                if (data != null) {
                    data.let {
                        getSelectedUris(it)
                    }?.let {
                        // URIs whose files exceed the size limit come back null and are skipped,
                        // so a mixed selection still sends the smaller files.
                        it.forEach { uri ->
                            getAssistFile(uri)?.run {
                                assistFileList.add(this)
                            }
                        }
                    }
                }
                if(assistFileList.isNotEmpty()) {
                    viewModel?.setFilesToUpload(assistFileList)
                }
            }
        }
    }

    /**
     * Multiple picks arrive in clipData and a single pick in data; an empty clipData falls back to
     * data, and if both are missing the result is null and no file is built.
     */
    private fun getSelectedUris(resultIntent: Intent) =
        resultIntent.clipData?.takeIf { it.itemCount != 0 }?.run {
            (0 until itemCount).map {
                getItemAt(it).uri
            }
        } ?: resultIntent.data?.let {
            listOf(it)
        }

    private fun getAssistFile(uri:Uri) :AssistFile? {
        var returnCursor: Cursor? = null
        var displayName: String
        var filesize: String
        // Content URIs are resolved through the content resolver; any other scheme is treated as a
        // filesystem path.
        if ("content" == uri.scheme) {
            returnCursor = context?.contentResolver?.query(uri, null, null, null, null)
            if (returnCursor == null) {
                displayName = ""
                filesize = "-1"
            } else {
                // An empty cursor, a missing column or a null value falls back to the same empty
                // name and "-1" size used when there is no cursor.
                val hasRow = returnCursor.moveToFirst()
                // getColumnIndex returns -1 for a missing column, which the checks below turn into
                // the fallback values.
                val nameIndex: Int = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                val sizeIndex: Int = returnCursor.getColumnIndex(OpenableColumns.SIZE)
                displayName = if (hasRow && nameIndex != -1) returnCursor.getString(nameIndex) ?: "" else ""
                filesize = if (hasRow && sizeIndex != -1) returnCursor.getString(sizeIndex) ?: "-1" else "-1"
                // The cursor is closed on the path where it was opened; the file branch never
                // opens one.
                returnCursor.close()
            }
        } else {
            val uploadFileObj = File(uri.path)
            // For a path URI the name and size come straight from the file; length() is 0 when the
            // file cannot be read.
            displayName = uploadFileObj.name
            filesize = uploadFileObj.length().toString()
        }

        // Logs the URI, name and size under the "SendFiles" tag before the size check.
        logDebug("$uri $displayName $filesize", "SendFiles")

        // files above 2 GB are not uploaded
        if (filesize.toLong() > 2147483648L) {
            // The comparison is strict, so exactly 2147483648 bytes passes while 2147483649 is
            // rejected; the "-1" fallback size also passes.
            Toast.makeText(StreamApplication.assistApplicationContext, getString(R.string.remote_support_file_upload_size_limit_restriction), Toast.LENGTH_SHORT).show()
        } else {
            // The size string is parsed a second time here, so an unknown size reaches the view
            // model as -1.
            return AssistFile(displayName, filesize.toLong(), uri)
        }
        // Only reached after the size toast, telling onActivityResult to leave this file out.
        return null
    }
}
