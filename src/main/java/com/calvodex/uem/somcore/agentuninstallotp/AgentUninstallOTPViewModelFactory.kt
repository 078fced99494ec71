/*
 * Builds AgentUninstallOTPViewModel for a ViewModelProvider, passing the resource id that its
 * constructor needs alongside the Application.
 */
package com.calvodex.uem.somcore.agentuninstallotp

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AgentUninstallOTPViewModelFactory(
    private val application: Application,
    private val resourceId: String
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(AgentUninstallOTPViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return AgentUninstallOTPViewModel(application, resourceId) as T
        }
        // Any other requested class is rejected instead of being created.
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
