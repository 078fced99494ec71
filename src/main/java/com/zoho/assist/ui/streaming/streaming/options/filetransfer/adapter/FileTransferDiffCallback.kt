package com.zoho.assist.ui.streaming.streaming.options.filetransfer.adapter

import com.zoho.asissttechnician.model.AssistFile
import com.zoho.base.BaseDiffCallback

/** A file-transfer row stays the same row while its transfer id is the same. */
class FileTransferDiffCallback(oldList: ArrayList<AssistFile>, newList: ArrayList<AssistFile>) : BaseDiffCallback<AssistFile>(oldList, newList) {
    /**
     * Two transfers with one ftId but different transfer modes are different rows.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition].ftId == newList[newItemPosition].ftId && oldList[oldItemPosition].transferMode == newList[newItemPosition].transferMode

    /**
     * Depends on AssistFile's equals to notice a changed row.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = oldList[oldItemPosition] == newList[newItemPosition]
}
