/*
 * Holds an optional set of patch-list filter criteria, where a null field means that criterion is
 * unset, and carries it through Android Parcels. writeToParcel and Creator.createFromParcel must
 * handle the fields in the same order: four enums, then three strings, then three enums. If either
 * side adds, drops or reorders a field without the other, every later read is misaligned. CREATOR
 * in the companion exposes the creator.
 */
package com.calvodex.patchmanagerplus.ui.filter.patch

import android.os.Parcel
import android.os.Parcelable
import com.calvodex.uem.framework.filters.OSPlatformType
import com.calvodex.uem.module.pmp.helper.filters.ApprovalStatusDCAPI
import com.calvodex.uem.module.pmp.helper.filters.ApprovalStatusLegacyAPI
import com.calvodex.uem.module.pmp.helper.filters.ConfigStatus
import com.calvodex.uem.module.pmp.helper.filters.ConfigViewType
import com.calvodex.uem.module.pmp.helper.filters.PatchStatus
import com.calvodex.uem.module.pmp.helper.filters.Severity

/**
 * Because this is a data class, equals, hashCode and copy cover all ten constructor properties.
 * Two filters with the same values therefore compare equal.
 */
data class PatchFilters(
    var patchStatus: PatchStatus? = null,
    var patchApprovalLegacyAPI: ApprovalStatusLegacyAPI? = null,
    var patchApprovalDCAPI: ApprovalStatusDCAPI? = null,
    var severity: Severity? = null,
    var domain: String? = null,
    var branchOffice: String? = null,
    var customGroupData: String? = null,
    var platform: OSPlatformType? = null,
    var viewType: ConfigViewType? = null,
    var configStatus: ConfigStatus? = null
): Parcelable {

    /**
     * Returns true only when every one of the ten fields is null. An empty string in domain still
     * counts as a set filter.
     */
    fun isEmpty(): Boolean {
        return platform == null && customGroupData == null && domain == null && branchOffice == null && severity == null &&
                patchApprovalDCAPI == null && patchApprovalLegacyAPI == null && patchStatus == null && viewType == null &&
                configStatus == null
    }

    // Each nullable enum is written as a presence flag followed by its name.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        patchStatus.let { if (it == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeString(it.name)
        } }
        patchApprovalLegacyAPI.let { if (it == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeString(it.name)
        } }
        patchApprovalDCAPI.let { if (it == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeString(it.name)
        } }
        severity.let { if (it == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeString(it.name)
        } }
        // The strings are written directly because writeString can carry null itself, so they need
        // no presence flag. The reader must take them at this same position.
        dest.writeString(domain)
        dest.writeString(branchOffice)
        dest.writeString(customGroupData)
        platform.let { if (it == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeString(it.name)
        } }
        viewType.let { if (it == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeString(it.name)
        } }
        configStatus.let { if (it == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeString(it.name)
        } }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<PatchFilters> {
        /**
         * Reads the fields back in write order. If the flag is 1, valueOf throws
         * IllegalArgumentException when the stored name matches no constant of that enum.
         */
        override fun createFromParcel(parcel: Parcel): PatchFilters {
            return PatchFilters(
                if (parcel.readInt() == 0) null else PatchStatus.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else ApprovalStatusLegacyAPI.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else ApprovalStatusDCAPI.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else Severity.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else OSPlatformType.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else ConfigViewType.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else ConfigStatus.valueOf(parcel.readString()!!),
            )
        }

        /**
         * Returns an array of the given size with every slot null, for Parcel to fill.
         */
        override fun newArray(size: Int): Array<PatchFilters?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PatchFilters> = Creator()
    }
}
