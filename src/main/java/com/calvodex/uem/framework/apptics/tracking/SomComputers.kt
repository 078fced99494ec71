/*
 * Lowercase snake_case strings for actions on devices and agents. Most actions come as a triple: a
 * bare action name plus the same name with _success and _failure appended. The two OTP groups
 * differ, using an _init value for the start instead of a bare name.
 */
package com.calvodex.uem.framework.apptics.tracking

object SomComputers {

    const val APPROVE_DEVICE = "approve_device"
    const val APPROVE_DEVICE_SUCCESS = "approve_device_success"
    const val APPROVE_DEVICE_FAILURE = "approve_device_failure"

    const val DECLINE_DEVICE = "decline_device"
    const val DECLINE_DEVICE_SUCCESS = "decline_device_success"
    const val DECLINE_DEVICE_FAILURE = "decline_device_failure"

    const val REMOVE_AGENT = "remove_agent"
    const val REMOVE_AGENT_SUCCESS = "remove_agent_success"
    const val REMOVE_AGENT_FAILURE = "remove_agent_failure"

    const val INSTALL_AGENT = "install_agent"
    const val INSTALL_AGENT_SUCCESS = "install_agent_success"
    const val INSTALL_AGENT_FAILURE = "install_agent_failure"

    const val UNINSTALL_AGENT = "uninstall_agent"
    const val UNINSTALL_AGENT_SUCCESS = "uninstall_agent_success"
    const val UNINSTALL_AGENT_FAILURE = "uninstall_agent_failure"

    /**
     * The device-specific OTP values repeat the general OTP ones below with a device_specific_
     * prefix; unlike the other groups, they are listed in the order failure, init, success.
     */
    const val DEVICE_SPECIFIC_AGENT_UNINSTALL_OTP_FETCH_FAILURE = "device_specific_agent_uninstall_otp_fetch_failure"
    const val DEVICE_SPECIFIC_AGENT_UNINSTALL_OTP_FETCH_INIT = "device_specific_agent_uninstall_otp_fetch_init"
    const val DEVICE_SPECIFIC_AGENT_UNINSTALL_OTP_FETCH_SUCCESS = "device_specific_agent_uninstall_otp_fetch_success"

    const val AGENT_UNINSTALL_OTP_FETCH_FAILURE = "agent_uninstall_otp_fetch_failure"
    const val AGENT_UNINSTALL_OTP_FETCH_INIT = "agent_uninstall_otp_fetch_init"
    const val AGENT_UNINSTALL_OTP_FETCH_SUCCESS = "agent_uninstall_otp_fetch_success"

}
