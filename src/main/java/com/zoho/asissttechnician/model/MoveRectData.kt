/*
 * Describes a width-by-height region's source and destination coordinates, plus a destination
 * rectangle.
 */
package com.zoho.asissttechnician.model

import android.graphics.Rect

data class MoveRectData(val sourceX: Int, val sourceY: Int, val width: Int, val height: Int, val destX: Int, val destY: Int, val destRect: Rect): ImageData(destRect){
}
