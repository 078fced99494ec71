/*
 * Sealed base limiting image updates to known subclasses, each carrying its destination rectangle.
 */
package com.zoho.asissttechnician.model

import android.graphics.Rect

sealed class ImageData(val rectPosition: Rect){
}
