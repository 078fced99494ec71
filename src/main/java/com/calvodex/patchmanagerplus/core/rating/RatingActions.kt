/*
 * Lists the actions that can trigger an in-app rating; each carries the persistence key for its
 * "still prompt" flag.
 */
package com.calvodex.patchmanagerplus.core.rating

@Deprecated("Rating keys are now defined in SupportedAction.persistenceKeyToShowRatingOnce. Use FeedbackKit's RatingManager instead.",
    ReplaceWith("SupportedAction"))
enum class RatingActions(val persistenceString: String) {

    DEPLOY_PATCH("DeployPatch"),
    SHUTDOWN("Shutdown"),
    RESTART("Restart")
}
