package com.calvodex.uem.framework.redirection

/**
 * Product Redirection Data.
 *
 * @property productName Name of the current app.
 * @property bundleId Package name of current app.
 * @property appleStoreLink Apple store link of mentioned application.
 * @property isMSP This flag determines whether the current app holds multiple data centers data.
 */
data class ProductRedirectData(
    var productName: String,
    var bundleId: String,
    var appleStoreLink: String,
    var isMSP: Boolean
)
