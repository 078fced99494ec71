/*
 * Plain-function forms of the Context.showDialog extensions, for callers that pass the context as
 * an argument. Each forwards every argument unchanged to the extension of the same shape.
 */
package com.zoho.assist.extensions

import android.content.Context
import androidx.annotation.StringRes

/** Shows a confirmation dialog on [context] (an activity); see [Context.showDialog]. */
fun showDialog(context: Context?, title: String?, message: String, showNegativeButton: Boolean = true,
               positiveButtonFunction: () -> Unit = {}, negativeButtonFunction: () -> Unit = {},
               positiveButtonText: String, negativeButtonText: String, cancellable: Boolean = true) =
    context.showDialog(title, message, showNegativeButton, positiveButtonFunction, negativeButtonFunction, positiveButtonText, negativeButtonText, cancellable)

/**
 * Same as above, but title and message are string resource ids; the button texts are still
 * required strings with no default.
 */
fun showDialog(context: Context?, @StringRes title: Int, @StringRes message: Int, showNegativeButton: Boolean = true,
               positiveButtonFunction: () -> Unit = {}, negativeButtonFunction: () -> Unit = {},
               positiveButtonText: String, negativeButtonText: String, cancellable: Boolean = true) =
    context.showDialog(title, message, showNegativeButton, positiveButtonFunction, negativeButtonFunction, positiveButtonText, negativeButtonText, cancellable)
