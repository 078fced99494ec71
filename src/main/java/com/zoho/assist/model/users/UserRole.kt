package com.zoho.assist.model.users

/** The role part of the user-details reply; no field of it is read. */
class UserRole
