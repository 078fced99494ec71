/*
 * Fills the device detail screen from one device record by setting the toolbar title and the
 * key-value rows.
 */
package com.calvodex.patchmanagerplus.ui.devices.detail.somdetail

import com.calvodex.patchmanagerplus.PMPRootActivity
import com.calvodex.uem.framework.som.datamodel.computer.api1_3.Computer
import com.calvodex.uem.uisdk.keyvaluelist.KeyValueListAdapter

fun bindDeviceDetails(
    deviceInfo: Computer?,
    fragment: SOMDetailFragment,
    keyValueListAdapter: KeyValueListAdapter,
) {
    // This is skipped when the device or its name is null. The cast requires the host activity to
    // be a PMPRootActivity.
    deviceInfo?.resourceName?.let {
        (fragment.activity as PMPRootActivity).setDetailToolBarText(null, it)
    }
    val keyValueList = fragment.generateKeyValueListItemFromData(deviceInfo)
    keyValueListAdapter.setKeyValueList(keyValueList)
}
