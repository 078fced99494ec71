/*
 * Callback that receives the adapter position of a swiped row.
 */
package com.calvodex.uem.uisdk.swipehelper

interface OnSwipeListener {
    fun onSwiped(position: Int)
}
