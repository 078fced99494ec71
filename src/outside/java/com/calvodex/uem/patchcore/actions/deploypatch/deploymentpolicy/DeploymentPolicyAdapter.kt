/*
 * Lists deployment policy templates for selection, marking the row whose tempID equals the
 * templateId given at construction with an indicator and the primary colour. setListValue stores
 * both the shown list and the full list, and filter rebuilds the shown list from the full list by
 * name. While clicks are enabled, a tap on a row passes its TemplateModel to onTemplateSelected.
 * The view holder keeps the layout's own text colours and indicator visibility so unselected rows
 * can be put back to them.
 */
package com.calvodex.uem.patchcore.actions.deploypatch.deploymentpolicy

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.calvodex.uem.module.pmp.datamodel.dcapi.deploymentpolicies.TemplateModel
import com.calvodex.uem.patchcore.R

class DeploymentPolicyAdapter(
    private val templateId: String?,
    val onTemplateSelected: (TemplateModel) -> Unit
) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * list is what the RecyclerView shows; fullList keeps the last set templates so every filter
     * starts from all of them.
     */
    private var list: List<TemplateModel> = emptyList()

    private var fullList: List<TemplateModel> = emptyList()

    private var areItemsClickable = true

    fun setListValue(templateList: List<TemplateModel>) {
        list = templateList
        fullList = templateList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return TemplateItemViewHolder.from(parent)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    // A null or empty query shows the full list again
    fun filter(query: String?) {
        // Matching ignores case and looks anywhere in tempName, and each call filters fullList
        // afresh, so a new query does not narrow earlier results. Example: "pat" keeps "Weekly
        // Patch" but drops "Drivers".
        list = query?.let {
            if (it.isEmpty()) fullList
            else fullList.filter { templateModel -> templateModel.tempName.contains(it, true) }
        } ?: fullList
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Positions index the filtered list; the selection check compares the shown template's
        // tempID, and a null templateId marks no row as selected.
        val templateModel = list[position]
        (holder as TemplateItemViewHolder).bind(
            templateModel,
            templateId != null && templateId == templateModel.tempID
        )
        holder.itemView.setOnClickListener {
            // The flag is read when the row is tapped, so areItemsClickable affects rows already
            // bound without rebinding them.
            if (areItemsClickable) {
                onTemplateSelected(templateModel)
            }
        }
    }

    fun areItemsClickable(clickable: Boolean) {
        this.areItemsClickable = clickable
    }

    class TemplateItemViewHolder(itemView: View) : ViewHolder(itemView) {
        private var templateName = itemView.findViewById<TextView>(R.id.selectionTV)
        private var selectedIndicator = itemView.findViewById<View>(R.id.selectedIndicator)
        /**
         * Read once from the freshly inflated layout, before any bind recolours the text, so
         * unselected rows on a recycled holder get the original colours back.
         */
        private val defaultTextColors = templateName.textColors
        private val defaultIndicatorVisibility = selectedIndicator.visibility


        fun bind(templateModel: TemplateModel, isSelected: Boolean) {
            // Only the selected template shows the indicator and the primary colour. Other rows
            // get their name set and the layout's default indicator and colour.
            if (isSelected) {
                selectedIndicator.visibility = View.VISIBLE
                templateName.text = templateModel.tempName
                templateName.setTextColor(
                    ResourcesCompat.getColor(
                        templateName.resources,
                        com.calvodex.uem.uisdk.R.color.color_primary,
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
            fun from(parent: ViewGroup): TemplateItemViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val view = layoutInflater
                    .inflate(R.layout.cell_selection_list, parent, false)
                // attachToRoot is false because RecyclerView attaches the row itself.
                return TemplateItemViewHolder(view)
            }
        }
    }
}
