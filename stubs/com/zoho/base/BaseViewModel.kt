// Stand-in for the com.zoho.base UI library (not served), written from its callers in com.zoho.assist:
// the view model that hands its subclasses the application.
package com.zoho.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel

open class BaseViewModel(app: Application) : AndroidViewModel(app) {
    fun getApp(): Application = getApplication()
}
