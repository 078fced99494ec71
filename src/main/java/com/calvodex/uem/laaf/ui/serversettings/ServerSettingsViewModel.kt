/*
 * Builds the rows for the server settings screen, pairing each label from string resources with a
 * value read from DataVault. It publishes them through a LiveData that the fragment observes.
 */
package com.calvodex.uem.laaf.ui.serversettings

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.calvodex.uem.laaf.R
import com.calvodex.uem.laaf.core.vault.DataVault
import com.calvodex.uem.uisdk.keyvaluelist.KeyValueListItem

class ServerSettingsViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Holds no value until getServerInfo runs, so observers get nothing before then.
     */
    var serverInfoList = MutableLiveData<List<KeyValueListItem>>()
    /**
     * postValue delivers the list later on the main thread, so this can be called from any thread;
     * if it is called twice before delivery, only the last list is kept.
     */
    fun getServerInfo() = serverInfoList.postValue(buildServerInfoList())

    private fun buildServerInfoList(): List<KeyValueListItem> {
        val applicationContext: Context = getApplication<Application>().applicationContext
        return mutableListOf<KeyValueListItem>().apply {
            add(KeyValueListItem(applicationContext.getString(R.string.laaf_server_settings_server_name), DataVault.getServerName(), null))
            add(KeyValueListItem(applicationContext.getString(R.string.laaf_server_settings_server_port), DataVault.getServerPort(), null))
            add(KeyValueListItem(applicationContext.getString(R.string.laaf_server_settings_server_domain), DataVault.getUserDomain(), null))
            add(KeyValueListItem(applicationContext.getString(R.string.laaf_server_settings_build_number), DataVault.getServerBuild(), null))
            add(KeyValueListItem(applicationContext.getString(R.string.laaf_server_settings_user_name), DataVault.getUserName(), null))
        }
    }
}
