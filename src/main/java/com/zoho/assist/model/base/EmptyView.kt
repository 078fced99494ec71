package com.zoho.assist.model.base

import com.zoho.base.BaseModel

/**
 * What a list shows when it has no rows: an animation file, a message, an optional button, and the
 * sizes of the animation and of the text.
 */
data class EmptyView(
    val animationFile: String,
    val message: String,
    val showButton: Boolean = false,
    val buttonText: String? = null,
    val size: Float = 250f,
    val textSize: Float = 250f
) : BaseModel

/** The loading row at the end of a list: an animation file and a message. */
data class FooterView(val animationFile: String, val message: String) : BaseModel
