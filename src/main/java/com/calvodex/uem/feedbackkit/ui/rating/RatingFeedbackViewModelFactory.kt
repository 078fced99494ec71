/*
 * Builds RatingFeedbackViewModel from the stored Application, because that view model's
 * constructor takes one.
 */
package com.calvodex.uem.feedbackkit.ui.rating

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * ViewModelFactory for RatingFeedbackViewModel
 */
class RatingFeedbackViewModelFactory(
    private val application: Application
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Accepts the view model's own class or any supertype of it, including ViewModel itself;
        // every other class reaches the exception below.
        if (modelClass.isAssignableFrom(RatingFeedbackViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return RatingFeedbackViewModel(application) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
