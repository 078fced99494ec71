/*
 * Reports whether SGS initialisation succeeded, or failed with an ErrorObject.
 */
package com.calvodex.desktopcentral.logIn.sgs

import com.calvodex.desktopcentral.Common.Data.Error.ErrorObject

interface SGSCallListener {
    fun onSGSInitialiseSuccess()
    fun onSGSInitialiseFailed(errorObject: ErrorObject)
}
