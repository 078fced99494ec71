package com.calvodex.uem.uisdk.search

import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * Footer of a paged list: a progress bar while the next page loads and a retry button after an
 * error.
 */
class CommonListLoadAdapter(private val retry: () -> Unit) : LoadStateAdapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): RecyclerView.ViewHolder {
        // Every footer calls the same retry function given to this adapter.
        return LoadStateViewHolder.create(parent, retry)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, loadState: LoadState) {
        (holder as LoadStateViewHolder).bind(loadState)
    }
}
