/*
 * Backs a country picker whose rows show a country name, optionally followed by its dial code, and
 * whose typed text narrows the list. The adapter keeps two copies of the input: allCountries stays
 * complete and is the source for filtering, while countries is what the row methods read and what
 * the filter rewrites. A filter pass collects matches in performFiltering, then publishResults
 * replaces countries and notifies the attached view.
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

class CountryAdapter(
    private val mContext: Context,
    private val layoutResourceId: Int,
    countryList: List<CountryInfo>, val dialCodeMode: Boolean = false
) : ArrayAdapter<CountryInfo>(mContext, layoutResourceId, countryList) {

    /**
     * This holds the visible subset, and getCount and getItem read it instead of ArrayAdapter's
     * own list, so positions follow the filtered order.
     */
    private val countries: MutableList<CountryInfo>
    private val allCountries: ArrayList<CountryInfo>
    override fun getCount(): Int {
        return countries.size
    }

    override fun getItem(position: Int): CountryInfo {
        return countries[position]
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        if (convertView == null) {
            // mContext must be an Activity, or this cast throws; recycled rows skip inflation.
            val inflater = (mContext as Activity).layoutInflater
            convertView = inflater.inflate(layoutResourceId, parent, false)
        }
        val textView: TextView = convertView!!.findViewById(R.id.spinnerText)
        if (dialCodeMode){
            textView.text = countries[position].countryName +
                    " ( "+ countries[position].dialCode + " )"
        }else{
            textView.text = countries[position].countryName
        }

        return convertView
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * This gives the text placed in the input field when a suggestion is chosen: the dial
             * code in dialCodeMode, otherwise the country name.
             */
            override fun convertResultToString(resultValue: Any?): CharSequence {
                if (dialCodeMode){
                    return (resultValue as CountryInfo).dialCode
                }else{
                    return (resultValue as CountryInfo).countryName
                }
            }
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val results = FilterResults()
                if (constraint != null) {
                    val suggestions = ArrayList<CountryInfo>()
                    for (country in allCountries) {
                        // Matches the constraint as a case-insensitive substring of the name
                        // joined to the dial code. For a country named India with dial code +91,
                        // the key is "india+91", so "ind", "91" and "a+9" all match.
                        if ((country.countryName.lowercase() + country.dialCode).contains(constraint.toString().lowercase())) {
                            suggestions.add(country)
                        }
                    }
                    results.values = suggestions
                    results.count = suggestions.size
                }
                return results
            }
            override fun publishResults(constraint: CharSequence?, results: FilterResults) {
                countries.clear()
                if (results.count > 0) {
                    val filteredList = results.values as List<*>
                    for (obj in filteredList) {
                        if (obj is CountryInfo) {
                            countries.add(obj)
                        }
                    }
                    notifyDataSetChanged()
                } else if (constraint == null) {
                    countries.addAll(allCountries)
                    notifyDataSetInvalidated()
                }
            }
        }
    }

    init {
        countries = ArrayList(countryList)
        allCountries = ArrayList(countryList)
    }
}
