package com.zoho.asissttechnician

/**
 * The REST service that validates a session, made by [com.zoho.asissttechnician.assistutils.ApiUtil];
 * sessions are checked through [com.zoho.assist.network.domain.RemoteSupportLogic], so it declares
 * no call.
 */
interface AssistValidation
