/*
 * A callback for one action's lifecycle: it is started, then completes with a response string or
 * fails with an ErrorModel.
 */
package com.calvodex.patchmanagerplus.ui.action

import com.calvodex.patchmanagerplus.util.action.SupportedAction
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel

interface ActionStatusListener {
    fun onActionInitiated(action: SupportedAction)
    fun onActionSuccess(action: SupportedAction, response: String)
    fun onActionFailed(action: SupportedAction, errorModel: ErrorModel)
}
