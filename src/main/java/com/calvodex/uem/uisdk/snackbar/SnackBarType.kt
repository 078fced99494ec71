/*
 * Each level pairs a background color resource and a text color resource that buildSnackBar
 * resolves and applies.
 */
package com.calvodex.uem.uisdk.snackbar

import com.calvodex.uem.uisdk.R

enum class SnackBarType(val bgColor: Int, val textColor: Int) {

    WARNING(R.color.warning_yellow, R.color.black),

    ERROR(R.color.red, R.color.white),

    SUCCESS(R.color.action_success, R.color.white),

    INFO(R.color.app_background_default, R.color.black)
}
