/*
 * Holds the key/value rows shown by the device details screen, starting with a hard-coded demo
 * list. The list is a public var, so DeviceDetailsFragment can read it and replace it. Because the
 * view model is kept across configuration changes, whatever is stored here is what the fragment
 * shows again after a rotation. getDemoItems builds rows of two shapes: section headers, with a
 * null key and value and a title in the third slot, and data rows, with a key and value and a null
 * third slot.
 */
package com.calvodex.uem.uisdk.detailspage

import androidx.lifecycle.ViewModel
import com.calvodex.uem.uisdk.keyvaluelist.KeyValueListItem

class DeviceDetailsViewModel : ViewModel() {
    /**
     * This is filled once when the view model is created, and while it is non-null the fragment
     * does not copy the builder's list.
     */
    var deviceDetailsList: List<KeyValueListItem>? = getDemoItems()

    /**
     * Returns a new mutable list on each call, typed as List so callers see it as read-only; items
     * are added in display order.
     */
    private fun getDemoItems(): List<KeyValueListItem> {
        return mutableListOf<KeyValueListItem>().apply {
            // Header row: the key and value are null and the section title sits in the third
            // argument.
            add(KeyValueListItem(null, null, "DEVICE SUMMARY"))
            // Data row: key, then value, with a null third argument.
            add(
                KeyValueListItem(
                    "Device Type",
                    "SmartPhone",
                    null
                )
            )
            add(
                KeyValueListItem(
                    "Device Model",
                    "iPhone 5s(GSM)",
                    null
                )
            )
            add(
                KeyValueListItem(
                    "IMEI Number",
                    "4937287298734",
                    null
                )
            )
            add(
                KeyValueListItem(
                    "Jailbroken Device",
                    "No",
                    null
                )
            )
            // Second section header; each section so far holds one header plus four data rows.
            add(KeyValueListItem(null, null, "OS SUMMARY"))
            add(
                KeyValueListItem(
                    "OS",
                    "IOS",
                    null
                )
            )
            add(
                KeyValueListItem(
                    "Device Model",
                    "10.5",
                    null
                )
            )
            add(
                KeyValueListItem(
                    "Build Version",
                    "12FB23",
                    null
                )
            )
            add(
                KeyValueListItem(
                    "Serial Number",
                    "AFAS3F3FSA239",
                    null
                )
            )
            // Third section header, closing the first group of three sections; with five items per
            // section, a group is 15 items.
            add(KeyValueListItem(null, null, "NETWORK SUMMARY"))
            add(
                KeyValueListItem(
                    "Device Type",
                    "SmartPhone",
                    null
                )
            )
            add(
                KeyValueListItem(
                    "Device Model",
                    "iPhone 5s(GSM)",
                    null
                )
            )
            add(
                KeyValueListItem(
                    "IMEI Number",
                    "4937287298734",
                    null
                )
            )
            add(
                KeyValueListItem(
                    "Jailbroken Device",
                    "No",
                    null
                )
            )
            // From here the same three sections repeat with identical titles and rows, so the list
            // holds three groups of 15, or 45 items in all.
            add(KeyValueListItem(null, null, "DEVICE SUMMARY"))
            add(
                KeyValueListItem(
                    "Device Type",
                    "SmartPhone",
                    null
                )
            )
            add(
                KeyValueListItem(
                    "Device Model",
                    "iPhone 5s(GSM)",
                    null
                )
            )
            add(
                KeyValueListItem(
                    "IMEI Number",
                    "4937287298734",
                    null
                )
            )
            add(
                KeyValueListItem(
                    "Jailbroken Device",
                    "No",
                    null
                )
            )
            // OS section of the second group, with the same four rows as in the first group.
            add(KeyValueListItem(null, null, "OS SUMMARY"))
            add(
                KeyValueListItem(
                    "OS",
                    "IOS",
                    null
                )
            )
            add(
                KeyValueListItem(
                    "Device Model",
                    "10.5",
                    null
                )
            )
            add(
                KeyValueListItem(
                    "Build Version",
                    "12FB23",
                    null
                )
            )
            add(
                KeyValueListItem(
                    "Serial Number",
                    "AFAS3F3FSA239",
                    null
                )
            )
            // Network section of the second group; after its four rows the list has 30 items.
            add(KeyValueListItem(null, null, "NETWORK SUMMARY"))
            add(
                KeyValueListItem(
                    "Device Type",
                    "SmartPhone",
                    null
                )
            )
            add(
                KeyValueListItem(
                    "Device Model",
                    "iPhone 5s(GSM)",
                    null
                )
            )
            add(
                KeyValueListItem(
                    "IMEI Number",
                    "4937287298734",
                    null
                )
            )
            add(
                KeyValueListItem(
                    "Jailbroken Device",
                    "No",
                    null
                )
            )
            // Start of the third and last group, at index 30 of the finished list.
            add(KeyValueListItem(null, null, "DEVICE SUMMARY"))
            add(
                KeyValueListItem(
                    "Device Type",
                    "SmartPhone",
                    null
                )
            )
            add(
                KeyValueListItem(
                    "Device Model",
                    "iPhone 5s(GSM)",
                    null
                )
            )
            add(
                KeyValueListItem(
                    "IMEI Number",
                    "4937287298734",
                    null
                )
            )
            add(
                KeyValueListItem(
                    "Jailbroken Device",
                    "No",
                    null
                )
            )
            // OS header of the third group, at index 35, which is 30 plus the device header and
            // its four rows.
            add(KeyValueListItem(null, null, "OS SUMMARY"))
            add(
                KeyValueListItem(
                    "OS",
                    "IOS",
                    null
                )
            )
            add(
                KeyValueListItem(
                    "Device Model",
                    "10.5",
                    null
                )
            )
            add(
                KeyValueListItem(
                    "Build Version",
                    "12FB23",
                    null
                )
            )
            add(
                KeyValueListItem(
                    "Serial Number",
                    "AFAS3F3FSA239",
                    null
                )
            )
            // Last header, at index 40; its four rows end the list at index 44, giving a size of
            // 45.
            add(KeyValueListItem(null, null, "NETWORK SUMMARY"))
            add(
                KeyValueListItem(
                    "Device Type",
                    "SmartPhone",
                    null
                )
            )
            add(
                KeyValueListItem(
                    "Device Model",
                    "iPhone 5s(GSM)",
                    null
                )
            )
            add(
                KeyValueListItem(
                    "IMEI Number",
                    "4937287298734",
                    null
                )
            )
            // Final row added; apply then returns the filled list as the function's result.
            add(
                KeyValueListItem(
                    "Jailbroken Device",
                    "No",
                    null
                )
            )
        }
    }

}
