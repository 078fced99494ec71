package com.calvodex.uem.framework.redirection

object ProductVerifier {

    /** The search keys with their product codes: keys holding "MSP" first, then longer keys before shorter ones. */
    private fun searchKeys(isCloud: Boolean) =
        RedirectionData.getSearchKeyAndProductCode(isCloud).entries.sortedWith(compareBy({ !it.key.contains("MSP") }, { -it.key.length }))

    /**
     * Check Product Data with Product Code
     * query mobile code
     * get list of ProductRedirectData by mobile code
     * check the bundleId available in product list contains the same bundle id
     * if available return true with same bundle id object
     * else it iterates and results with false status with default data in product list.
     * @param productCode
     * @param bundleId
     * @return Pair of boolean stating whether the bundle id was found for the product code, and
     * the matching product redirect data object or the first product of the given mobile code if available.
     */
    fun checkProductWithCode(
        productCode: String,
        bundleId: String
    ): Pair<Boolean, ProductRedirectData?> {
        // An unknown product code yields (false, null).
        return if (RedirectionData.productData.containsKey(productCode)) {
            val productsWithSameMobileCode = RedirectionData.productData[productCode]
            if (productsWithSameMobileCode != null) {
                // The first entry with an equal bundle id wins.
                for (product in productsWithSameMobileCode) {
                    if (product.bundleId == bundleId) {
                        return Pair(true, product)
                    }
                }
                // Falls back to the first product of that code with a false status. The list must
                // be non-empty, or this index throws.
                Pair(false, productsWithSameMobileCode[0])
            } else {
                Pair(false, null)
            }
        } else {
            Pair(false, null)
        }
    }

    /**
     * get Product Code by Product name
     * @param productName
     * @param isCloud true if want to get Cloud[SAAS] based product code
     * @return null if product key not available
     */
    fun getProductCodeByName(productName: String, isCloud: Boolean): String? {
        // The first key found inside the name, ignoring case, wins.
        for ((key, value) in searchKeys(isCloud)) {
            if (productName.contains(key, true)) {
                return value
            }
        }
        return null
    }

    /**
     * Check Product Data with Product Name
     * Get mobile code with help of product name
     * get list of ProductRedirectData by mobile code
     * check the bundleId available in product list contains the same bundle id
     * if available return true with same bundle id object
     * else it iterates and results with false status with default data in product list.
     * @param productName
     * @param bundleId
     * @param isCloud true if want to get Cloud[SAAS] based data
     * @return Pair of boolean stating whether the bundle id was found for the product, and
     * the matching product redirect data object or the first product of the mobile code if available.
     */
    fun checkProductWithName(
        productName: String,
        bundleId: String,
        isCloud: Boolean
    ): Pair<Boolean, ProductRedirectData?> {
        for ((key, value) in searchKeys(isCloud)) {
            if (productName.contains(key, true)) {
                // Stops at the first matching key, even if its code has no product list. Later
                // keys are never tried.
                return checkProductWithCode(value, bundleId)
            }
        }
        return Pair(false, null)
    }
}
