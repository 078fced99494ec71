/*
 * Shows a bottom sheet that lists selectable options in one of three modes, taking its key, title,
 * mode and optional static options from fragment arguments. onCreateView collects the
 * activity-scoped view model's UI state and re-renders the list through showOptions, which builds
 * a fresh OptionsAdapter each time. In dynamic mode the loading, error and options values come
 * from that state, while the other modes draw only on the parcelable passed in arguments. Tapping
 * an item reports the choice to the view model by mode and then dismisses the sheet, and onStart
 * opens the sheet fully expanded.
 */
package com.calvodex.uem.uisdk.components.search.bottomsheet

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.calvodex.uem.uisdk.R
import com.calvodex.uem.uisdk.components.search.utils.SearchFilter
import com.calvodex.uem.uisdk.components.search.viewmodel.UnifiedSearchViewModel
import kotlinx.coroutines.launch

/**
 * BottomSheet для отображения опций:
 * - поля строки поиска (SEARCH_KEY)
 * - статических фильтров (STATIC_FILTER)
 * - динамических фильтров (DYNAMIC_FILTER)
 */
class FilterBottomSheet : BottomSheetDialogFragment() {

    /**
     * The mode is stored in the arguments by name and turned back into an enum value on each read.
     */
    enum class Mode { SEARCH_KEY, STATIC_FILTER, DYNAMIC_FILTER }

    companion object {
        fun newInstance(
            key: String,
            title: String,
            mode: Mode,
            staticOptions: SearchFilter? = null
        ): FilterBottomSheet {
            // Arguments are held in a Bundle, so the system hands them back when it recreates the
            // sheet.
            return FilterBottomSheet().apply {
                arguments = bundleOf(
                    "key" to key,
                    "title" to title,
                    "mode" to mode.name,
                    "staticOptions" to staticOptions
                )
            }
        }
    }

    /**
     * Scoped to the hosting activity, so choices sent from here land in state that other observers
     * of the same view model see.
     */
    private val viewModel: UnifiedSearchViewModel by activityViewModels()

    /**
     * These getters read the arguments again on every access; nothing is cached.
     */
    private val key: String? get() = arguments?.getString("key")
    private val title: String? get() = arguments?.getString("title")
    /**
     * Yields null when no mode argument exists, and valueOf throws if the stored string names no
     * Mode.
     */
    private val mode: Mode? get() = arguments?.getString("mode")?.let { Mode.valueOf(it) }
    private val staticOptions: SearchFilter? // для STATIC_FILTER и SEARCH_KEY
        get() = arguments?.let { BundleCompat.getParcelable(it, "staticOptions", SearchFilter::class.java) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.bottomsheet_filter, container, false)
        val rv = view.findViewById<RecyclerView>(R.id.recyclerOptions)
        val progressBar = view.findViewById<ProgressBar>(R.id.progressBar)
        val tvError = view.findViewById<TextView>(R.id.tvError)
        val tvTitle = view.findViewById<TextView>(R.id.tvTitle)

        tvTitle.text = title
        rv.layoutManager = LinearLayoutManager(context)

        // Each emitted state runs the mode branch again, so the list may be rebuilt many times
        // while the sheet is open.
        lifecycleScope.launch {
            viewModel.uiState.collect { state ->
                when (mode) {
                    Mode.DYNAMIC_FILTER -> {
                        when {
                            // While loading, only the progress bar changes; any earlier error text
                            // or list stays as it was.
                            state.dynamicLoading -> {
                                progressBar.visibility = View.VISIBLE
                            }

                            // The error branch hides the progress bar but leaves the list and its
                            // adapter in place.
                            state.dynamicError != null -> {
                                tvError.text = state.dynamicError
                                tvError.visibility = View.VISIBLE
                                progressBar.visibility = View.GONE
                            }

                            else -> {
                                // If dynamicOptions is null, the adapter from an earlier emission
                                // keeps showing.
                                state.dynamicOptions?.let { showOptions(rv, it) }
                                progressBar.visibility = View.GONE
                            }
                        }
                    }

                    // These modes ignore the state's contents, yet every emission still rebuilds
                    // the same list from the arguments.
                    Mode.STATIC_FILTER, Mode.SEARCH_KEY, null -> {
                        staticOptions?.let { showOptions(rv, it) }
                    }
                }
            }
        }

        return view
    }

    override fun onStart() {
        super.onStart()
        val bs = dialog                             // BottomSheetDialog
            ?.findViewById<View>(
                com.google.android.material.R.id.design_bottom_sheet
            )

        bs?.let {
            val behavior = BottomSheetBehavior.from(it)
            // Expanded plus skipCollapsed means a downward drag hides the sheet at once, without
            // stopping at a peek height.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
        }
    }

    private fun showOptions(rv: RecyclerView, options: SearchFilter) {
        // A null option list leaves the RecyclerView untouched, with no adapter or its previous
        // one.
        options.options?.let {
            val adapter = OptionsAdapter(
                items = it,
                selected = options.selectedOption,
                onClick = { selected ->
                    when (mode) {
                        Mode.SEARCH_KEY -> viewModel.selectSearchKey(selected)
                        Mode.STATIC_FILTER, Mode.DYNAMIC_FILTER ->
                            viewModel.selectFilter(options, selected, null)
                        // With no mode nothing is reported, but the sheet is still dismissed
                        // below.
                        null -> {}
                    }
                    dismiss()
                }
            )
            rv.adapter = adapter
        }
    }

    /**
     * Адаптер для списка опций фильтра
     */
    class OptionsAdapter(
        private val items: List<Pair<String, String>>,
        private val selected: Pair<String, String>?,
        private val onClick: (Pair<String, String>) -> Unit
    ) : RecyclerView.Adapter<OptionsAdapter.VH>() {

        /**
         * The holder's root is the TextView itself, so the inflated layout must have a TextView as
         * its root.
         */
        inner class VH(val tv: TextView) : RecyclerView.ViewHolder(tv)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val view = LayoutInflater.from(parent.context)
                .inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
            return VH(view)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            val item = items[position]
            holder.tv.text = item.first
            // The display text is compared, ignoring case, with both parts of the selected pair.
            // For example, with selected ("Name", "name_key"), item ("name", "x") is bold because
            // "name" matches "Name". With no selection, both comparisons are against null and
            // fail, so the item stays normal.
            holder.tv.setTypeface(
                null,
                if (item.first.equals(
                        selected?.second,
                        true
                    ) || item.first.equals(selected?.first, true)
                ) Typeface.BOLD else Typeface.NORMAL
            )
            // The whole pair is handed back, not just its display text.
            holder.tv.setOnClickListener { onClick(item) }
        }

        /**
         * The count is fixed by the list given at construction; the adapter is replaced, not
         * updated.
         */
        override fun getItemCount() = items.size
    }
}
