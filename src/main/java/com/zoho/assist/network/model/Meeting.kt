package com.zoho.assist.network.model

/** Gson model of the meeting in a validation result; no field of it is read. */
class Meeting
