/*
 * Holds the fields of one scheduled session and lets it pass between Android components as a
 * Parcelable. writeToParcel writes all twelve fields in constructor order, and CREATOR reads them
 * back in that same order to rebuild the object.
 */
package com.zoho.assist.model.sessionhistory

import android.os.Parcel
import android.os.Parcelable
import com.zoho.base.BaseModel

data class ScheduleSession(
    val mode:String,
    val identity:String?,
    val schedule_id:String?,
    val title:String,
    val notes:String,
    val customer_email:String,
    val schedule_time:Long,
    val utc_offset:String,
    val time_zone:String,
    val reminder:Long,
    val department_id:String?,
    val sessionStatus:String?=null,
):BaseModel,Parcelable {

    /**
     * The write order here is the parcel format. Adding, removing or reordering a field needs the
     * same change in createFromParcel, or later values land in the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mode)
        parcel.writeString(identity)
        parcel.writeString(schedule_id)
        parcel.writeString(title)
        parcel.writeString(notes)
        parcel.writeString(customer_email)
        parcel.writeLong(schedule_time)
        parcel.writeString(utc_offset)
        parcel.writeString(time_zone)
        parcel.writeLong(reminder)
        parcel.writeString(department_id)
        parcel.writeString(sessionStatus)
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ScheduleSession> {
        override fun createFromParcel(parcel: Parcel): ScheduleSession {
            // The non-null fields are read with !!, so a null in those slots throws
            // NullPointerException. Only identity, schedule_id, department_id and sessionStatus
            // may come back null.
            return ScheduleSession(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ScheduleSession?> {
            return arrayOfNulls(size)
        }
    }


}
