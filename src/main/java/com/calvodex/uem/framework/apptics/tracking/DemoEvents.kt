/*
 * Compile-time strings for form submission and demo login; the two form values are identical to
 * those in ContactUsEvents.
 */
package com.calvodex.uem.framework.apptics.tracking

object DemoEvents {
    const val FORM_SUBMIT_SUCCESS = "Form_Submit_Success"
    const val FORM_SUBMIT_FAILURE = "Form_Submit_Failure"
    const val DEMO_LOGIN_SUCCESS = "Demo_Login_Success"
    const val DEMO_LOGIN_FAILURE = "Demo_Login_Failure"
    const val DEMO_LOGIN = "Demo_Login"
}
