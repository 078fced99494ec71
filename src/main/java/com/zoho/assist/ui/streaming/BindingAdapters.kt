package com.zoho.assist.ui.streaming

import android.graphics.PorterDuff
import android.widget.ImageView
import androidx.databinding.BindingAdapter

/** Tints an image view's image with [color] (0 leaves it untinted). */
@BindingAdapter("colorFilter")
fun setColorFilter(imageView: ImageView, color: Int) {
    // 0 is a bound colour's unset value, so it clears any earlier tint instead of tinting with
    // transparent.
    if (color == 0) imageView.clearColorFilter() else imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN)
}

/** Shows the drawable [resource] (0 shows none). */
@BindingAdapter("imageResource")
fun setImageResource(imageView: ImageView, resource: Int) {
    if (resource == 0) imageView.setImageDrawable(null) else imageView.setImageResource(resource)
}
