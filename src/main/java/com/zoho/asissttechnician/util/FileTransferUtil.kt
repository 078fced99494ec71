/*
 * Runs chunked file transfers in both directions over AssistSocket, with all state held in this
 * one shared object. To send, sendFiles numbers each file and works out its 40000-byte parts. An
 * accept starts that file if no other is in flight, and each acknowledgement of a three-part batch
 * makes onFilePartAckReceived read and send the next three parts through readThreeParts, moving on
 * to the next accepted file when one finishes. To receive, acknowledgeFileReceive registers the
 * offered files, and receivedFilePart writes each part to that file's stream in outputStreamsMap
 * and acknowledges every third part and the final one. Progress, completion and stop events go to
 * every registered FileTransferCallback.
 */
package com.zoho.asissttechnician.util

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import com.zoho.asissttechnician.FileTransferCallback
import com.zoho.asissttechnician.model.AssistFile
import com.zoho.asissttechnician.model.AssistFilePart
import com.zoho.asissttechnician.model.FileTransferMode
import com.zoho.asissttechnician.socket.AssistSocket
import java.io.BufferedOutputStream
import java.io.FileDescriptor
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.OutputStream

@SuppressLint("StaticFieldLeak")
object FileTransferUtil {

    /**
     * Outgoing files keyed by the id sendFiles assigns; entries leave only on cancel or clearAll,
     * so finished files stay and getNextFile skips them by their end time.
     */
    internal var fileSendList = hashMapOf<Int, AssistFile>()
    /**
     * Incoming files keyed by the ftId already set on each offered file, filled by
     * acknowledgeFileReceive for accepted and rejected files alike.
     */
    internal var fileReceiveList = hashMapOf<Int, AssistFile>()
    var fileTransferCallbacks = arrayListOf<FileTransferCallback>()
    /**
     * Nothing in this object adds entries, so the stream for an incoming ftId must be in place
     * before writePartToFile sees that file's first part.
     */
    var outputStreamsMap = hashMapOf<Int, OutputStream>()

    /**
     * Next id for an outgoing file, counting 0, 1, 2 across all sendFiles calls until clearAll.
     */
    private var ftId = 0
    /**
     * Raised once per sendFiles call and once per acknowledgeFileReceive call.
     */
    private var ftZbId = 0
    /**
     * beginFileSend refuses to start another file while this is set and not stopped, which keeps
     * sending to one file at a time.
     */
    private var currentlyTransferringFile: AssistFile? = null

    /**
     * Three parts, up to 120000 bytes, are read and sent per acknowledgement round.
     */
    private const val FILE_PART_SIZE = 40000L

