/*
 * Describes one action: its name, the UI strings for its dialog, buttons and result messages, the
 * endpoint and Api used to run it, and opt-in flags.
 */
package com.calvodex.uem.framework.coreactions

import com.calvodex.uem.framework.network.Api

import dev.icerock.moko.resources.StringResource

interface ActionsInterface {
    var actionName: String
    var actionDisplayName: StringResource
    var actionDialogMsg: StringResource
    var actionSuccessMsg: StringResource
    var actionFailureMsg: StringResource
    /**
     * Declared val, so callers can read the id through this interface but not reassign it.
     */
    val actionItemId: Int
    var actionEndpoint: String
    var actionAPI: Api
    var operationType: Int
    /**
     * These three flags default to false, so an implementation overrides one only to enable it.
     */
    val isActionCritical: Boolean get() = false
    val isAdditionalAuthRequired: Boolean get() = false
    var dialogNegativeBtn: StringResource
    var dialogPositiveBtn: StringResource
    val canShowRatingForAction: Boolean get() = false
    var persistenceKeyToShowRatingOnce: String
}
