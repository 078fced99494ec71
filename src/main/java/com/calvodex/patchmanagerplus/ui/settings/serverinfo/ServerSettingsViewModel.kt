/*
 * Builds the rows for the server settings screen. Each call assembles five items, each pairing a
 * localized label with a value read from DataVault, and posts the list to serverInfoList for the
 * fragment to observe. A fresh list is built per call, so it holds the vault's values at that
 * moment.
 */
package com.calvodex.patchmanagerplus.ui.settings.serverinfo

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.calvodex.patchmanagerplus.R
import com.calvodex.uem.laaf.core.vault.DataVault
import com.calvodex.uem.uisdk.keyvaluelist.KeyValueListItem

class ServerSettingsViewModel(application: Application) : AndroidViewModel(application) {

    var serverInfoList = MutableLiveData<List<KeyValueListItem>>()

    fun getServerInfo() {
        // postValue may be called from any thread but delivers later. If it is called twice before
        // delivery, observers see only the newer list.
        serverInfoList.postValue(createServerInfoList())
    }

    private fun createServerInfoList(): List<KeyValueListItem> {
        // The application context resolves the labels without holding an activity.
        val applicationContext = getApplication<Application>().applicationContext

        // The order of the add calls is the row order on screen. Every item passes null as its
        // third argument.
        return mutableListOf<KeyValueListItem>().apply {
            add(
                KeyValueListItem(
                    applicationContext.getString(R.string.server_settings_server_name),
                    DataVault.getServerName(), null
                )
            )
            add(
                KeyValueListItem(
                    applicationContext.getString(R.string.server_settings_server_port),
                    DataVault.getServerPort(), null
                )
            )
            add(
                KeyValueListItem(
                    applicationContext.getString(R.string.server_settings_server_domain),
                    DataVault.getUserDomain(), null
                )
            )
            add(
                KeyValueListItem(
                    applicationContext.getString(R.string.server_settings_build_number),
                    DataVault.getServerBuild(), null
                )
            )
            add(
                KeyValueListItem(
                    applicationContext.getString(R.string.server_settings_user_name),
                    DataVault.getUserName(), null
                )
            )
        }
    }
}
