/*
 * Holds a file path, which can be reassigned after creation, together with a FileHandler instance.
 */
package com.calvodex.uem.framework.model.datamodels.feedback

import com.calvodex.uem.framework.io.FileHandler

data class AttachmentFile(var fileNameWithPath: String, val fileHandler: FileHandler)
