package com.zoho.assist.model

/** The parts of [AuthResponse]; no field of them is read. */
class AuthRepresentation
/**
 * With no fields, parsing an error into it keeps nothing of the error.
 */
class AuthError
