/*
 * Renders a Paging load-state footer. `bind` shows a retry button for `LoadState.Error`, a
 * progress bar for `LoadState.Loading` and neither for `NotLoading`. Each error also shows a short
 * toast, and only one toast per holder is kept alive. Retry taps dismiss that toast before running
 * the retry callback.
 */
package com.calvodex.uem.uisdk.search

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import com.calvodex.uem.uisdk.R
import com.calvodex.uem.uisdk.databinding.LoadStateFooterBinding

internal open class LoadStateViewHolder(
    private val binding: LoadStateFooterBinding,
    retry: () -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Holds the last toast so that a new error or a retry can cancel it instead of queuing
     * another.
     */
    private var toast: Toast? = null

    init {
        binding.retryButton.setOnClickListener {
            toast?.cancel()
            retry()
        }
    }

    fun bind(loadState: LoadState) {
        if (loadState is LoadState.Error) {
            // Cancels any earlier toast first, so repeated errors replace the message rather than
            // stacking copies.
            toast?.cancel()
            toast = Toast.makeText(
                binding.root
                    .context, R.string.error_list_load_error,
                Toast.LENGTH_SHORT)
            toast?.show()
        }
        binding.retryButton.isVisible = loadState is LoadState.Error
        binding.progressBar.isVisible = loadState is LoadState.Loading
    }

    companion object {
        /**
         * Creates a new [LoadStateViewHolder].
         */
        fun create(
            parent: ViewGroup,
            retry: () -> Unit,
        ): LoadStateViewHolder {
            val view =
                LayoutInflater.from(
                    parent.context)
                    .inflate(R.layout.load_state_footer, parent, false)
            // `bind` wraps the already inflated view, so the footer layout must contain the retry
            // button and progress bar ids that the binding expects.
            val binding = LoadStateFooterBinding.bind(view)
            return LoadStateViewHolder(binding, retry)
        }
    }
}
