/*
 * Dialog form of the monitor picker, built on a plain DialogFragment with the same
 * fragment_multi_monitor layout and MultiMonitorAdapter. It drops the title bar and sizes the
 * window to three quarters of the screen width on start. After the view is created, it wires the
 * grid and observes the activity's StreamScreenViewModel in the same way as the bottom-sheet
 * picker.
 */
package com.zoho.assist.ui.streaming.streaming.options.multimonitor

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zoho.asissttechnician.util.getDeviceResolution
import com.zoho.assist.ui.streaming.R
import com.zoho.assist.ui.streaming.model.Monitor
import com.zoho.assist.ui.streaming.streaming.viewmodel.StreamScreenViewModel

class Multimonitor_tablet : DialogFragment() {

    var shouldMatchParentHeight: Boolean = false

    companion object {
        fun newInstance() : Multimonitor_tablet {
            return Multimonitor_tablet()
        }
    }

    fun getViewModelClass(): Class<StreamScreenViewModel> {
        return StreamScreenViewModel::class.java
    }

    /**
     * This is null when the fragment has no activity, and every use is safe-called, so switching
     * and observing are skipped in that case.
     */
    val viewModel by lazy {
        (activity?.let { ViewModelProviders.of(it).get(getViewModelClass()) })
    }

    val adapter: MultiMonitorAdapter by lazy {
        MultiMonitorAdapter(requireActivity().application)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Feature requests must come before the dialog's content is set, which DialogFragment does
        // after this returns.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onStart() {
        super.onStart()

        // Falls back to 1200 when there is no context or resolution. Multiplying before dividing
        // keeps integer precision, so 1001 gives 3003 / 4 = 750 pixels wide, and the height
        // follows the content.
        val device = context?.getDeviceResolution()?.x ?: 1200

        dialog?.window?.setLayout(3 * device / 4 , ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?

    ): View? {
        // Inflated without a parent, so the width comes from the window layout set in onStart.
        return inflater.inflate(R.layout.fragment_multi_monitor, null);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        setupObservers()
    }

    fun setupView() {
        adapter.clickListener = {
            viewModel?.switchMonitor(it.index)
            MultiMonitorItemViewModel.currentMonitor = it.index
            dismiss()
        }
        // requireView returns the view built in onCreateView, which exists while onViewCreated
        // runs.
        requireView().findViewById<RecyclerView>(R.id.monitors_list).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.monitors_list).layoutManager = GridLayoutManager(requireContext(), 2)
    }

    fun setupObservers() {
        viewModel?.multiMonitorLiveData?.observe(this) {
            adapter.setListItems(it?.monitors as ArrayList<Monitor>)
        }
        viewModel?.currentMonitorIndexLiveData?.observe(this) {
            if(it != null)
                MultiMonitorItemViewModel.currentMonitor = it
        }
    }
}
