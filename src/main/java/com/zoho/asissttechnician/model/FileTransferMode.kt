package com.zoho.asissttechnician.model

/** Direction of a file transfer, seen from the technician's device. */
enum class FileTransferMode { SEND, RECEIVE }
