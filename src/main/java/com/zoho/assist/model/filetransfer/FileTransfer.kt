package com.zoho.assist.model.filetransfer

import com.zoho.base.BaseModel

/** One row of a file-transfer list; no field of it is read. */
class FileTransfer : BaseModel
