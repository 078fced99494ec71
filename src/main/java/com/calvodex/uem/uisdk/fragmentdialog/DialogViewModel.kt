/*
 * Holds a dialog's extra view, icon and button callbacks in a ViewModel, which Android keeps
 * across configuration changes.
 */
package com.calvodex.uem.uisdk.fragmentdialog

import android.graphics.drawable.Drawable
import android.view.View

import androidx.lifecycle.ViewModel

class DialogViewModel : ViewModel() {

    var customLayoutView: View? = null
    var dialogIcon: Drawable? = null
    var positiveButtonListener: (() -> Unit)? = null
    var negativeButtonListener: (() -> Unit)? = null
}
