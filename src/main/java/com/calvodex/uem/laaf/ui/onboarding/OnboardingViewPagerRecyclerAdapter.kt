/*
 * Supplies onboarding pages to a RecyclerView, drawing each item's icon, optional title and
 * content into an inflated OnboardItemBinding. onBindViewHolder hands the adapter's stored context
 * and the item at that position to the holder. The holder loads the drawable from resources and
 * switches the layout between titled and title-less pages.
 */
package com.calvodex.uem.laaf.ui.onboarding

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.calvodex.uem.laaf.databinding.OnboardItemBinding
import com.calvodex.uem.laaf.ui.onboarding.model.OnboardingItem
import com.calvodex.uem.uisdk.R

class OnboardingViewPagerRecyclerAdapter(
    private val context: Context,
    private val list: List<OnboardingItem>
) :
    RecyclerView.Adapter<OnboardingViewPagerRecyclerAdapter.ViewPagerViewHolder>() {


    class ViewPagerViewHolder(private val binding: OnboardItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindItem(context: Context, item: OnboardingItem) {
            // item.icon is used as a drawable resource id, and the null theme means theme
            // attributes inside the drawable are not resolved.
            binding.imgOB.setImageDrawable(
                ResourcesCompat.getDrawable(
                    context.resources,
                    item.icon,
                    null
                )
            )

            item.title?.let {
                // Visibility is set to VISIBLE here and hidden again in the title-less branch
                // below, so a recycled holder never keeps a previous page's title.
                binding.onboardingTitle.visibility = View.VISIBLE
                binding.onboardingTitle.text = it
                binding.onboardingContent.text = item.content
            } ?: run {
                binding.onboardingTitle.visibility = View.GONE
                // Without a title, push the content down to take the title's place
                val existingParms = binding.onboardingContent.layoutParams as MarginLayoutParams
                // The margin comes from the UI SDK's dimen resources and is converted to whole
                // pixels.
                existingParms.topMargin =
                    context.resources.getDimensionPixelSize(R.dimen.spacing_extra_large)
                binding.onboardingContent.layoutParams = existingParms
                binding.onboardingContent.text = item.content

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewPagerViewHolder {
        // attachToRoot is false because the RecyclerView attaches the item view itself, and parent
        // is still passed so that the layout params are resolved.
        return ViewPagerViewHolder(
            OnboardItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: ViewPagerViewHolder, position: Int) {
        // position is in the range 0 until list.size, as reported by getItemCount.
        holder.bindItem(context, list[position])
    }
}
