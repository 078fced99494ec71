package com.calvodex.desktopcentral.Common.CustomViews

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.calvodex.patchmanagerplus.R

/** The page of a detail screen whose item could not be fetched: it says so. */
class NoDataDetailView : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.no_data_list_view, container, false).apply {
            // Replaces the layout's own no-data text with the unable-to-fetch message.
            findViewById<TextView>(R.id.no_data_text).setText(R.string.dc_mobileapp_unable_to_fetch_results)
        }
}
