/*
 * Backs a dropdown or autocomplete list of USStateInfo with a case-insensitive substring filter.
 * It keeps two copies of the input: allStates stays unchanged as the search source, and states is
 * the visible list read by getCount, getItem and getView. The filter scans allStates, and
 * publishResults rebuilds states from the matches before notifying the view.
 */
package com.calvodex.uem.laaf.ui.demoregister

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView
import com.calvodex.uem.laaf.R
import java.util.ArrayList

class StateAdapter(
    private val mContext: Context,
    private val layoutResourceId: Int,
    statesList: List<USStateInfo>,
) :
    ArrayAdapter<USStateInfo?>(mContext, layoutResourceId, statesList) {


    private val states: MutableList<USStateInfo>
    private val allStates: ArrayList<USStateInfo>

    /**
     * Both lists are copies, so clearing and refilling states never touches the caller's list or
     * allStates.
     */
    init {
        states = ArrayList(statesList)
        allStates = ArrayList(statesList)
    }

    override fun getCount(): Int {
        return states.size
    }

    override fun getItem(position: Int): USStateInfo {
        return states[position]
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView

        if (convertView == null) {
            // Requires mContext to be an Activity; any other Context fails this cast with a
            // ClassCastException.
            val inflater = (mContext as Activity).layoutInflater
            convertView = inflater.inflate(layoutResourceId, parent, false)
        }
        // The row layout must contain a TextView with id spinnerText.
        val stateName = convertView!!.findViewById<View>(R.id.spinnerText) as TextView
        stateName.setText(states[position].stateName)
        return convertView
    }

    override fun getFilter(): Filter {

        return object : Filter() {
            /**
             * Makes a chosen suggestion appear in the input as its stateName.
             */
            override fun convertResultToString(resultValue: Any?): CharSequence {
                return (resultValue as USStateInfo).stateName
            }

            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val filterResults = FilterResults()
                if (constraint != null) {
                    val suggestions = ArrayList<USStateInfo>()
                    for (uStateInfo in allStates) {
                        // Example: "new" matches New York, New Mexico, New Jersey and New
                        // Hampshire.
                        if (uStateInfo.stateName.lowercase().contains(constraint.toString().lowercase())) {
                            suggestions.add(uStateInfo)
                        }
                    }
                    filterResults.values = suggestions
                    filterResults.count = suggestions.size
                }
                return filterResults
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults) {
                // With a non-null constraint and no matches, states is left empty and neither
                // notify method is called.
                states.clear()
                if (results.count > 0) {
                    for (o in results.values as List<*>) {
                        if (o is USStateInfo) {
                            states.add(o)
                        }
                    }
                    notifyDataSetChanged()
                } else if (constraint == null) {
                    states.addAll(allStates)
                    notifyDataSetInvalidated()
                }
            }
        }
    }
}
