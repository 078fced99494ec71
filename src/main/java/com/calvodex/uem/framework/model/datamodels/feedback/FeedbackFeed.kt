/*
 * Bundles one feedback entry as read-only properties, with the optional screenshot and attachment
 * defaulting to null.
 */
package com.calvodex.uem.framework.model.datamodels.feedback

import com.calvodex.uem.framework.sharedmodule.ImageUri

data class FeedbackFeed(

        val feedbackType: String = "",
        val description: String = "",
        val screenshotFile: ImageUri? = null,
        val name: String = "",
        val email: String = "",
        val info: String = "",
        val privateLink: String,

        val attachmentFile: AttachmentFile? =null
        //Attachments

)
