package com.calvodex.uem.patchcore.actions

/**
 * Process-wide; its value is shared by all screens and is never reset here.
 */
object PatchActionHelper {

    /**
     * Whether the server approves patches manually; null until the approval settings are read.
     */
    var manualPatchApproval: Boolean? = null
}