    /**
     * This also resets currentlyTransferringFile and closes and clears outputStreamsMap.
     */
    fun clearAll() {
        // Counters restart at 0, so ids handed out after this can repeat earlier ones.
        ftId = 0
        ftZbId = 0
        currentlyTransferringFile = null
        outputStreamsMap.values.forEach {
            try {
                it.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        outputStreamsMap.clear()
        fileSendList.clear()
        fileReceiveList.clear()
        // Callbacks are dropped too, so listeners must register again after a reset.
        fileTransferCallbacks.clear()
    }

    // SEND NEW FILE
    fun sendFiles(filesList: ArrayList<AssistFile>) {
        filesList.forEach { file ->
            file.ftId = ftId
            fileSendList[ftId] = file
            ftId++
            calculateParts(file)
        }
        // One initiateFileSend covers the whole list under the current batch id; no data moves
        // until onFileSendAccepted.
        AssistSocket.initiateFileSend(ftZbId, filesList)
        ftZbId++
    }

    fun onFileSendAccepted(context: Context, ftId: String, fileName: String) {
        // Ids arrive as strings; an id not in fileSendList, such as one already cancelled, is
        // ignored.
        fileSendList[ftId.toInt()]?.let { file ->
            file.isAccepted = true
            logDebug(file, "File Accepted")
            // If another file is already in flight, this accept only marks the file, and
            // getNextFile picks it up when the current one ends.
            beginFileSend(context, file)
        }
    }

    fun onFileSendCancelled(context: Context, ftId: String) {
        fileSendList[ftId.toInt()]?.let { file ->
            logDebug(file, "File Send Cancelled")
            fileSendList.remove(ftId.toInt())
            // Only a cancelled file that was in flight starts the next accepted file; cancelling a
            // waiting file just drops it.
            if (currentlyTransferringFile === file) {
                currentlyTransferringFile = null
                getNextFile()?.let { beginFileSend(context, it) }
            }
            fileTransferCallbacks.forEach {
                it.onFileSentCancelled(file)
            }
        }
    }

    fun beginFileSend(context: Context, assistFile: AssistFile) {
        if (currentlyTransferringFile == null || currentlyTransferringFile!!.isStopped) {
            currentlyTransferringFile = assistFile
            // Resumes after the last acknowledged part, so a stopped file started again continues
            // where it left off, while a fresh file has 0 from calculateParts and starts at part
            // 1.
            sendFileDataToSocket(context, assistFile.lastAckTransferPartNumber + 1, assistFile)
        }
    }

    fun calculateParts(assistFile: AssistFile) {
        val size = assistFile.size
        // Rounds up: 100000 bytes gives 2 full parts with 20000 left, so 3 parts; 80000 bytes
        // gives exactly 2; an empty file gives 0.
        val totalParts = (size / FILE_PART_SIZE).toInt()
        assistFile.totalParts = if (size % FILE_PART_SIZE != 0L) totalParts + 1 else totalParts
        assistFile.lastAckTransferPartNumber = 0
    }

    private fun getNextFile(): AssistFile? {
        // Returns the first match in the map's iteration order, which need not be the order the
        // files were sent.
        fileSendList.forEach {
            val assistFile = it.value
            if (assistFile.isAccepted && assistFile.transferEndTime == 0L && !assistFile.isCancelled && !assistFile.isStopped && assistFile.transferMode == FileTransferMode.SEND) {
                return assistFile
            }
        }
        return null
    }

    private fun sendFileDataToSocket(
        context: Context,
        fromPart: Int,
        assistFile: AssistFile
    ) {
        println("FT: sendFileDataToSocket")
        // The caller returns at once, so code after this call in onFilePartAckReceived runs before
        // these parts are read; reading and sending happen on the main thread after 200 ms.
        Handler(Looper.getMainLooper()).postDelayed({
            val partsList = readThreeParts(context, fromPart, assistFile)
            partsList.forEach {
                println("FT: sendFileDataToSocket : partNumber ${it.partNumber}")
                if (it.partNumber == 1) {
                    // Taken inside the delayed task; updateFileTransferProgress measures the first
                    // three parts' duration from this time.
                    assistFile.transferInitiatedTime = System.currentTimeMillis() + 200
                    println("FT: sendFileDataToSocket :  ${assistFile.transferInitiatedTime}")
                }
                AssistSocket.sendFilePart(it)
            }
        }, 200)


    }

    fun readThreeParts(context: Context, fromPart: Int, assistFile: AssistFile): ArrayList<AssistFilePart> {
        val partsList = arrayListOf<AssistFilePart>()

        // fromPart 4 gives 3 * 40000 = 120000.
        var startPosition = ((fromPart - 1) * FILE_PART_SIZE)
        var currentPartNumber = fromPart
        val contentResolver: ContentResolver = context.contentResolver

        var parcelFileDescriptor: ParcelFileDescriptor? = null
        // The file is reopened from its uri for every batch; a missing uri or a failed open gives
        // no stream.
        val fis: FileInputStream? = try {
            parcelFileDescriptor =
                assistFile.uri?.let { contentResolver.openFileDescriptor(it, "r") }
            val fileDescriptor: FileDescriptor? = parcelFileDescriptor?.fileDescriptor
            if (fileDescriptor != null) FileInputStream(fileDescriptor) else null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        if (fis == null) {
            // Stopping here marks the file stopped, and the empty list means nothing is sent.
            stopFileTransfer(assistFile)
            return partsList
        }

        try {
            if (fromPart == 1) startPosition = 0
            else logDebug("${fis?.skip(startPosition)} $startPosition", "FT Skipped")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        var partIndex = 0
        // At most three parts, stopping early at the last one; a fromPart past totalParts, as
        // after the final ack, gives an empty list.
        while (partIndex < 3) {
            if (fromPart + partIndex <= assistFile.totalParts) {
                val data = ByteArray(FILE_PART_SIZE.toInt())
                // When the file could not be opened, the transfer was stopped above and no
                // parts are read.
                var size = fis?.read(data, 0, FILE_PART_SIZE.toInt()) ?: 0

                // read can return fewer than 40000 bytes, so the part is trimmed to the bytes read
                // and the offset advances by that count, not a full part.
                val byteArray = ByteArray(size)
                data.copyInto(byteArray, 0, 0, size)
                partsList.add(
                    AssistFilePart(
                        currentPartNumber,
                        byteArray,
                        size,
                        startPosition,
                        assistFile.totalParts,
                        assistFile.ftId,
                        assistFile.size
                    )
                )
                startPosition += size
                currentPartNumber++
                partIndex++
            } else break
        }
        try {
            fis?.close()
            parcelFileDescriptor?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return partsList
    }

    fun onFilePartAckReceived(context: Context, ftId: String, partNumber: String, receivedBytesCount: String) {
        // Acks carry the last part of a batch and the byte count the peer reports; what happens
        // depends on whether the file is known, stopped and the one in flight.
        fileSendList[ftId.toInt()]?.let { assistFile ->
            if (assistFile.isStopped) {

                println("FT: Assist File Stopped $assistFile")
                // A stopped file hands over to the next accepted one by re-entering this method
                // with that file's stored ack values, which resends from just after its last
                // acknowledged part.
                getNextFile()?.let {
                    println("FT: Assist Next File Stopped  $it")
                    currentlyTransferringFile = it
                    // For a file never sent whose stored size is 0, part 0 passes the full-parts
                    // test below (0 == 0 * 40000), so sending starts at part 1.
                    onFilePartAckReceived(
                        context,
                        it.ftId.toString(),
                        it.lastAckTransferPartNumber.toString(),
                        it.lastAckTransferSize.toString()
                    )
                } ?: run {
                    currentlyTransferringFile = null
                }
            } else {
                // Acks for any file other than the one in flight are ignored.
                if (currentlyTransferringFile?.ftId == assistFile.ftId) {
                    println("FT: Assist  Else   ${currentlyTransferringFile?.name}: ${currentlyTransferringFile?.ftId}")
                    val transferredPartNumber = partNumber.toInt()
                    // Captured before the success branch overwrites it, so the resend below
                    // restarts after the previously acknowledged batch.
                    val lastAckTransferredPartNumber = assistFile.lastAckTransferPartNumber
                    val mulFactor = (partNumber.toInt() * FILE_PART_SIZE)
                    println("FT: Assist  Else  ${receivedBytesCount.toLong()}: $FILE_PART_SIZE : $mulFactor")
                    // A count equal to 40000 or to partNumber full parts counts as success: the
                    // ack for part 3 reporting 120000 bytes passes, and parts 4 to 6 go out next.
                    if (receivedBytesCount.toLong() == FILE_PART_SIZE  || receivedBytesCount.toLong() == mulFactor ) {
                        println("FT: Assist Else Success transmitting the 3 parts")
                        /// Success transmitting the 3 parts
                        assistFile.lastAckTransferPartNumber = partNumber.toInt()
                        assistFile.lastAckTransferSize = receivedBytesCount.toLong()
                        updateFileTransferProgress(context,transferredPartNumber, assistFile)
                        // Also called for the final part; readThreeParts then finds fromPart past
                        // totalParts and nothing more is sent.
                        sendFileDataToSocket(context, transferredPartNumber + 1, assistFile)
                        // Files sized in exact multiples of 40000 finish here: 200000 bytes is 5
                        // parts, and the ack for part 5 reports 5 * 40000.
                        if (assistFile.totalParts == partNumber.toInt()) {
                            assistFile.transferEndTime = System.currentTimeMillis()
                            assistFile.lastAckTransferPartNumber = partNumber.toInt()
                            assistFile.lastAckTransferSize = receivedBytesCount.toLong()
                            updateFileTransferCompleted(assistFile)
                            // The next accepted file, if any, becomes current and starts through
                            // the same re-entry as above; otherwise nothing is in flight.
                            getNextFile()?.let {
                                currentlyTransferringFile = it
                                onFilePartAckReceived(
                                    context,
                                    it.ftId.toString(),
                                    it.lastAckTransferPartNumber.toString(),
                                    it.lastAckTransferSize.toString()
                                )
                            } ?: run {
                                currentlyTransferringFile = null
                            }
                        }
                    }
                    else {
                        // The last part is shorter than a full part, so its ack lands here
                        if (assistFile.totalParts == partNumber.toInt()) {
                            // A 100000-byte file has 3 parts, and its part 3 ack reports 100000,
                            // not 120000, so it completes here.
                            assistFile.transferEndTime = System.currentTimeMillis()
                            assistFile.lastAckTransferPartNumber = partNumber.toInt()
                            assistFile.lastAckTransferSize = receivedBytesCount.toLong()
                            updateFileTransferCompleted(assistFile)
                            getNextFile()?.let {
                                currentlyTransferringFile = it
                                onFilePartAckReceived(
                                    context,
                                    it.ftId.toString(),
                                    it.lastAckTransferPartNumber.toString(),
                                    it.lastAckTransferSize.toString()
                                )
                            } ?: run {
                                currentlyTransferringFile = null
                            }
                        } else {
                            // Any other mismatch resends the batch after the last acknowledged
                            // part: a short count on ack 6 after a good ack 3 sends parts 4 to 6
                            // again.
                            sendFileDataToSocket(context, lastAckTransferredPartNumber + 1, assistFile)
                        }
                    }


                } else {
                    println("FT:Not Current File Transfer")
                }
            }
        } ?: run {
            // An ack for an id not in fileSendList, such as a cancelled file, also moves on to the
            // next accepted file.
            println("FT: Assist File Stopped null")
            getNextFile()?.let {
                println("FT: Assist Next File Stopped  $it")
                currentlyTransferringFile = it
                onFilePartAckReceived(
                    context,
                    it.ftId.toString(),
                    it.lastAckTransferPartNumber.toString(),
                    it.lastAckTransferSize.toString()
                )
            } ?: run {
                currentlyTransferringFile = null
            }
        }
    }

    fun updateFileTransferCompleted(assistFile: AssistFile) {
        assistFile.transferProgress = 100
        assistFile.transferTimeRemaining = "0"
        fileTransferCallbacks.forEach {
            if (assistFile.transferMode == FileTransferMode.SEND) it.onFileSent(assistFile)
            else it.onFileReceived(assistFile)
        }
    }

    fun updateFileTransferStopped(assistFile: AssistFile) {
        assistFile.transferProgress = 0
        assistFile.transferTimeRemaining = "0"
        // beginFileSend, getNextFile, receivedFilePart and writePartToFile all check this flag.
        assistFile.isStopped = true
        fileTransferCallbacks.forEach {
            it.onFileTransferStopped(assistFile)
        }
    }

    fun updateFileTransferProgress(context: Context, partNumber: Int, assistFile: AssistFile) {
        println("FT: updateFileTransferProgress ${partNumber} : ${assistFile.name}")
        // At part 3, the time since transferInitiatedTime becomes the per-part estimate for the
        // rest: with 30 parts and 600 ms elapsed, 27 * 600 = 16200 ms remain and progress is 3 *
        // 100 / 30 = 10 percent.
        if (partNumber == 3) {
            println("FT: updateFileTransferProgress")
            assistFile.firstPartTransferredDuration = System.currentTimeMillis() - assistFile.transferInitiatedTime
            val partsToBeTransferred = (assistFile.totalParts - partNumber)
            val predictedDuration = partsToBeTransferred * assistFile.firstPartTransferredDuration
            val percentage = (partNumber * 100) / (assistFile.totalParts)
            assistFile.transferProgress = percentage
            assistFile.transferTimeRemaining = predictedDuration.toString()
        } else if (partNumber % 9 == 0) { // Here we update transfer time remaining for every 9th part
            println("FT: updateFileTransferProgress partNumber % 9 == 0")
            val partsToBeTransferred = (assistFile.totalParts - partNumber)
            val predictedDuration = partsToBeTransferred * assistFile.firstPartTransferredDuration
            val percentage = (partNumber * 100) / (assistFile.totalParts)
            assistFile.transferProgress = percentage
            assistFile.transferTimeRemaining = predictedDuration.toString()
        }

        if (assistFile.transferMode == FileTransferMode.SEND) {
            fileTransferCallbacks.forEach {
                println("FT: onFilePartAckReceived : SEND")
                it.onFilePartAckReceived(assistFile)
            }
        } else {
            fileTransferCallbacks.forEach {
                println("FT: onFilePartAckReceived :RECEIVE")
                it.onFilePartReceived(assistFile)
            }
        }
    }
    
    // RECEIVE NEW FILE
    fun receiveFiles(selfClientId: String) {
        AssistSocket.initiateFileReceive(selfClientId)
    }

    fun acknowledgeFileReceive(filesList: ArrayList<AssistFile>, clientId: String) {
        val acceptList = arrayListOf<AssistFile>()
        val rejectList = arrayListOf<AssistFile>()

        filesList.forEach { file ->
            fileReceiveList[file.ftId] = file

            if (file.isAccepted) {
                acceptList.add(file)
                // Accepted files start their timer now, and updateFileTransferProgress reads it at
                // part 3.
                file.transferInitiatedTime = System.currentTimeMillis()
            } else rejectList.add(file)
        }
        // Accepted files are reported with the client id before rejected ones, with the batch
        // counter raised between the two calls.
        AssistSocket.acknowledgeFileReceiveAccepted(clientId, acceptList)
        ftZbId++
        AssistSocket.acknowledgeFileReceiveRejected(rejectList)
    }

    fun onFileReceiveRequestRejected() {
        fileTransferCallbacks.forEach {
            it.onFileReceiveRequestRejected()
        }
    }

    fun receivedFilePart(context: Context, assistFilePart: AssistFilePart) {
        logError("FilePartReceived","FileTransferUtil---->")
        // The part is written before the ack decision, so a write failure that stops the transfer
        // also holds back this part's ack.
        writePartToFile(context, assistFilePart)
        // This matches the sender's three-part batches: for the 5 parts of a 200000-byte file,
        // part 3 is acked, and part 5 ends at 200000, so it is acked as the last.
        if (fileReceiveList[assistFilePart.ftId]?.isStopped != true && (assistFilePart.partNumber % 3 == 0 || (assistFilePart.startPos + assistFilePart.partSize) == assistFilePart.fileSize)) { // Not for all parts, only for 3,6,9... and the last one
            AssistSocket.sendFileReceiveAck(assistFilePart)
        }
    }

    /* FILE TRANSFER STOP */
    fun stopFileTransfer(assistFile: AssistFile) {
        AssistSocket.stopFileTransfer(assistFile.ftId, assistFile.transferMode)
        updateFileTransferStopped(assistFile)
    }

    fun writePartToFile(context: Context, assistFilePart: AssistFilePart) {
        // Parts for an ftId not in fileReceiveList are dropped.
        val assistFile = fileReceiveList[assistFilePart.ftId]

        assistFile?.let {
            try {
                // The receiving side takes the part count from the part, since calculateParts
                // never runs for it.
                assistFile.totalParts = assistFilePart.totalParts

                // A new buffer wraps the stored stream for every part; a full 40000-byte write
                // exceeds the default 8192-byte buffer and goes straight through, and the final
                // part is flushed below.
                val outputStream = BufferedOutputStream(outputStreamsMap[assistFile.ftId])

                try {
                    assistFilePart.partData?.let {
                        outputStream.write(it)
                    }

                    // Closing here also closes the stream held in outputStreamsMap; other parts
                    // report progress instead.
                    if (assistFilePart.partNumber == assistFile.totalParts) {
                        outputStream.flush()
                        outputStream.close()
                        updateFileTransferCompleted(assistFile)
                    } else updateFileTransferProgress(context, assistFilePart.partNumber, assistFile)

                } catch (e: IOException) {
                    e.printStackTrace()
                    try {
                        outputStream.close()
                    } catch (closeError: IOException) {
                        closeError.printStackTrace()
                    }
                    // On a write error the stream is closed and the transfer is stopped, unless it
                    // is already stopped.
                    if (!assistFile.isStopped) stopFileTransfer(assistFile)
                }

            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
        }
    }
}
