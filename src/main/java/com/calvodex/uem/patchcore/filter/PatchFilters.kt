/*
 * Holds an optional set of patch filter criteria and carries it between Android components as a
 * Parcelable. writeToParcel writes the fields in declaration order, and createFromParcel reads
 * them back in that same order, so the two methods must change together. Enum fields travel as a
 * presence flag followed by the constant's name. The four free-text fields are written directly as
 * nullable strings. lockedOptions travels as a flag, a count and the names. isEmpty lets callers
 * test whether any criterion is set.
 */
package com.calvodex.uem.patchcore.filter

import android.os.Parcel
import android.os.Parcelable
import com.calvodex.uem.framework.filters.OSPlatformType
import com.calvodex.uem.module.pmp.helper.filters.ApprovalStatusDCAPI
import com.calvodex.uem.module.pmp.helper.filters.ApprovalStatusLegacyAPI
import com.calvodex.uem.module.pmp.helper.filters.ConfigStatus
import com.calvodex.uem.module.pmp.helper.filters.ConfigViewType
import com.calvodex.uem.module.pmp.helper.filters.Health
import com.calvodex.uem.module.pmp.helper.filters.PatchStatus
import com.calvodex.uem.module.pmp.helper.filters.Severity

/**
 * Every property is mutable and defaults to null, and null means that criterion is not applied;
 * the constructor parameter order is also the positional order createFromParcel uses to rebuild an
 * instance.
 */
