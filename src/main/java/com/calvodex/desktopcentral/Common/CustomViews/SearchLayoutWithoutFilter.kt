package com.calvodex.desktopcentral.Common.CustomViews

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import butterknife.BindView
import com.calvodex.patchmanagerplus.R

/**
 * The search row above a list (layout search_layout_without_filter, bound with ButterKnife): the
 * term searched for goes into the list's query parameters under the screen's key, an empty term
 * takes the key out, and the screen fetches its list again.
 */
open class SearchLayoutWithoutFilter {
    @BindView(R.id.search_field)
    @JvmField
    var searchField: EditText? = null

    /** Told when a search has changed the query parameters. */
    fun interface OnSearchListener {
        fun onSearch()
    }

    /** With [updateState] the field shows the term that [params] already hold. */
    @JvmOverloads
    fun setSearchView(params: HashMap<String, String>, searchKey: String, onSearchViewFilterApplied: OnSearchListener,
                      updateState: Boolean = false) {
        // Before binding there is no field, and nothing is wired.
        val field = searchField ?: return
        if (updateState) field.setText(params[searchKey].orEmpty())
        field.setOnEditorActionListener { view, actionId, _ ->
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return@setOnEditorActionListener false
            search(params, searchKey, view.text.toString(), onSearchViewFilterApplied)
            true
        }
    }

    protected fun search(params: HashMap<String, String>, searchKey: String, term: String, listener: OnSearchListener) {
        // A blank term takes the key out. Any other term is stored trimmed, so "  win " becomes
        // "win".
        if (term.isBlank()) params.remove(searchKey) else params[searchKey] = term.trim()
        // The listener is told even when params did not change.
        listener.onSearch()
    }
}
