package com.zoho.asissttechnician

/**
 * Common type of the callbacks that the technician's session hands events to.
 */
interface AssistEvents
