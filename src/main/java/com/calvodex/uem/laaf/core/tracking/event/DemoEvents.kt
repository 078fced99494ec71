/*
 * Holds string constants for demo key fetching, demo login and the demo registration flow, with no
 * state or logic.
 */
package com.calvodex.uem.laaf.core.tracking.event

object DemoEvents {

    const val DEMO_KEY_FETCH_FAILED = "Demo_Key_Fetch_Failed"
    const val DEMO_KEY_FETCH_SUCCESS = "Demo_Key_Fetch_Success"
    /**
     * The value reads Demo_Login_Init, not the constant's name, and only the string value reaches
     * callers.
     */
    const val DEMO_LOGIN = "Demo_Login_Init"

    const val DEMO_ACTION_INITIATED = "Demo_Action_Initiated"
    const val EXPLORE_HERE_CLICKED = "Explore_Here_Clicked"
    const val REGISTER_DEMO_CLICKED = "Register_Demo_Clicked"
    const val REGISTER_DEMO_SIGNUP_BTN_CLICKED = "Register_Demo_Signup_Button_Clicked"
    const val REGISTER_DEMO_FORM_FILLED = "Register_Demo_Form_Filled"
}
