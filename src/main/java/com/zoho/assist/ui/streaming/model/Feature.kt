package com.zoho.assist.ui.streaming.model

/** A feature that needs the customer's consent before the technician may use it. */
enum class Feature(private val feature: String) {
    /**
     * getFeature returns this string, the same as the constant's name.
     */
    FILE_TRANSFER("FILE_TRANSFER");

    fun getFeature() = feature
}
