/*
 * Supplies SessionFeedbackViewModel to ViewModelProvider with its Application argument, since that
 * model has no no-argument constructor.
 */
package com.calvodex.uem.feedbackkit.ui.session

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class SessionFeedbackViewModelFactory(private val application: Application) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This is true for SessionFeedbackViewModel or any supertype of it, so the cast below
        // fits.
        if (modelClass.isAssignableFrom(SessionFeedbackViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return SessionFeedbackViewModel(application) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
