// Stand-in for the top-snackbar library (com.androidadvance:topsnackbar, not served), not the
// real library: the older version only reads its duration constant, which hands on to Material's
// Snackbar.
package com.androidadvance.topsnackbar

import com.google.android.material.snackbar.Snackbar

object TSnackbar {
    const val LENGTH_INDEFINITE = Snackbar.LENGTH_INDEFINITE
}