data class PatchFilters(
    var patchStatus: PatchStatus? = null,
    var patchApprovalLegacyAPI: ApprovalStatusLegacyAPI? = null,
    var patchApprovalDCAPI: ApprovalStatusDCAPI? = null,
    var severity: Severity? = null,
    var patchType: String? = null,
    var domain: String? = null,
    var branchOffice: String? = null,
    var customGroupData: String? = null,
    var platform: OSPlatformType? = null,
    var viewType: ConfigViewType? = null,
    var configStatus: ConfigStatus? = null,
    var health: Health? = null,
    var lockedOptions: List<PatchFilterProvider.PatchFilterOptions>? = null,
) : Parcelable {
    /**
     * Checks eleven of the criteria; health and lockedOptions are not consulted, so an instance
     * with only health or lockedOptions set still returns true.
     */
    fun isEmpty(): Boolean {
        return this.platform == null && this.customGroupData == null && this.domain == null && this.branchOffice == null && this.severity == null && this.patchApprovalDCAPI == null && this.patchApprovalLegacyAPI == null && this.patchStatus == null
                && this.viewType == null && this.configStatus == null && this.patchType == null
    }

    override fun describeContents(): Int {
        // Returns 0 because only ints and strings are written, with no file descriptors inside the
        // parcel.
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes a flag of 0 for null or 1 followed by the enum constant's name; the reader tests
        // this flag before deciding whether to read a string, and the same pattern repeats for
        // each enum field below.
        if (this.patchStatus == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(this.patchStatus?.name)
        }
        if (this.patchApprovalLegacyAPI == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(this.patchApprovalLegacyAPI?.name)
        }
        if (this.patchApprovalDCAPI == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(this.patchApprovalDCAPI?.name)
        }
        if (this.severity == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(this.severity?.name)
        }
        // Free-text fields need no flag because Parcel.writeString accepts null and readString
        // returns it, so each takes exactly one slot.
        dest.writeString(this.patchType)
        dest.writeString(this.domain)
        dest.writeString(this.branchOffice)
        dest.writeString(this.customGroupData)
        if (this.platform == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(this.platform?.name)
        }
        if (this.viewType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(this.viewType?.name)
        }
        if (this.configStatus == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(this.configStatus?.name)
        }
        if (this.health == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(this.health?.name)
        }
        // The list is encoded as a flag, its size, then one name per option: null writes just 0,
        // an empty list writes 1 then 0, and a list of two options writes 1, 2 and the two names.
        if (this.lockedOptions == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(lockedOptions!!.size)
            for (option in lockedOptions!!) {
                dest.writeString(option.name)
            }
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Android framework looks up by that
         * name when unparcelling this type.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PatchFilters> =
            object : Parcelable.Creator<PatchFilters> {
                override fun createFromParcel(`in`: Parcel): PatchFilters {
                    val patchStatus: PatchStatus?
                    patchStatus = if (`in`.readInt() == 0) {
                        null
                    } else {
                        // valueOf throws IllegalArgumentException when the name does not match a
                        // constant of the enum, and the !! throws when the string is null, so a
                        // parcel written by a build with different enum constants fails here.
                        PatchStatus.valueOf(`in`.readString()!!)
                    }

                    val patchApprovalLegacyAPI: ApprovalStatusLegacyAPI?
                    patchApprovalLegacyAPI = if (`in`.readInt() == 0) {
                        null
                    } else {
                        com.calvodex.uem.module.pmp.helper.filters.ApprovalStatusLegacyAPI.valueOf(
                            `in`.readString()!!
                        )
                    }

                    val patchApprovalDCAPI: ApprovalStatusDCAPI?
                    patchApprovalDCAPI = if (`in`.readInt() == 0) {
                        null
                    } else {
                        com.calvodex.uem.module.pmp.helper.filters.ApprovalStatusDCAPI.valueOf(
                            `in`.readString()!!
                        )
                    }

                    val severity: Severity?
                    severity = if (`in`.readInt() == 0) {
                        null
                    } else {
                        com.calvodex.uem.module.pmp.helper.filters.Severity.valueOf(
                            `in`.readString()!!
                        )
                    }

                    // Read straight back as nullable strings, in the same position they were
                    // written.
                    val patchType: String?
                    patchType = `in`.readString()

                    val domain: String?
                    domain = `in`.readString()

                    val branchOffice: String?
                    branchOffice = `in`.readString()

                    val customGroupData: String?
                    customGroupData = `in`.readString()

                    val platform: OSPlatformType?
                    platform = if (`in`.readInt() == 0) {
                        null
                    } else {
                        com.calvodex.uem.framework.filters.OSPlatformType.valueOf(
                            `in`.readString()!!
                        )
                    }

                    val viewType: ConfigViewType?
                    viewType = if (`in`.readInt() == 0) {
                        null
                    } else {
                        com.calvodex.uem.module.pmp.helper.filters.ConfigViewType.valueOf(
                            `in`.readString()!!
                        )
                    }
                    val configStatus: ConfigStatus?
                    configStatus = if (`in`.readInt() == 0) {
                        null
                    } else {
                        com.calvodex.uem.module.pmp.helper.filters.ConfigStatus.valueOf(
                            `in`.readString()!!
                        )
                    }

                    val health: Health?
                    health = if (`in`.readInt() == 0) {
                        null
                    } else {
                        com.calvodex.uem.module.pmp.helper.filters.Health.valueOf(
                            `in`.readString()!!
                        )
                    }
                    // Stays null when the flag was 0, which keeps "no list" distinct from an empty
                    // list; when the flag is nonzero, the list is pre-sized to the count that was
                    // written.
                    var lockedOptions: ArrayList<PatchFilterProvider.PatchFilterOptions>? = null
                    if (`in`.readInt() != 0) {
                        val size = `in`.readInt()
                        lockedOptions = ArrayList(size)
                        for (i in 0 until size) {
                            lockedOptions.add(PatchFilterProvider.PatchFilterOptions.valueOf(`in`.readString()!!))
                        }
                    }
                    // Arguments are positional and must match the constructor order, since each
                    // value has the same type as several others and a swap would not fail to
                    // compile.
                    return PatchFilters(
                        patchStatus,
                        patchApprovalLegacyAPI,
                        patchApprovalDCAPI,
                        severity,
                        patchType,
                        domain,
                        branchOffice,
                        customGroupData,
                        platform,
                        viewType,
                        configStatus,
                        health,
                        lockedOptions
                    )
                }

                // Returns a null-filled array of the requested length, which Parcel uses when
                // reading typed arrays of this class.
                override fun newArray(size: Int): Array<PatchFilters?> {
                    return arrayOfNulls(size)
                }
            }

        const val PATCH_TYPE_FILTER_CONSTANT = "latestpatches"
    }
}
