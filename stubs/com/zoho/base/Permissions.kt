// Stand-in for the com.zoho.base UI library (not served), written from its callers in com.zoho.assist:
// asks whether the app holds a runtime permission.
package com.zoho.base

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

enum class PermissionResult { GRANTED, DENIED }

fun askForPermission(context: Context, permission: String, result: (PermissionResult) -> Unit) =
    result(if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) PermissionResult.GRANTED else PermissionResult.DENIED)
