/*
 * Holds one parsed group-management entry. Member types stay DEFAULT when the matching member name
 * is empty. overwrite is parsed for every entry but is displayed only for ADD actions.
 */
package com.calvodex.desktopcentral.configurations.viewconfigurations.model.detail.windows

import com.calvodex.desktopcentral.configurations.viewconfigurations.constants.ConfigDetailEnums
import java.io.Serializable

class GroupModel(var action: ConfigDetailEnums.GroupMgmtAction= ConfigDetailEnums.GroupMgmtAction.DEFAULT,
                 var groupName: String="",
                 var description: String="",
                 var addMemberType: ConfigDetailEnums.GroupMgmtMemberType= ConfigDetailEnums.GroupMgmtMemberType.DEFAULT,
                 var addMemberName: String="",
                 var removeMemberType : ConfigDetailEnums.GroupMgmtMemberType= ConfigDetailEnums.GroupMgmtMemberType.DEFAULT,
                 var removeMemberName : String="",
                 var overwrite: Boolean = false):Serializable
