/*
 * Builds NavDirections for the four actions that lead away from the patch config screen. One
 * action carries no arguments, and the other three pack their parameters into a Bundle under fixed
 * keys. Callers reach them only through the companion factory functions, because the class
 * constructor and the argument-carrying action classes are private. Each arguments getter builds a
 * fresh Bundle on every read. It picks putParcelable or putSerializable by checking at run time
 * which interface the declared parameter type implements. The receiving screen must read the same
 * key names with the matching getter.
 */
package com.calvodex.uem.patchcore.config

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.calvodex.uem.module.pmp.helper.filters.APDStatus
import com.calvodex.uem.patchcore.R
import com.calvodex.uem.patchcore.filter.PatchFilterProvider
import com.calvodex.uem.patchcore.filter.PatchFilters
import java.io.Serializable

class ConfigFragmentDirections private constructor() {
    /**
     * Carries a task's id, name and status to the APD details destination.
     */
    private data class ActionPatchConfigToApdDetails(
        val taskId: String,
        val taskName: String,
        val taskStatus: APDStatus) : NavDirections {
        /**
         * actionId is fixed per class, so the destination comes from the class chosen, not from
         * the arguments.
         */
        override val actionId: Int = R.id.action_patchConfig_to_apdDetails

        /**
         * taskId and taskName go in as strings, and taskStatus follows the interface check below.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
                result.putString("taskId", this.taskId)
                result.putString("taskName", this.taskName)
                // Parcelable is tested before Serializable, so a type implementing both is stored
                // with putParcelable.
                if (Parcelable::class.java.isAssignableFrom(APDStatus::class.java)) {
                    result.putParcelable("taskStatus", this.taskStatus as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(APDStatus::class.java)) {
                    result.putSerializable("taskStatus", this.taskStatus as Serializable)
                } else {
                    // This throw happens only when arguments is read, not when the action is
                    // created, so a type that implements neither interface fails at navigation
                    // time.
                    throw UnsupportedOperationException(APDStatus::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
        }
    }

    /**
     * Sends the filter option provider and the current filter to the filter destination, storing
     * each with whichever of the two interfaces its class implements.
     */
    private data class ActionPatchConfigToFilterFragment(
        val patchFilterOption: PatchFilterProvider,
        val patchFilter: PatchFilters) : NavDirections {
        override val actionId: Int = R.id.action_patchConfig_to_filterFragment

        override val arguments: Bundle get() {
            val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(PatchFilterProvider::class.java)) {
                    result.putParcelable("patchFilterOption", this.patchFilterOption as
                            Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PatchFilterProvider::class.java)) {
                    result.putSerializable("patchFilterOption", this.patchFilterOption as
                            Serializable)
                } else {
                    throw UnsupportedOperationException(PatchFilterProvider::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The second parameter is checked on its own, so the two values may end up stored
                // with different putters.
                if (Parcelable::class.java.isAssignableFrom(PatchFilters::class.java)) {
                    result.putParcelable("patchFilter", this.patchFilter as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PatchFilters::class.java)) {
                    result.putSerializable("patchFilter", this.patchFilter as Serializable)
                } else {
                    throw UnsupportedOperationException(PatchFilters::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
        }
    }

    /**
     * Same parameters, keys and storing rules as ActionPatchConfigToFilterFragment; only the
     * action id differs, and it points to the tablet filter destination.
     */
    private data class ActionPatchConfigToTabletFilterFragment(
        val patchFilterOption: PatchFilterProvider,
        val patchFilter: PatchFilters) : NavDirections {
        override val actionId: Int = R.id.action_patchConfig_to_tabletFilterFragment

        override val arguments: Bundle get() {
            val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(PatchFilterProvider::class.java)) {
                    result.putParcelable("patchFilterOption", this.patchFilterOption as
                            Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PatchFilterProvider::class.java)) {
                    result.putSerializable("patchFilterOption", this.patchFilterOption as
                            Serializable)
                } else {
                    throw UnsupportedOperationException(PatchFilterProvider::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (Parcelable::class.java.isAssignableFrom(PatchFilters::class.java)) {
                    result.putParcelable("patchFilter", this.patchFilter as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PatchFilters::class.java)) {
                    result.putSerializable("patchFilter", this.patchFilter as Serializable)
                } else {
                    throw UnsupportedOperationException(PatchFilters::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
        }
    }

    companion object {
        /**
         * Needs no arguments, so the stock ActionOnlyNavDirections is enough and yields an empty
         * arguments Bundle.
         */
        fun actionPatchConfigToConfigDetails(): NavDirections =
            ActionOnlyNavDirections(R.id.action_patchConfig_to_configDetails)

        fun actionPatchConfigToApdDetails(
            taskId: String,
            taskName: String,
            taskStatus: APDStatus
        ): NavDirections = ActionPatchConfigToApdDetails(taskId, taskName, taskStatus)

        /**
         * Both filter factories take the same inputs, and the caller's choice between them decides
         * the destination.
         */
        fun actionPatchConfigToFilterFragment(
            patchFilterOption: PatchFilterProvider,
            patchFilter: PatchFilters
        ): NavDirections = ActionPatchConfigToFilterFragment(patchFilterOption, patchFilter)

        fun actionPatchConfigToTabletFilterFragment(
            patchFilterOption: PatchFilterProvider,
            patchFilter: PatchFilters
        ): NavDirections = ActionPatchConfigToTabletFilterFragment(patchFilterOption,
                patchFilter)
    }
}
