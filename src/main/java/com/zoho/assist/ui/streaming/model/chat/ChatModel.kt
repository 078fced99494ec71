/*
 * A chat message made of the sender, optional text, a timestamp and a ChatType, which can be
 * passed between components in a Parcel.
 */
package com.zoho.assist.ui.streaming.model.chat

import android.os.Parcel
import android.os.Parcelable

import com.zoho.asissttechnician.model.ParticipantDetails
import com.zoho.base.BaseModel
import kotlinx.parcelize.parcelableCreator

data class ChatModel(
        val sender: ParticipantDetails,
        val message: String?,
        val timeStamp: Long,
        val chatType: ChatType
): BaseModel, Parcelable {

    /**
     * The write order must match createFromParcel: sender fields first, then the message, the
     * timestamp and the chat type as its enum name.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        sender.writeToParcel(parcel, flags)
        parcel.writeString(message)
        parcel.writeLong(timeStamp)
        parcel.writeString(chatType.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChatModel> {
        /**
         * Fields are read back in the order writeToParcel wrote them; valueOf throws if the stored
         * name is null or not a ChatType constant.
         */
        override fun createFromParcel(parcel: Parcel): ChatModel {
            return ChatModel(
                    parcelableCreator<ParticipantDetails>().createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readLong(),
                    ChatType.valueOf(parcel.readString()!!))
        }

        override fun newArray(size: Int): Array<ChatModel?> {
            return arrayOfNulls(size)
        }
    }
}
