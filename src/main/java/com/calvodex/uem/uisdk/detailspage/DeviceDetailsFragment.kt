/*
 * Displays key/value rows in a fragment whose view is inflated from a generated view binding. The
 * rows live in a fragment-scoped DeviceDetailsViewModel, so they outlast view recreation. The
 * builder passed to newInstance is read only when the view model holds no list. Each onCreateView
 * creates a fresh adapter, hands it the view model's list, and sets the host activity's action bar
 * title and up arrow.
 */
package com.calvodex.uem.uisdk.detailspage

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.calvodex.uem.uisdk.databinding.FragmentDeviceDetailsBinding
import com.calvodex.uem.uisdk.keyvaluelist.KeyValueListAdapter

class DeviceDetailsFragment : Fragment() {
    private val viewModel: DeviceDetailsViewModel by viewModels()
    private lateinit var binding: FragmentDeviceDetailsBinding
    lateinit var listAdapter: KeyValueListAdapter
    var builder: DeviceDetailsPage.Builder? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = FragmentDeviceDetailsBinding.inflate(inflater, container, false)
        listAdapter = KeyValueListAdapter()
        binding.detailsList.adapter = listAdapter

        // The builder's list is copied only when the view model holds none, so a list already kept
        // there wins over the builder.
        if (viewModel.deviceDetailsList == null) {
            viewModel.deviceDetailsList = builder?.deviceDetailsList
        }
        viewModel.deviceDetailsList?.let { listAdapter.setKeyValueList(it) }

        // Precondition: the host context must be an AppCompatActivity, or these casts throw
        // ClassCastException.
        Log.d("MyLog", "Inside onCreateView: ${(context as AppCompatActivity).supportActionBar}")
        (context as AppCompatActivity).supportActionBar?.title = "DeviceDetailsFragment"
        (context as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)

        return binding.root
    }

    companion object {
        fun newInstance(builder: DeviceDetailsPage.Builder): DeviceDetailsFragment {
            val deviceDetailsFragment = DeviceDetailsFragment()
            // This is a plain field, not a fragment argument, so a fragment recreated by the
            // system has a null builder.
            deviceDetailsFragment.builder = builder
            return deviceDetailsFragment
        }

    }

}
