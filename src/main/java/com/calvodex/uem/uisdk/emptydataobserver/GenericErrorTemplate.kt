/*
 * Describes an error screen as a drawable plus a message string resource.
 */
package com.calvodex.uem.uisdk.emptydataobserver

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

interface GenericErrorTemplate {

    @get:DrawableRes
    val image: Int
    @get:StringRes
    var errorContent: Int
}
