/*
 * Sets up and starts the user-entry screen. Builder collects the product, pre-login info and an
 * optional login delegate, and build() wraps them in an immutable UserEntryBuilder. launch()
 * copies those values into the BuilderData singleton, prepares PostMaster and AppDataRetriever,
 * and only then starts UserEntryActivity. Because BuilderData is global, each launch replaces the
 * values from any earlier one.
 */
package com.calvodex.uem.laaf.builder

import android.app.Application
import android.content.Context
import android.content.Intent
import com.calvodex.uem.framework.network.authentication.AppDataRetriever
import com.calvodex.uem.laaf.UserEntryActivity
import com.calvodex.uem.laaf.core.sync.PostMaster
import com.calvodex.uem.laaf.login.LoginDelegate
import com.calvodex.uem.laaf.login.PreLoginInfo
import com.calvodex.uem.laaf.util.supportedproducts.SupportedProducts

class UserEntryBuilder private constructor(
    private val supportedProducts: SupportedProducts,
    private val preLoginData: PreLoginInfo,
    private val loginDelegate: LoginDelegate?,
    @Suppress("UNUSED_PARAMETER") private val onMSPCustomerChosen: (() -> Unit)? = null
) {

    fun launch(context: Context, application: Application) {
        // setData has to run before startActivity so BuilderData already holds this launch's
        // values when the activity starts.
        setData(application)
        context.startActivity(Intent(context, UserEntryActivity::class.java))
    }

    private fun setData(application: Application) {
            BuilderData.preLoginInfo = preLoginData
            BuilderData.supportedProducts = supportedProducts
            BuilderData.loginDelegate = loginDelegate
            // apply calls initialize on PostMaster with the application context first, then
            // getInstance() supplies the object passed to AppDataRetriever.
            AppDataRetriever.setAppData(PostMaster.apply { initialize(application.applicationContext) }.getInstance())
    }

    class Builder {
        /**
         * A product has no default, so calling build() before setSupportedProduct throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var supportedProducts: SupportedProducts
        private var preLoginInfo: PreLoginInfo = PreLoginInfo()
        private var loginDelegate: LoginDelegate? = null

        fun setSupportedProduct(supportedProducts: SupportedProducts): Builder {
            this.supportedProducts = supportedProducts
            return this
        }

        fun setPreLoginInfo(preLoginInfo: PreLoginInfo): Builder {
            this.preLoginInfo = preLoginInfo
            return this
        }

        fun setLoginDelegate(loginDelegate: LoginDelegate): Builder {
            this.loginDelegate = loginDelegate
            return this
        }

        fun build() = UserEntryBuilder(supportedProducts, preLoginInfo, loginDelegate)
    }

    companion object {
        internal const val LAAF_DB = "Laaf_DB"
    }
}
