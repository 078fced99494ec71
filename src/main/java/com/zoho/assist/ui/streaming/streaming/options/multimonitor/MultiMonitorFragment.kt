/*
 * Bottom-sheet picker that lists the monitors and switches to the one tapped. Once the view
 * exists, setupView wires the click handler and the grid. setupObservers then fills the adapter
 * from multiMonitorLiveData and mirrors currentMonitorIndexLiveData into the static
 * MultiMonitorItemViewModel.currentMonitor. A tap asks the view model to switch, records the index
 * for highlighting and closes the sheet.
 */
package com.zoho.assist.ui.streaming.streaming.options.multimonitor

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import com.zoho.assist.ui.streaming.BR
import com.zoho.assist.ui.streaming.R
import com.zoho.assist.ui.streaming.databinding.FragmentMultiMonitorBinding
import com.zoho.assist.ui.streaming.model.Monitor
import com.zoho.assist.ui.streaming.streaming.viewmodel.StreamScreenViewModel
import com.zoho.base.BottomSheetDialogBaseFragment

class MultiMonitorFragment : BottomSheetDialogBaseFragment<FragmentMultiMonitorBinding, StreamScreenViewModel>() {

    override var shouldMatchParentHeight: Boolean = false

    companion object {
        fun newInstance() : MultiMonitorFragment {
            return MultiMonitorFragment()
        }
    }

    override fun getBindingVariable(): Int = BR.multiMonitorViewModel

    override fun getLayoutId(): Int = R.layout.fragment_multi_monitor

    override val viewModelClass: Class<StreamScreenViewModel> = StreamScreenViewModel::class.java

    // Shares the activity's view model when attached to an activity
    override val viewModel: StreamScreenViewModel by lazy {
        (activity?.let { ViewModelProviders.of(it).get(viewModelClass) } ?: super.viewModel)
    }

    /**
     * Built on first use, where requireActivity throws if the fragment is detached; its first use
     * is in setupView, when the fragment is attached.
     */
    val adapter: MultiMonitorAdapter by lazy {
        MultiMonitorAdapter(requireActivity().application)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        setupObservers()
    }

    fun setupView() {
        // The index is stored in the static field right away, so the highlight does not wait for
        // currentMonitorIndexLiveData to update.
        adapter.clickListener = {
            viewModel.switchMonitor(it.index)
            MultiMonitorItemViewModel.currentMonitor = it.index
            dismiss()
        }
        viewDataBinding.monitorsList.adapter = adapter
        // Two columns, so four monitors lay out as two rows of two.
        viewDataBinding.monitorsList.layoutManager = GridLayoutManager(requireContext(), 2)
    }

    fun setupObservers() {
        viewModel.multiMonitorLiveData.observe(this) {
            adapter.setListItems(it?.monitors as ArrayList<Monitor>)
        }
        // Null indexes are ignored and the previous highlight stays. No redraw follows this
        // assignment, so existing rows keep their drawables until they are rebound.
        viewModel.currentMonitorIndexLiveData.observe(this) {
            if(it != null)
                MultiMonitorItemViewModel.currentMonitor = it
        }
    }
}
