/*
 * One compile-time string constant for in-app rating.
 */
package com.calvodex.uem.framework.apptics.tracking

object UpdateAndRating {
    const val IN_APP_RATING = "In_App_Rating"
}
