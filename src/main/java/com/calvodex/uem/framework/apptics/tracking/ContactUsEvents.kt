/*
 * Success and failure strings for a form submission, kept as compile-time constants.
 */
package com.calvodex.uem.framework.apptics.tracking

object ContactUsEvents {
    const val FORM_SUBMIT_SUCCESS = "Form_Submit_Success"
    const val FORM_SUBMIT_FAILURE = "Form_Submit_Failure"
}
