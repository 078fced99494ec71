/*
 * Shows a dialog that sends the user to the store listing for the bundleId of a
 * ProductRedirectData. The positive button first tries a market: URI. If no app handles that, it
 * opens the Play Store web page for the same id. After either launch succeeds,
 * ProdMetaHandler.productRedirectData is set to null.
 */
package com.calvodex.uem.laaf.core.redirection

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentManager
import com.calvodex.uem.framework.redirection.ProductRedirectData
import com.calvodex.uem.framework.redirection.RedirectionData
import com.calvodex.uem.laaf.R
import com.calvodex.uem.laaf.core.meta.prodmeta.ProdMetaHandler
import com.calvodex.uem.uisdk.fragmentdialog.CustomDialog

object Redirect {

  /**
   * Predefined redirect target that pairs the DC redirection entry with the
   * com.calvodex.desktopcentral package and the DC store link constant.
   */
  val ecRedirectData = ProductRedirectData(
    RedirectionData.DC,
    "com.calvodex.desktopcentral",
    RedirectionData.DC_APP_STORE_LINK,
    false
  )

  fun buildBottomSheetForRedirection(
    context: Context,
    fragmentManager: FragmentManager,
    productRedirectData: ProductRedirectData
  ) {
    CustomDialog.Builder().setTitle(context.getString(R.string.laaf_redirection_dialog_title))
      .setMessage(context.getString(R.string.laaf_redirection_dialog_content))
      .setPositiveButton(context.getString(R.string.laaf_redirection_dialog_btn_title)) {
        // A market: URI needs an installed store app. Without one, startActivity throws
        // ActivityNotFoundException and the catch opens the https page.
        try {
          context.startActivity(
            Intent(
              Intent.ACTION_VIEW, Uri.parse("market://details?id=${productRedirectData.bundleId}")
            )
          )
          // Cleared only after startActivity returns, so a launch that throws leaves the stored
          // redirect data unchanged.
          ProdMetaHandler.productRedirectData = null
        } catch (e: ActivityNotFoundException) {
          // No store app available, fall back to the web store page
          context.startActivity(
            Intent(
              Intent.ACTION_VIEW,
              Uri.parse("https://play.google.com/store/apps/details?id=${productRedirectData.bundleId}")
            )
          )
          // Same clearing as above, reached only after the web fallback launch returns.
          ProdMetaHandler.productRedirectData = null
        }
      }.build()
      .show(fragmentManager, null)
  }


}
