/*
 * Shows, as a tablet dialog, a list of stream quality choices and a remote-cursor switch, both
 * tied to the hosting activity's StreamScreenViewModel. onViewCreated builds the list, wires the
 * switch, then observes the view model, so each quality change redraws the list and each
 * remote-cursor value sets the switch. Picking a quality saves it to preferences, then hands it to
 * the view model: directly inside StreamActivity, or otherwise by setting Quality.currentQuality
 * and posting it to qualityLiveData. If no activity is attached, viewModel is null and every
 * view-model call is skipped.
 */
package com.zoho.assist.ui.streaming.alertdialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zoho.asissttechnician.model.ParticipantDetails
import com.zoho.asissttechnician.util.getDeviceResolution
import com.zoho.assist.extensions.saveToPreference
import com.zoho.assist.ui.streaming.R
import com.zoho.assist.ui.streaming.model.quality.Quality
import com.zoho.assist.ui.streaming.streaming.options.view.ViewRecyclerAdapter
import com.zoho.assist.ui.streaming.streaming.view.StreamActivity
import com.zoho.assist.ui.streaming.streaming.viewmodel.StreamScreenViewModel

class ViewListDialogTablet: DialogFragment(){
    /**
     * Scoped to the activity, so the dialog shares one StreamScreenViewModel with it. The lazy
     * value is cached on first access, including a null result.
     */
    val viewModel by lazy {
        activity?.let {
            ViewModelProviders.of(it).get(viewModelClass)
        }
    }

    companion object {
        fun newInstance(): ViewListDialogTablet { return ViewListDialogTablet() }
    }

    var adapter: ViewRecyclerAdapter? =null
    var shouldMatchParentHeight: Boolean=false
    val viewModelClass = StreamScreenViewModel::class.java

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // requestFeature has to run before the dialog's content is added, so it is done here,
        // before the dialog is returned.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // Dialog spans three quarters of the screen width
        val height = context?.let { getDeviceResolution(it) }?.x ?: 1200
        // If no context is available, the 1200 fallback gives a width of (3 * 1200) / 4 = 900 px.
        // The height wraps the content.
        dialog?.window?.setLayout((3 * height) / 4, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflating with a null root drops the layout params of the XML root, so the dialog's size
        // comes only from onStart.
        return inflater.inflate(R.layout.fragment_view_list_dialog, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupAdapter runs first, so the adapter already exists when the quality observer calls
        // notifyDataSetChanged.
        setupAdapter()
        setupClickListeners()
        setUpObserver()
        // The row is shown only inside StreamActivity, and only when the agent OS is neither
        // ANDROID nor IPAD. A null viewModel or a null OS counts as "not equal", so in
        // StreamActivity the row then stays visible.
        requireView().findViewById<ConstraintLayout>(R.id.remote_cursor_toggle_layout).visibility =
            if(activity is StreamActivity && ((viewModel?.agentParticipantDetails?.os != ParticipantDetails.ParticipantOS.ANDROID) && (viewModel?.agentParticipantDetails?.os != ParticipantDetails.ParticipantOS.IPAD))) View.VISIBLE else View.GONE
    }

    private fun setupClickListeners() {
        requireView().findViewById<SwitchCompat>(R.id.show_hide_remote_cursor_toggle).setOnCheckedChangeListener { _, isChecked ->
            viewModel?.showRemoteCursor(isChecked)
        }
    }

    private fun setupAdapter(){
        // activity!! throws if the fragment is detached. The list contents are fixed when this
        // runs.
        adapter = ViewRecyclerAdapter(generateAdapterList(), activity!!.application)
        requireView().findViewById<RecyclerView>(R.id.list).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.list).adapter = adapter
        adapter?.setItemSelectedCallback {
            // The quality is stored under "preferred_view_quality" as its stringValue before it is
            // applied.
            saveToPreference(context, "preferred_view_quality", it.stringValue)
            if (activity is StreamActivity) {
                viewModel?.setCurrentQuality(it)
            } else {
                Quality.currentQuality = it
                viewModel?.qualityLiveData?.postValue(
                    Quality.currentQuality
                )
            }
        }
    }

    private fun setUpObserver(){
        // Every quality change redraws all rows, whichever path set it.
        viewModel?.qualityLiveData?.observe(this, Observer<Quality> {
            adapter?.notifyDataSetChanged()
        })

        // A null value unchecks the switch. Setting isChecked to a new state also fires the
        // listener from setupClickListeners, which passes the value back to showRemoteCursor.
        viewModel?.remoteCursorToggle?.observe(this, Observer<Boolean> { value ->
            requireView().findViewById<SwitchCompat>(R.id.show_hide_remote_cursor_toggle).isChecked = value ?: false
        })
    }

    /**
     * The percentages are listed from 100 down to 25. AUTOMATIC is added last, and only for a
     * WINDOWS agent, so other agents get four entries.
     */
    private fun generateAdapterList() : java.util.ArrayList<Quality>{
        val list = java.util.ArrayList<Quality>()
        list.add(Quality.PERCENT_100)
        list.add(Quality.PERCENT_75)
        list.add(Quality.PERCENT_50)
        list.add(Quality.PERCENT_25)
        if(viewModel?.agentParticipantDetails?.os === ParticipantDetails.ParticipantOS.WINDOWS){
            list.add(Quality.AUTOMATIC)
        }
        return list
    }
}
