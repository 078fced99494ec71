package com.calvodex.uem.uisdk.search

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.calvodex.uem.uisdk.R
import com.calvodex.uem.uisdk.adapter.CommonBaseAdapter
import com.calvodex.uem.uisdk.databinding.CommonFilterSheetLayoutBinding
import com.calvodex.uem.uisdk.dto.ListItemDetails
import com.calvodex.uem.uisdk.emptydataobserver.EmptyDataObserver

internal class FilterBottomSheetFragment(
    private val title: String? = null,
    private val additionalView: View? = null,
    private val list: List<ListItemDetails>? = null,
    private val emptyView: Boolean = false,
    private var onClicked: ((Int) -> Unit)? = null
) : BottomSheetDialogFragment() {

    /**
     * Assigned in `onCreateView`, so touching it earlier throws
     * `UninitializedPropertyAccessException`.
     */
    lateinit var binding: CommonFilterSheetLayoutBinding
    lateinit var emptyDataObserver: EmptyDataObserver
    var emptyImageResId: Int? = null
    var emptyViewDescription: String? = null
    private lateinit var recyclerAdapter: CommonBaseAdapter<ListItemDetails, FilterItemViewHolder>

    /**
     * Set it to false to keep the sheet open after a row is tapped.
     */
    var dismissNeeded = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet the system recreates has lost its title, list, view and click callback, which
        // a Bundle can't hold, so it is closed rather than shown empty.
        if (savedInstanceState != null) dismiss()
    }

    override fun getTheme(): Int {
        return R.style.NoBackgroundDialogTheme
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // `setupAdapter` must run before `displayView` and `applyData`, because both read the
        // lateinit `recyclerAdapter`.
        binding = CommonFilterSheetLayoutBinding.inflate(layoutInflater, container, false)
        binding.root.setBackgroundResource(R.drawable.rounded_corner)
        binding.actionsTitleTv.text = title
        setupAdapter()
        displayView()
        applyData(list)

        emptyDataObserver = EmptyDataObserver(
            binding.emptyView.emptyLayout,
            binding.recyclerView,
            binding.actionsTitleTv,
            false
        )
        recyclerAdapter.registerAdapterDataObserver(emptyDataObserver)
        // With an additional view, the list is hidden but still populated. The supplied view is
        // shown in its place.
        if (additionalView != null) {
            binding.recyclerView.visibility = View.GONE
            binding.additionalView.visibility = View.VISIBLE
            try {
                // `addView` throws if the view already has a parent, for example when this view is
                // created a second time. The exception is logged rather than crashing the sheet.
                binding.additionalView.addView(additionalView)
            } catch (exception: Exception) {
                Log.e("exception in additional view", exception.toString())
            }
        }
        setEmptyViewValue()
        // The default empty layout stays available only when the constructor's `emptyView` flag is
        // true.
        if (!emptyView) hideDefaultEmptyView()
        return binding.root
    }

    /**
     * Can be called again after the view exists to replace the rows. Passing null submits null to
     * the adapter's `differ`.
     */
    fun applyData(newList: List<ListItemDetails>? = null) {
        recyclerAdapter.differ.submitList(newList)
    }

    private fun setupAdapter() {
        recyclerAdapter =
            CommonBaseAdapter(
                { parent, _ ->
                    FilterItemViewHolder.inflate(parent)
                },
                { viewHolder, _, item ->
                    viewHolder.bind(item)
                    // Each bind replaces the row's click listener, so a recycled holder never
                    // keeps an older action.
                    viewHolder.setAction { position ->
                        onClicked?.invoke(position)
                        if (dismissNeeded) {
                            dismiss()
                        }
                    }
                },
                FilterItemViewHolder.differCallback
            )
    }

    private fun displayView() {
        binding.recyclerView.adapter = recyclerAdapter
    }

    fun hideDefaultEmptyView() {
        binding.apply {
            emptyView.emptyLayout.visibility = View.GONE
            emptyView.clEmptyLayout.visibility = View.GONE
        }
    }

    private fun setEmptyViewValue() {
        emptyImageResId?.let { binding.emptyView.imgEmpty.setImageResource(it) }
        emptyViewDescription?.let { binding.emptyView.txtTopic.text = it }
    }

    companion object {
        /**
         * Key of the boolean in an item's `extrasBundle` that `FilterItemViewHolder` reads to show
         * the selected mark.
         */
        const val selectedFilterBundleKey = "FilterSelectedBundle"
    }
}
