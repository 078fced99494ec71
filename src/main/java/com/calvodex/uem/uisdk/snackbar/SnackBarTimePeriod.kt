/*
 * Durations mapped one-to-one onto Snackbar LENGTH_SHORT, LENGTH_LONG and LENGTH_INDEFINITE.
 */
package com.calvodex.uem.uisdk.snackbar

enum class SnackBarTimePeriod {

    SHORT,

    LONG,

    INDEFINITE
}
