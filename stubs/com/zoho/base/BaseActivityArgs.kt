// Stand-in for the com.zoho.base UI library (not served), written from its callers in com.zoho.assist:
// the arguments of an activity, turned into the intent that starts it.
package com.zoho.base

import android.content.Context
import android.content.Intent

interface BaseActivityArgs {
    fun intent(activity: Context): Intent

    fun launch(context: Context) = context.startActivity(intent(context))
}
