/*
 * Pairs each action state with a numeric id and optional drawable and string resources, where
 * LOADING has no image.
 */
package com.calvodex.uem.uisdk.actionslist

import com.calvodex.uem.uisdk.R

enum class ActionStatus(
    var id: Int,
    var img: Int?,
    var text: Int?
) {
    LOADING(0, null, R.string.ui_sdk_common_loading),
    SUCCESS(1, R.drawable.ic_action_success, R.string.ui_sdk_action_success),
    FAILED(2, R.drawable.ic_action_failed, R.string.ui_sdk_action_failed)
}
