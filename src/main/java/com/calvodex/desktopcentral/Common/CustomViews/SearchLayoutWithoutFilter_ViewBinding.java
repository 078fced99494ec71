/*
 * Finds search_field under source and stores it in target.searchField; unbind sets the field back
 * to null. findRequiredViewAsType throws if the view is missing or is not an EditText.
 */
package com.calvodex.desktopcentral.Common.CustomViews;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvodex.patchmanagerplus.R;

/** Binds the SearchLayoutWithoutFilter fields to views under source, as ButterKnife's generated bindings do. */
public class SearchLayoutWithoutFilter_ViewBinding implements Unbinder {
  private SearchLayoutWithoutFilter target;

  @UiThread
  public SearchLayoutWithoutFilter_ViewBinding(SearchLayoutWithoutFilter target, View source) {
    this.target = target;

    target.searchField = Utils.findRequiredViewAsType(source, R.id.search_field, "field 'searchField'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchLayoutWithoutFilter target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchField = null;
  }
}
