/*
 * Builds and immediately shows an AlertDialog whose title comes from an inflated spinner_header
 * layout and whose rows come from the given adapter; tapping a row passes its position to the
 * callback.
 */
package com.calvodex.desktopcentral.Common.CustomViews

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.calvodex.patchmanagerplus.R

class CustomAlertDialog(context: Context, adapter: DropDownAdapter, title: String, callback: (position: Int) -> Unit): View(context) {

    init {
        val builder = AlertDialog.Builder(context)
        val dialogView = inflate(context, R.layout.spinner_header, null)
        (dialogView.findViewById<View>(R.id.title) as TextView).text = title
        builder.setCustomTitle(dialogView)

        builder.setAdapter(adapter) { dialogInterface, position ->
            callback(position)
        }.show()
    }
}
