package com.calvodex.uem.framework.actions

import com.calvodex.uem.framework.coreactions.ActionsInterface
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel

/**
 * Callback interface for user interactions during the lifecycle of an action.
 *
 * This interface provides a bridge between the UI (where the action originates)
 * and the backend execution flow.
 */
interface ActionStatusListener {

    /**
     * Triggered when an action is first initiated by the user.
     * Use this to handle pre-execution logic like showing a confirmation dialog or a loading indicator.
     *
     * @param action The [ActionsInterface] containing the payload to be sent to the server.
     * @param itemPosition The [Int] item position of the item that was attempted for the action i.e. device, container, etc
     * @param proceedForAction Callback telling whether to proceed with the action.
     */
    fun onActionInitiated(action: ActionsInterface, itemPosition: Int, proceedForAction: (Boolean) -> Unit)

    /**
     * Triggered when the action is successfully executed and the server responds without an error.
     *
     * @param action The [ActionsInterface] containing the payload to be sent to the server.
     * @param response  The string representation of the succeeded response.
     */
    fun onActionSuccess(action: ActionsInterface, response: String?)

    /**
     * Triggered when the action fails due to a network error, server error, or client-side exception.
     *
     * @param action The [ActionsInterface] containing the payload to be sent to the server.
     * @param errorHandler The structured [ErrorModel] object for a server error
     *
     */
    fun onActionFailed(action: ActionsInterface, errorHandler: ErrorModel?)
}
