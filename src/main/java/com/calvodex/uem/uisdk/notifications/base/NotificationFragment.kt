/*
 * Hosts a notification list screen that is meant to be subclassed. onCreateView reads three
 * arguments, inflates the layout, wires the adapter and an empty-state observer, and shows the
 * progress layout. Subclasses post items to list, which are copied into the adapter, and set
 * isFilterAllSelected, which restyles the two filter buttons. binding is lateinit and assigned in
 * onCreateView, so the helper methods work only after that has run.
 */
package com.calvodex.uem.uisdk.notifications.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.calvodex.uem.uisdk.R
import com.calvodex.uem.uisdk.databinding.FragmentNotificationBinding
import com.calvodex.uem.uisdk.emptydataobserver.EmptyDataObserver
import com.calvodex.uem.uisdk.notifications.NotificationDataModel

open class NotificationFragment : Fragment() {

    lateinit var binding: FragmentNotificationBinding
    var clickedFromNotificationDrawer = false
    /**
     * Each value posted here replaces the adapter's data in full.
     */
    var list = MutableLiveData(arrayListOf<NotificationDataModel>())
    /**
     * true styles the All filter as selected, and false styles the action-needed filter.
     */
    var isFilterAllSelected = MutableLiveData(true)
    var title = ""
    var message = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        clickedFromNotificationDrawer = arguments?.getBoolean("NotificationClicked", false) ?: false
        title = arguments?.getString("NotificationTitle", "") ?: ""
        message = arguments?.getString("NotificationMessage", "") ?: ""
        binding = FragmentNotificationBinding.inflate(inflater, container, false)
        // The screen starts in the loading state until setProgressbarLayout(false) is called.
        setProgressbarLayout(true)

        val adapter = NotificationBaseRecyclerAdapter(context as Context)
        list.observe(viewLifecycleOwner) { adapter.data = it }
        // The LiveData starts as true, so once the view lifecycle is active the All filter is
        // styled as selected by default.
        isFilterAllSelected.observe(viewLifecycleOwner) { markAllNotificationAs(it!!) }
        binding.notificationRecyclerView.layoutManager = LinearLayoutManager(activity as Context)
        binding.notificationRecyclerView.adapter = adapter
        val observer = EmptyDataObserver(
            binding.emptyLayout.emptyLayout,
            binding.notificationRecyclerView
        )
        // Registering the observer lets it react to the adapter's change notifications, such as
        // the one the data setter sends.
        binding.notificationRecyclerView.adapter!!.registerAdapterDataObserver(observer)

        return binding.root
    }

    /**
     * Swaps colors between the two filter buttons: the selected one gets color_primary for both
     * stroke and text, and the other gets a text_secondary stroke with text_primary text.
     */
    fun markAllNotificationAs(selected: Boolean) {
        if (selected) {
            binding.filterActionNeeded.strokeColor = context?.getColorStateList(R.color.text_secondary)
            binding.filterActionNeeded.setTextColor(context?.getColorStateList(R.color.text_primary))
            binding.filterAll.strokeColor = context?.getColorStateList(R.color.color_primary)
            binding.filterAll.setTextColor(context?.getColorStateList(R.color.color_primary))
        } else {
            binding.filterActionNeeded.strokeColor = context?.getColorStateList(R.color.color_primary)
            binding.filterActionNeeded.setTextColor(context?.getColorStateList(R.color.color_primary))
            binding.filterAll.strokeColor = context?.getColorStateList(R.color.text_secondary)
            binding.filterAll.setTextColor(context?.getColorStateList(R.color.text_primary))
        }
    }

    fun setProgressbarLayout(isProgress: Boolean) {
        binding.emptyLayout.imgEmpty.setPadding(60, 60, 60, 60)
        binding.emptyLayout.progressLayout.visibility = if (isProgress) View.VISIBLE else View.GONE
        binding.emptyLayout.clEmptyLayout.visibility = if (isProgress) View.GONE else View.VISIBLE
    }

    /**
     * A null argument leaves the current topic text or image unchanged, so either one can be
     * updated alone.
     */
    fun setEmptyViewValue(notificationTopic: String? = null, resId: Int? = null) {
        notificationTopic?.let {
            binding.emptyLayout.txtTopic.text = notificationTopic
        }
        resId?.let {
            binding.emptyLayout.imgEmpty.setImageResource(resId)
        }
    }

    /**
     * Animates a scroll to the given position; nothing happens if the list has no layout manager.
     */
    fun setSmoothScroller(position: Int) {
        val smoothScroller: RecyclerView.SmoothScroller = LinearSmoothScroller(context)
        smoothScroller.targetPosition = position
        val layoutManager = binding.notificationRecyclerView.layoutManager
        layoutManager?.startSmoothScroll(smoothScroller)
    }

    override fun onPause() {
        super.onPause()
        // Once the arguments are cleared, a later onCreateView reads the defaults, false and empty
        // strings, while this instance keeps its values in the fields.
        arguments?.clear()
    }

    override fun onResume() {
        super.onResume()
        arguments?.clear()
    }
}
