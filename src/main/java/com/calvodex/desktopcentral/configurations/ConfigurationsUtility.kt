/*
 * Static helpers, callable from Java as plain static methods, decide from the connection type and
 * server build whether the configurations feature applies. When the build is too old, they show a
 * warning snackbar on a drawer activity.
 */
package com.calvodex.desktopcentral.configurations

import android.content.Context
import com.calvodex.desktopcentral.Common.Data.Error.ErrorObject
import com.calvodex.desktopcentral.Common.Framework.BaseDrawerActivity
import com.calvodex.desktopcentral.Common.Framework.ErrorMessageBuilder
import com.calvodex.desktopcentral.Common.Utilities
import com.calvodex.desktopcentral.Common.constants.BuildConfigConstants

class ConfigurationsUtility {
    companion object{
        /**
         * @return false:               for cloud connections, or an MSP server below build 10121211.
         *          true:               for a DC server, or an MSP server at build 10121211 or later.
         **/
        @JvmStatic
        fun checkForConfigModule(context: Context):Boolean{
            // The && binds tighter than ||, so this reads as not cloud and (MSP at build 10121211
            // or later, or DC). A cloud connection is false whatever the build, and a non-cloud
            // MSP at 10121210 is false unless isDC also holds.
            return !Utilities.isCloudConnection(context)
                    && (BuildConfigConstants.isDCMSP(context) && Utilities.isBuildGreaterThanOrEqualTo(context, 10121211)
                    || BuildConfigConstants.isDC(context));
        }

        @JvmStatic
        fun isValidBuildForConfiguration(context: Context):Boolean{
            // Unlike checkForConfigModule, this ignores the connection type and checks only the
            // build against 100598.
            return Utilities.isBuildGreaterThanOrEqualTo(context, 100598)
        }

        @JvmStatic
        fun showConfigBuildVersionWarn(baseDrawerActivity: BaseDrawerActivity){
            val errorBuilder = ErrorMessageBuilder()
            // The activity is assigned before snackBarBuilder is called, and the snackbar is built
            // for CONFIG_BUILD_VERSION_WARN.
            errorBuilder.displaySnackBarActivity = baseDrawerActivity
            errorBuilder.snackBarBuilder(ErrorObject.CONFIG_BUILD_VERSION_WARN)
        }
    }
}
