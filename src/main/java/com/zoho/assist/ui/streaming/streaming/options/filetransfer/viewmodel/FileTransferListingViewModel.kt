/*
 * Supplies the data for the file-transfer listing screen through a single LiveData.
 * getFileTransfer first posts a loading state tagged "FileTransfersListing". A delayed callback
 * then posts a success state that carries a list, so observers see loading before the results.
 */
package com.zoho.assist.ui.streaming.streaming.options.filetransfer.viewmodel

import android.app.Application
import android.os.Handler
import androidx.lifecycle.MutableLiveData
import com.zoho.assist.model.filetransfer.FileTransfer
import com.zoho.base.BaseViewModel
import com.zoho.base.ResponseState

class FileTransferListingViewModel(application: Application) : BaseViewModel(application){
    val fileTransfersListLiveData = MutableLiveData<ResponseState<ArrayList<FileTransfer>>>()

    /**
     * Each call schedules its own delayed post, so calling twice yields two success values. The
     * no-argument Handler binds to the calling thread's Looper, so this must be called from a
     * thread that has one.
     */
    fun getFileTransfer() {
        fileTransfersListLiveData.postValue(ResponseState.ResponseLoading("FileTransfersListing"))
        // Posts a fixed list of empty placeholder transfers after a short delay
        Handler().postDelayed(Runnable {
            val list = ArrayList<FileTransfer>()
            list.add(FileTransfer())
            list.add(FileTransfer())
            list.add(FileTransfer())
            list.add(FileTransfer())
            list.add(FileTransfer())
            list.add(FileTransfer())
            list.add(FileTransfer())
            list.add(FileTransfer())
            list.add(FileTransfer())
            list.add(FileTransfer())
            list.add(FileTransfer())
            // The success list always holds eleven default-constructed FileTransfer objects, built
            // fresh on every call.
            fileTransfersListLiveData.postValue(ResponseState.ResponseSuccess(list))
        }, 2000)

    }
}
