/*
 * Shared mutable holder for the product, optional login delegate and pre-login info;
 * UserEntryBuilder.launch overwrites all three, otherwise defaults stay.
 */
package com.calvodex.uem.laaf.builder

import com.calvodex.uem.laaf.login.LoginDelegate
import com.calvodex.uem.laaf.login.PreLoginInfo
import com.calvodex.uem.laaf.util.supportedproducts.SupportedProducts

internal object BuilderData {
    var supportedProducts: SupportedProducts = SupportedProducts.EC

    var loginDelegate: LoginDelegate? = null

    var preLoginInfo: PreLoginInfo = PreLoginInfo()

}
