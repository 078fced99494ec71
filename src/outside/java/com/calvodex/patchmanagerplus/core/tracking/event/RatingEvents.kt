/*
 * Defines event names for review prompts. The restart and shutdown values contain _Patch_, which
 * their constant names leave out.
 */
package com.calvodex.patchmanagerplus.core.tracking.event

object RatingEvents {

    const val DEPLOY_PATCH_REVIEW_TRIGGERED = "Deploy_Patch_Review_Triggered"
    const val RESTART_REVIEW_TRIGGERED = "Restart_Patch_Review_Triggered"
    const val SHUTDOWN_REVIEW_TRIGGERED = "Shutdown_Patch_Review_Triggered"

}
