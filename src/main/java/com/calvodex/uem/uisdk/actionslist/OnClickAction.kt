package com.calvodex.uem.uisdk.actionslist

/**
 * Click callback of the action lists; gets the item id (or, in the bottom-sheet adapter, the row
 * position).
 */
interface OnClickAction {
    /**
     * The Int is an id or a row position, depending on which adapter calls it.
     */
    fun onClicked(position: Int)
}
