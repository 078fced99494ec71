/*
 * Extension functions that turn a shared StringResource into text by passing a context and
 * optional format arguments to SharedRes.getLocalString. The Fragment version uses requireContext,
 * so it throws when the fragment is detached.
 */
package com.calvodex.uem.framework.localisation

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import com.calvodex.uem.framework.localisation.resources.SharedRes
import dev.icerock.moko.resources.StringResource

fun Fragment.getLocalString(resId: StringResource, args: List<Any>? = null): String {
    return SharedRes.getLocalString(requireContext(), resId, args)
}

fun Context.getLocalString(resId: StringResource, args: List<Any>? = null): String {
    return SharedRes.getLocalString(this, resId, args)
}

fun Activity.getLocalString(resId: StringResource, args: List<Any>? = null): String {
    return SharedRes.getLocalString(this, resId, args)
}
