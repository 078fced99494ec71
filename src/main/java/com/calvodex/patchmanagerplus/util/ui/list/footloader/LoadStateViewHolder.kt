/*
 * Footer row for a paged list that shows a spinner while more items load, and a retry button plus
 * a short toast on a load error. create inflates the row, and bind is called with each new
 * LoadState.
 */
package com.calvodex.patchmanagerplus.util.ui.list.footloader

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import com.calvodex.patchmanagerplus.R
import com.calvodex.patchmanagerplus.databinding.LoadStateFooterBinding

class LoadStateViewHolder(
    private val binding: LoadStateFooterBinding,
    retry: () -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.retryButton.setOnClickListener {
            // Dismisses any error toast still showing before the retry call starts a new load.
            toast?.cancel()
            retry.invoke()
        }
    }
    /**
     * Holds the last error toast so that a repeated error or a retry cancels it instead of
     * stacking toasts.
     */
    private var toast: Toast? = null
    fun bind(loadState: LoadState) {
        val isError=loadState is LoadState.Error
        if (isError) {
            toast?.cancel()
            toast=Toast.makeText(binding.root.context,R.string.patch_list_error_unable_to_fetch, Toast.LENGTH_SHORT)
            toast?.show()
        }
        binding.retryButton.isVisible = isError
        binding.progressBar.isVisible =loadState is LoadState.Loading
    }

    companion object {
        fun create(parent: ViewGroup, retry: () -> Unit) =
            LoadStateViewHolder(
                LoadStateFooterBinding.bind(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.load_state_footer, parent, false)
                ),
                retry
            )
    }
}
