/*
 * Fills the bound container with one tappable TextView chip per selected FilterView, labelled with
 * the filter's title and its chosen value. Each call rebuilds all the chips, and a call made
 * before binding does nothing.
 */
package com.calvodex.desktopcentral.Common.CustomViews

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import butterknife.BindView
import com.calvodex.patchmanagerplus.R

/**
 * The row of chosen filters above a list (layout filter_tag_header, bound with ButterKnife): one
 * tag a filter value; tapping a tag takes that filter off.
 */
class FilterTags {
    @BindView(R.id.filter_tags)
    @JvmField
    var tagContainer: LinearLayout? = null

    fun setTags(context: Context, selected: List<FilterView>, onRemove: (FilterView) -> Unit) {
        // Returns quietly while the container is unbound (null).
        val container = tagContainer ?: return
        // Clearing first stops repeated calls from stacking duplicate chips.
        container.removeAllViews()
        val padding = context.resources.getDimensionPixelSize(R.dimen.dc_filter_tag_padding)
        for (tag in selected) {
            container.addView(TextView(context).apply {
                // dc_filter_tag is a format string that takes the filter's title and the chosen
                // value's title.
                text = context.getString(R.string.dc_filter_tag, context.getString(tag.filter.filterModel.title), tag.selectedTitle)
                setTextColor(ContextCompat.getColor(context, R.color.new_filter_chiptxt_color))
                setBackgroundColor(ContextCompat.getColor(context, R.color.new_filter_chip_bg))
                setPadding(padding, padding, padding, padding)
                layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    .apply { marginEnd = padding }
                // Only reports the tap; the chip stays until the caller runs setTags again.
                setOnClickListener { onRemove(tag) }
            })
        }
    }
}
