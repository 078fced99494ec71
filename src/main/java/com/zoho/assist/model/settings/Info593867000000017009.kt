package com.zoho.assist.model.settings

/** The info part of the contact-us form's reply; no field of it is read. */
class Info593867000000017009
