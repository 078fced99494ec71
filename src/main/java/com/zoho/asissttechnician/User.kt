/*
 * Immutable value holding a user's name and email, compared field by field.
 */
package com.zoho.asissttechnician

data class User(val userName:String, val userEmail:String)
