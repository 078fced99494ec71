/*
 * Opens the item chooser with the name of a list to load and an optional id, and puts both as
 * strings into a new Bundle each time arguments is read.
 */
package com.calvodex.uem.patchcore

import android.os.Bundle
import androidx.navigation.NavDirections

class TabletDeploypatchItemchooserNavGraphDirections private constructor() {
  private data class OpenItemChooserFragment(
    public val listToLoad: String,
    public val id: String?
  ) : NavDirections {
    public override val actionId: Int = R.id.openItemChooserFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        result.putString("listToLoad", this.listToLoad)
        // A null id is still written, so the key is present with a null value.
        result.putString("id", this.id)
        return result
      }
  }

  public companion object {
    public fun openItemChooserFragment(listToLoad: String, id: String?): NavDirections =
        OpenItemChooserFragment(listToLoad, id)
  }
}
