/*
 * A custom FrameLayout search bar that inflates its own layout, gets a view model from the hosting
 * context, and redraws itself from that view model's UI state. setup must be called first: it
 * configures the view model, starts collecting uiState in the owner's lifecycle scope and attaches
 * the input listeners. Typed text is debounced through one shared job, 800 ms after the last
 * keystroke, before the host listener and the view model are told. render then mirrors the state
 * back into the text field, the search-key title, the filter chips and up to five recent-search
 * chips. Search-key and filter choices are made in bottom sheets shown on the host activity's
 * fragment manager.
 */
package com.calvodex.uem.uisdk.components.search.xml

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat.getColor
import androidx.core.content.res.ResourcesCompat.getDrawable
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import com.google.android.material.chip.Chip
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.CornerFamily
import com.calvodex.uem.uisdk.R
import com.calvodex.uem.uisdk.components.search.bottomsheet.FilterBottomSheet
import com.calvodex.uem.uisdk.components.search.utils.SearchConfig
import com.calvodex.uem.uisdk.components.search.utils.SearchFilter
import com.calvodex.uem.uisdk.components.search.viewmodel.UnifiedSearchViewModel
import com.calvodex.uem.uisdk.databinding.ViewSearchComponentBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class UnifiedSearch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    /**
     * Callbacks the host implements; the view calls onSearchQueryChanged, onFiltersChanged and
     * onSearchClosed itself, and passes the listener into several view model calls.
     */
    interface Listener {
        fun onSearchQueryChanged(key: Pair<String, String>?, query: String)

        fun onFiltersChanged(filters: List<SearchFilter>)

        suspend fun fetchDynamicOptions(
            filterKey: String
        ): Result<List<Pair<String, String>>>

        fun onRecentSearchListChanged(recentSearchList: List<String>)

        fun onSearchClosed()
    }

    /**
     * The only pending debounce job. Each keystroke cancels the previous one, and render checks
     * whether it is active so that text still waiting to be sent is not overwritten.
     */
    private var searchJob: Job? = null
    /**
     * Inflated with this view as parent, so the layout's children belong to this FrameLayout from
     * construction on.
     */
    private val binding: ViewSearchComponentBinding =
        ViewSearchComponentBinding.inflate(
            LayoutInflater.from(context),
            this
        )


    var listener: Listener? = null

    /**
     * The context must be a ViewModelStoreOwner, or the cast throws on first access. Because the
     * provider is keyed by class, every UnifiedSearch in the same owner shares one view model.
     */
    internal val viewModel by lazy {
        ViewModelProvider(context as ViewModelStoreOwner)[UnifiedSearchViewModel::class.java]
    }

    /**
     * Each call launches another state collector and adds another text watcher.
     */
    fun setup(config: SearchConfig, lifecycleOwner: LifecycleOwner) {
        viewModel.setup(config)
        // Collection runs in the owner's lifecycleScope, so it stops when that owner is destroyed.
        lifecycleOwner.lifecycleScope.launch {
            viewModel.uiState.collect { state ->
                render(state)
            }
        }
        setupListeners(config)
    }

    /**
     * Cancelling the job stops a typed query from landing after the reset. With the job inactive,
     * the next render is free to clear the field.
     */
    fun resetSearch() {
        binding.etSearch.hideKeyboard()
        searchJob?.cancel()
        viewModel.resetState()
    }

    private fun setupListeners(config: SearchConfig) = binding.run {

        etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val query = s.toString()
                searchJob?.cancel()
                // The clear button shows only while there is text.
                searchClear.visibility = if (query.isNotEmpty()) VISIBLE else GONE

                // Recent searches are shown only while the field is empty.
                if (query.isNotEmpty()) {
                    recentSearchesTitle.visibility = GONE
                    recentSearchChipGroup.visibility = GONE
                } else {
                    recentSearchesTitle.visibility = VISIBLE
                    recentSearchChipGroup.visibility = VISIBLE

                }

                // This scope is not tied to any lifecycle; only cancelling searchJob stops it. If
                // "a" and then "b" are typed within 800 ms, the job for "a" is cancelled, and only
                // "ab" is sent 800 ms after the last key.
                searchJob = CoroutineScope(Dispatchers.Main).launch {
                    delay(800)
                    // The listener hears about the query, with the key currently selected, before
                    // the view model stores it.
                    listener?.onSearchQueryChanged(viewModel.getCurrentSearchKey(), query)
                    viewModel.updateSearchQuery(query)

                    // Empty queries are never added to recent searches.
                    if (query.isNotEmpty())
                        viewModel.updateRecentSearch(query, listener)
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                //doNothing
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                //doNothing
            }
        })
        // Clearing goes through the text watcher, so the empty query is also debounced and sent.
        searchClear.setOnClickListener {
            etSearch.setText("")
        }
        tvSearchTitle.setOnClickListener {
            // The sheet opens only when search-key options exist. The view's own context must be
            // an AppCompatActivity here, or the cast throws.
            if (config.searchKeys?.options != null) {
                val sheet = FilterBottomSheet.newInstance(
                    "searchKey",
                    "Search By",
                    FilterBottomSheet.Mode.SEARCH_KEY,
                    viewModel.getSearchKeys()
                )
                sheet.show(
                    (context as AppCompatActivity).supportFragmentManager,
                    "searchKeySheet"
                )
            }
        }
        btnBack.setOnClickListener {
            closeSearch(this@UnifiedSearch)
        }
    }

    /**
     * Rebuilds the filter and recent-search chips from scratch on every emitted state.
     */
    internal fun render(state: UnifiedSearchViewModel.UiState): Unit = binding.run {

        // Text is pushed into the field only when it differs from the state. Setting it again
        // fires afterTextChanged, which schedules another debounced update, so an unconditional
        // setText would feed each render back into the next one.
        // While typed text is still waiting on the debounce the state lags behind the field, so
        // the field is left as it is.
        if (searchJob?.isActive != true && state.query.isNotEmpty() && etSearch.text.toString() != state.query) {
            etSearch.setText(state.query)
            etSearch.setSelection(etSearch.text?.length ?: 0)
        } else if (searchJob?.isActive != true && state.query.isEmpty() && etSearch.text.toString().isNotEmpty()) {
            etSearch.setText("")
        }

        // The title shows the first value of the selected key, and is hidden when there are no key
        // options.
        if (!state.searchKeys?.options.isNullOrEmpty()) {
            tvSearchTitle.visibility = View.VISIBLE
            tvSearchTitle.text = state.searchKeys?.selectedOption?.first
        } else {
            tvSearchTitle.visibility = View.GONE
        }

        // Fires on every render where some filter is selected, not only when the selection
        // changes.
        if (state.selectedFilter.isNotEmpty()) {
            listener?.onFiltersChanged(state.selectedFilter)
        }
        //render filters
        chipGroupFilters.removeAllViews()

        state.filter.forEach { filter ->
            val chip = Chip(context)
            val selected = filter.selectedOption

            // Label rule: the selected option's first value, or its second when the first is
            // empty, or else the filter title. A selection ("", "open") shows "open"; no selection
            // shows the title.
            chip.text = selected?.let { selectedOption ->
                selectedOption.first.ifEmpty {
                    selectedOption.second
                }
            } ?: run {
                filter.title
            }
            if (selected != null) {
                chip.setTextColor(
                    ContextCompat.getColor(
                        chip.context,
                        R.color.new_filter_chiptxt_color
                    )
                )
            } else {
                chip.setTextColor(ContextCompat.getColor(chip.context, R.color.text_primary))
            }
            chip.isCloseIconVisible = true
            // The close icon does double duty: a clear icon when an option is selected, a
            // drop-down arrow otherwise.
            chip.closeIcon = if (selected != null) {
                getDrawable(
                    chip.resources,
                    R.drawable.ic_close,
                    null
                )
            } else {
                getDrawable(chip.resources, R.drawable.arrow_drop_down, null)
            }
            chip.setCloseIconTintResource(if (selected != null) R.color.new_filter_chiptxt_color else R.color.text_primary)
            // On a selected chip this passes the current selection to selectFilter. On an
            // unselected chip it acts like tapping the chip.
            chip.setOnCloseIconClickListener {
                if (selected != null) {
                    viewModel.selectFilter(filter, selected, listener)
                } else {
                    chip.performClick()
                }
            }
            chip.setOnClickListener {
                // Filters that carry their own options open a static sheet with the filter. The
                // activity is found with a safe cast, so no sheet appears if none is found.
                if (filter.options != null) {
                    val sheet = FilterBottomSheet.newInstance(
                        filter.key,
                        filter.title,
                        FilterBottomSheet.Mode.STATIC_FILTER,
                        filter
                    )
                    (chip.context.getContext() as? AppCompatActivity)?.let { activity ->
                        sheet.show(activity.supportFragmentManager, "filterSheet")
                    }
                } else {
                    // Filters without options open an empty dynamic sheet, and loading is
                    // requested right after it is shown.
                    val sheet = FilterBottomSheet.newInstance(
                        filter.key,
                        filter.title,
                        FilterBottomSheet.Mode.DYNAMIC_FILTER
                    )
                    (chip.context.getContext() as? AppCompatActivity)?.let { activity ->
                        sheet.show(activity.supportFragmentManager, "filterSheet")
                    }
                    //Request dynamic option loading now!
                    viewModel.requestDynamicFilter(
                        filter,
                        listener
                    )
                }
            }
            // Corner size is given in pixels.
            val shapeAppearanceModel = ShapeAppearanceModel.builder()
                .setAllCorners(CornerFamily.ROUNDED, 24f)
                .build()

            chip.shapeAppearanceModel = shapeAppearanceModel
            chip.chipBackgroundColor = ColorStateList.valueOf(
                if (selected != null) ContextCompat.getColor(context,R.color.new_filter_chip_bg) else ContextCompat.getColor(context,R.color.app_background_default)
            )
            chip.chipStrokeWidth = 1f
            chip.chipStrokeColor = ColorStateList.valueOf(
                if (selected != null) getColor(resources, R.color.blue_500, null) else getColor(resources,R.color.text_primary, null)
            )
            binding.chipGroupFilters.addView(chip)
        }

        // Only the first five entries of the list are shown.
        if (state.recentSearchList.isNotEmpty()) {
            // The title is only shown here, never hidden; the text watcher hides it while text is
            // present.
            if(state.query.isEmpty())
            binding.recentSearchesTitle.visibility = View.VISIBLE
            binding.recentSearchChipGroup.removeAllViews()
            val trimmedRecentSearchList = state.recentSearchList.take(5)
            trimmedRecentSearchList.forEach { recentSearchString ->
                val chip = Chip(context)
                chip.text = recentSearchString
                // Mirroring the chip puts the recent-search icon on the other side of the text.
                chip.layoutDirection = LAYOUT_DIRECTION_RTL
                chip.closeIcon =
                    getDrawable(chip.resources, R.drawable.ic_recent_search, null)
                chip.isCloseIconVisible = true
                // setText fires the text watcher, which also sends this query after the debounce.
                // So the host hears it twice: right away here, with the key captured at this
                // render, and again 800 ms later.
                chip.setOnClickListener {
                    binding.etSearch.setText(recentSearchString)
                    binding.etSearch.setSelection(recentSearchString.length)
                    listener?.onSearchQueryChanged(
                        state.searchKeys?.selectedOption,
                        recentSearchString
                    )
                }
                chip.chipBackgroundColor = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.app_background_default))
                chip.chipStrokeWidth = 1f
                chip.chipStrokeColor = ColorStateList.valueOf(getColor(resources,R.color.text_primary, null))
                binding.recentSearchChipGroup.addView(chip)
            }
        } else {
            binding.recentSearchesTitle.visibility = View.GONE

            binding.recentSearchChipGroup.removeAllViews()
        }
    }

    fun closeSearch(view: View) {
        listener?.onSearchClosed()
        binding.etSearch.hideKeyboard()
    }

    /**
     * Unwraps ContextWrapper layers until an Activity is reached, and returns null if the chain
     * ends without one.
     */
    fun Context.getContext(): Activity? {
        var context: Context = this
        while (context !is Activity && context is ContextWrapper) {
            context = context.baseContext
        }
        return context as? Activity
    }

    fun EditText.showKeyboard() {
        // Posting defers the call to the view's message queue, once the view can hand over a
        // window for input.
        post {
            val imm =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    fun EditText.hideKeyboard() {
        // Posted like showKeyboard, so the window token is read when the message runs.
        post {
            val imm =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(windowToken, 0)
        }
    }

    /**
     * Focus is requested first so the soft input opens for this field.
     */
    fun focusAttentionToSearch() {
        binding.etSearch.requestFocus()
        binding.etSearch.showKeyboard()
    }
}
