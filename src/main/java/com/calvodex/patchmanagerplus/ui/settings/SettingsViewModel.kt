/*
 * Builds the settings menu entries and loads the user's icon. The list is built once when
 * settingsList is initialised, which happens before the init block, and is rebuilt when the agent
 * security settings callback reports true, so the conditions read from AgentUninstallOTPHelper are
 * checked again. updateUserIcon picks the cloud or on-premise image source from
 * DataVault.isCloudConnection, and both paths post their Bitmap to userIcon.
 */
package com.calvodex.patchmanagerplus.ui.settings

import android.annotation.SuppressLint
import android.app.Application
import android.graphics.Bitmap
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.calvodex.patchmanagerplus.R
import com.calvodex.patchmanagerplus.constants.AppConstants
import com.calvodex.uem.framework.repository.userinfo.UserInfoRepository
import com.calvodex.uem.laaf.core.permission.UserPermission
import com.calvodex.uem.laaf.core.vault.DataVault
import com.calvodex.uem.somcore.agentuninstallotp.AgentUninstallOTPHelper
import com.calvodex.uem.uisdk.dto.ListItemDetails
import com.calvodex.uem.uisdk.grouplistwithimage.GroupListItemWithImage
import com.calvodex.uem.uisdk.tablet.TabletUtils
import kotlinx.coroutines.launch

class SettingsViewModel (
    application: Application
) : AndroidViewModel(application) {

    /**
     * Property initialisers run before init, so observers first see the list built from the OTP
     * helper's state at construction time.
     */
    val settingsList = MutableLiveData<List<GroupListItemWithImage>>(settingsListItems())
    /**
     * Holds null after a failed on-premise fetch, so observers must accept a missing bitmap.
     */
    var userIcon = MutableLiveData<Bitmap>()

    init {
        // value, not postValue, is set here, so this callback has to run on the main thread; a
        // false result keeps the first list.
        AgentUninstallOTPHelper.getAgentSecuritySettings(application.applicationContext, viewModelScope) {
            if (it){
                settingsList.value = settingsListItems()
            }
        }
    }

    fun updateUserIcon(){
        if (DataVault.isCloudConnection()){
            updateUserIconCloud()
        }else{
            updateUserIconOP()
        }
    }

    private fun updateUserIconOP(){
        // Launched in viewModelScope, so the fetch coroutine is cancelled when the ViewModel is
        // cleared.
        viewModelScope.launch {
            UserInfoRepository.fetchUserImage(
                onSuccess = {
                    userIcon.postValue(it)
                },
                onFailure = {
                    userIcon.postValue(null)
                }
            )
        }
    }

    private fun updateUserIconCloud(){
        // userIcon changes only when the image callback is invoked.
        DataVault.getIAMUserImage(getApplication<Application>().applicationContext, viewModelScope, image = {
            userIcon.postValue(it)
        })
    }

    @SuppressLint("MissingPermission")
    private fun settingsListItems(): List<GroupListItemWithImage> {
        val context = getApplication<Application>().applicationContext
        val resources = getApplication<Application>().resources
        val background = com.calvodex.uem.uisdk.R.drawable.common_background
        // Order of adds is the display order. Example: a cloud, non-demo server without the OTP
        // conditions gives six entries: the General header, Personalization, Privacy and security,
        // Contact support, About us and Sign out; a demo server drops Privacy and security and
        // Server settings, giving five.
        val settingsList = mutableListOf<GroupListItemWithImage>()
        // Entries built from a string alone carry no listItemDetails, so a tap on them reports a
        // null id to the adapter's callback.
        settingsList.add(
            GroupListItemWithImage(
                context.getString(R.string.settings_general_settings)
            )
        )
        // Server settings appear only for an on-premise connection that is not the demo server.
        if (!DataVault.isCloudConnection() && !DataVault.isDemoServer()){
            settingsList.add(
                GroupListItemWithImage(
                    null,
                    listItemDetails = ListItemDetails(
                        context.getString(R.string.settings_server_settings),
                        null,
                        icon = R.drawable.settings_server_info,
                        iconBg = background,
                        rightIcon = R.drawable.arrow_forward,
                        isSelected = false,
                        itemId = AppConstants.Settings.SERVER_SETTINGS
                    )
                )
            )
        }
        // Personalization, like Sign out and the OTP entry, sets no rightIcon or isSelected,
        // leaving both to the ListItemDetails defaults.
        settingsList.add(
            GroupListItemWithImage(
                null,
                listItemDetails = ListItemDetails(
                    context.getString(R.string.settings_personalization),
                    null,
                    icon = R.drawable.settings_personalization,
                    iconBg = background,
                    itemId = AppConstants.Settings.THEME
                )
            )
        )
        if (!DataVault.isDemoServer()) settingsList.add(
            GroupListItemWithImage(
                null,
                listItemDetails = ListItemDetails(
                    context.getString(R.string.settings_privacy_security),
                    null,
                    icon = R.drawable.settings_privacy_security,
                    iconBg = background,
                    rightIcon = R.drawable.arrow_forward,
                    isSelected = false,
                    itemId = AppConstants.Settings.PRIVACY_AND_SECURITY
                )
            )
        )
        settingsList.add(
            GroupListItemWithImage(
                null,
                listItemDetails = ListItemDetails(
                    context.getString(R.string.settings_contact_support),
                    null,
                    icon = R.drawable.settings_contact_support,
                    iconBg = background,
                    rightIcon = R.drawable.arrow_forward,
                    isSelected = false,
                    itemId = AppConstants.Settings.CONTACT_SUPPORT
                )
            )
        )
        // isSelected follows TabletUtils.isTablet, so on a tablet SettingsListAdapter reports
        // ABOUT_US through onItemClicked as soon as this row is bound, without a tap.
        settingsList.add(
            GroupListItemWithImage(
                null,
                listItemDetails = ListItemDetails(
                    context.getString(R.string.settings_about_us),
                    null,
                    icon = R.drawable.settings_about_us,
                    iconBg = background,
                    rightIcon = R.drawable.arrow_forward,
                    isSelected = TabletUtils.isTablet(resources),
                    itemId = AppConstants.Settings.ABOUT_US
                )
            )
        )
        settingsList.add(
            GroupListItemWithImage(
                null,
                listItemDetails = ListItemDetails(
                    context.getString(R.string.settings_sign_out),
                    null,
                    icon = R.drawable.settings_app_logout,
                    iconBg = background,
                    itemId = AppConstants.Settings.LOGOUT
                )
            )
        )
        // The App settings header and OTP entry are added together, and only when all four checks
        // pass: not the demo server, WRITE permission on the SOM module, toShowAgentUninstallOTP
        // set and agentUninstallRestrictType equal to 1.
        if (!DataVault.isDemoServer() &&
            UserPermission.checkUserPermission(UserPermission.Permission.WRITE,
                UserPermission.Module.SOM) && AgentUninstallOTPHelper.toShowAgentUninstallOTP &&
                AgentUninstallOTPHelper.agentUninstallRestrictType == 1
        ) {
            settingsList.add(
                GroupListItemWithImage(
                    context.getString(R.string.settings_app_settings)
                )
            )
            settingsList.add(
                GroupListItemWithImage(
                    null,
                    listItemDetails = ListItemDetails(
                        context.getString(R.string.settings_otp_authenticator),
                        null,
                        icon = R.drawable.action_uninstall_otp,
                        iconBg = background,
                        itemId = AppConstants.Settings.OTP_AUTHENTICATOR
                    )
                )
            )
        }

        return settingsList
    }
    
}
