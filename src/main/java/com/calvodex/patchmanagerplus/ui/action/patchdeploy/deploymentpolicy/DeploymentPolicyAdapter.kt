/*
 * A RecyclerView adapter that shows TemplateModel names and highlights the row whose tempID equals
 * templateId. setListValue stores the data as both the shown list and the full list. filter then
 * narrows the shown list by name, always starting from the full list. Row taps go to
 * onTemplateSelected unless areItemsClickable(false) has turned them off.
 */
package com.calvodex.patchmanagerplus.ui.action.patchdeploy.deploymentpolicy

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.calvodex.patchmanagerplus.R
import com.calvodex.uem.module.pmp.datamodel.dcapi.deploymentpolicies.TemplateModel

/**
 * Adapter class to show the list of Templates in the selection screen,
 * filterable by template name
 */
class DeploymentPolicyAdapter(
    private val templateId: String?,
    val onTemplateSelected: (TemplateModel) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * list is the subset now shown. fullList keeps the last value passed to setListValue, so any
     * filter can be undone.
     */
    private var list: List<TemplateModel> = emptyList()
    private var fullList: List<TemplateModel> = emptyList()
    private var areItemsClickable: Boolean = true

    fun setListValue(templateList: List<TemplateModel>) {
        list = templateList
        fullList = templateList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return TemplateItemViewHolder.from(parent)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * A null or empty constraint restores the full list. Otherwise the match is a case-insensitive
     * substring test, so "ab" matches both "Lab Policy" and "ABC".
     */
    fun filter(constraint: String?) {
        list = constraint?.let {
            if (constraint.isEmpty()) {
                fullList
            } else {
                fullList.filter { it.tempName.contains(constraint, true) }
            }
        } ?: fullList
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = list[position]
        (holder as TemplateItemViewHolder).bind(data, templateId?.equals(data.tempID) ?: false)
        holder.itemView.setOnClickListener {
            // The flag is read at tap time, so toggling it works without rebinding.
            if (areItemsClickable)
                onTemplateSelected(data)
        }
    }

    fun areItemsClickable(areClickable: Boolean) {
        areItemsClickable = areClickable
    }

    class TemplateItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var templateName = itemView.findViewById<TextView>(R.id.selectionTV)
        private var selectedIndicator = itemView.findViewById<View>(R.id.selectedIndicator)
        /**
         * Captured from the freshly inflated layout before any bind, so the else branch can
         * restore the unselected look.
         */
        private val defaultTextColors = templateName.textColors
        private val defaultIndicatorVisibility = selectedIndicator.visibility

        fun bind(templateModel: TemplateModel, isSelected: Boolean) {
            // The else branch restores the inflated indicator visibility and text colour, so a
            // recycled view does not keep the selected styling.
            if (isSelected) {
                selectedIndicator.visibility = View.VISIBLE
                templateName.text = templateModel.tempName
                templateName.setTextColor(
                    ResourcesCompat.getColor(
                        templateName.resources,
                        R.color.colorPrimary,
                        null
                    )
                )
            } else {
                selectedIndicator.visibility = defaultIndicatorVisibility
                templateName.text = templateModel.tempName
                templateName.setTextColor(defaultTextColors)
            }
        }

        companion object {
            /**
             * attachToRoot is false because the RecyclerView adds the item view itself.
             */
            fun from(parent: ViewGroup): TemplateItemViewHolder {
                return TemplateItemViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.cell_selection_list, parent, false)
                )
            }
        }
    }
}
