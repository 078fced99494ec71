package com.zoho.assist.model.unattendedcomputers

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zoho.base.BaseModel
import kotlinx.parcelize.Parcelize

/** An unattended computer that a session opens; its nick name names it in the session's messages. */
@Parcelize
data class Computer(
    @Expose @SerializedName("nick_name") private val nickName: String? = null
) : Parcelable, BaseModel {
    /**
     * Null when the reply has no nick_name; the field is private, so this getter is its only
     * reader.
     */
    fun getNickName() = nickName
}

/** Body of the request that marks a computer as a favourite. */
data class FavouriteAction(@Expose @SerializedName("resource_id") val id: String) : BaseModel

/** Replies of the unattended-computer requests; no field of them is read. */
class UnattendedComputers : BaseModel
/**
 * These have no body, so parsing a reply into them keeps nothing.
 */
class UnattendedComputersLive : BaseModel
class UnattendedGroups : BaseModel
class ComputersRepresentation : BaseModel
class DeploymentLink : BaseModel
class DummyResponse : BaseModel
class PowerOn : BaseModel

/** Paging of a list reply; no field of it is read. */
class Page : BaseModel
