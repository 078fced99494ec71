package com.zoho.asissttechnician

import com.zoho.asissttechnician.model.AssistFile

/**
 * Every callback has an empty default body, so an implementer overrides only the file transfer
 * events it needs and the rest are ignored.
 */
interface FileTransferCallback:AssistEvents {

    /**
     * Callback will be triggered when a client (technician's viewer)
     * request for file transfer.
     *
     * @param viewerClientId The clientId of the viewer
     * @param ftId The identifier for the current file transfer
     * @param sessionToken The session token for the transfer
     * @param clientToken The client token for the transfer
     */
    fun onFileTransferStartReceived(viewerClientId:String, ftId:String, sessionToken:String?, clientToken:String?){}

    /**
     * Callback will be triggered when a file is received completely.
     *
     * @param assistFile The received file
     */
    fun onFileReceived(assistFile:AssistFile){}

    /**
     * Callback will be triggered when viewer user request to the current device
     * to send the files in the current technician's viewer device
     *
     * @param filesList The files which has to be sent
     */
    fun onFileReceiveRequestReceived(filesList: ArrayList<AssistFile>){}

    /**
     * Callback will be triggered when technician reject the file transfer request from the agent
     */
    fun onFileReceiveRequestRejected(){}

    /**
     * Callback will be triggered when viewer ack the last packet send by the current device
     *
     * @param assistFile The file to be sent
     */
    fun onFilePartAckReceived(assistFile: AssistFile){}

    /**
     * Callback will be triggered after viewer receive a file part
     * @param assistFile The file to be received
     */
    fun onFilePartReceived(assistFile: AssistFile){}

    /**
     * Callback will be triggered when current device is send the
     * file successfully
     *
     * @param assistFile The file which has to be sent
     */
    fun onFileSent(assistFile: AssistFile){}

    /**
     * Callback will be triggered when the agent app stop the current file transfer
     *
     * @param assistFile The current file transfer
     */
    fun onFileTransferStopped(assistFile: AssistFile){}

    /**
     * Cancelled the already queued transfer to the technician's viewer device.
     *
     * @param assistFile The current file transfer
     */
    fun onFileSentCancelled(assistFile: AssistFile){}
}
