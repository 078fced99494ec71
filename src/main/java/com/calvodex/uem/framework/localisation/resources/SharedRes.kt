package com.calvodex.uem.framework.localisation.resources

import android.content.Context
import dev.icerock.moko.resources.StringResource

/**
 * Resolves a string resource in the given context's locale, formatted with args when given.
 */
object SharedRes {
    fun getLocalString(context: Context, resId: StringResource, args: List<Any>? = null): String {
        // Null and empty args both take the unformatted path, so placeholders in the string stay
        // as written.
        return if (args.isNullOrEmpty()) {
            context.getString(resId.resourceId)
        } else {
            context.getString(resId.resourceId, *args.toTypedArray())
        }
    }
}
