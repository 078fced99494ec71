/*
 * Holds process-wide hooks and flags that the hosting app assigns for the patch module; checks
 * default to false and callbacks to null until set, so the app must assign them before patch
 * screens read them.
 */
package com.calvodex.uem.patchcore

import android.app.Activity
import android.content.Context
import com.calvodex.uem.framework.model.datamodels.apiresponse.ErrorModel
import com.calvodex.uem.framework.storage.PersistenceHelper
import com.calvodex.uem.uisdk.base.TabletActivityConfigurations

object PatchCoreBuilder {
  var hasPatchWritePermission: () -> Boolean = { false }

  var hasToolsPMWritePermission: () -> Boolean = { false }

  var hasToolsWritePermission: () -> Boolean = { false }

  var hasSOMWritePermission: () -> Boolean = { false }

  var isMSP: () -> Boolean = { false }

  var currCustomer: () -> String? = { null }

  /**
   * This is a plain value rather than a lambda, so it holds only what was last assigned, not a
   * live lookup.
   */
  var isCloud: Boolean = false

  var isAppLockConfigured: () -> Boolean = { false }

  var isScreenCaptureEnabled: () -> Boolean = { false }

  var isDemo: Boolean = false

  var tabletActivityConfig: TabletActivityConfigurations? = null

  var handleActionsInDemoMode: (() -> Unit)? = null

  var startAppLockActivity: ((Activity) -> Unit)? = null

  var localPersistenceHelper: PersistenceHelper? = null

  var errorHandling: ((Context?, ErrorModel) -> Unit)? = null

  var onDeployPatchSuccess: (() -> Unit)? = null
}
