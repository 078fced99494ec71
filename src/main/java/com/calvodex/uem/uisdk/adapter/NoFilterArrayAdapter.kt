/*
 * An ArrayAdapter whose default filter ignores the typed constraint and always publishes the full
 * items list. Setting isFilterEnabled switches to ArrayAdapter's own filtering.
 */
package com.calvodex.uem.uisdk.adapter

import android.content.Context
import android.widget.ArrayAdapter
import android.widget.Filter

class NoFilterArrayAdapter(context: Context, resource: Int, private val items: List<Any>) :
    ArrayAdapter<Any>(context, resource, items) {

    var isFilterEnabled = false
    private val noOpFilter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val results = FilterResults()
            // The constraint is never read, so the result is the whole list.
            results.values = items
            results.count = items.size
            return results
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // An empty item list leads to notifyDataSetInvalidated instead of a change notice.
            if (results != null && results.count > 0) {
                notifyDataSetChanged()
            } else {
                notifyDataSetInvalidated()
            }
        }
    }

    override fun getFilter(): Filter {
        // The flag is read on each call, so a change applies from the next filter request.
        return if (isFilterEnabled) super.getFilter() else noOpFilter
    }
}
