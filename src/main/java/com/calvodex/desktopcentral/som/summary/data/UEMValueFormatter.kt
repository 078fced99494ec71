/*
 * Maps chart entries to labels through a lookup table keyed by coordinate.
 */
package com.calvodex.desktopcentral.som.summary.data

import com.zoho.charts.model.data.Entry
import com.zoho.charts.plot.formatter.ValueFormatter

import java.util.HashMap

class UEMValueFormatter @JvmOverloads constructor(private val map: HashMap<Double, String>, private val isChartTypeBar: Boolean = false) : ValueFormatter() {
    override fun getFormattedValue(entry: Entry?, value: Any?): String {
        // Bar charts look up y, others x; an absent key makes !! throw.
        return if(isChartTypeBar)
                map[entry?.y?.toDouble()]!!
            else
                map[entry?.x?.toDouble()]!!
    }
}
