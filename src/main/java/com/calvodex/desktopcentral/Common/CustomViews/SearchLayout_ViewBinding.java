/*
 * Adds two views to the parent binding. The constructor lets the superclass bind its own fields,
 * then finds the reset and filter buttons. unbind clears those two before the superclass clears
 * its own.
 */
package com.calvodex.desktopcentral.Common.CustomViews;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.calvodex.patchmanagerplus.R;

/** Binds the SearchLayout fields to views under source, as ButterKnife's generated bindings do. */
public class SearchLayout_ViewBinding extends SearchLayoutWithoutFilter_ViewBinding {
  private SearchLayout target;

  @UiThread
  public SearchLayout_ViewBinding(SearchLayout target, View source) {
    super(target, source);
    this.target = target;

    // findRequiredView throws if the layout has no view with this id, and the string names the
    // field in that message.
    target.resetButton = Utils.findRequiredView(source, R.id.search_reset, "field 'resetButton'");
    target.filterButton = Utils.findRequiredView(source, R.id.filter_button, "field 'filterButton'");
  }

  @Override
  public void unbind() {
    SearchLayout target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.resetButton = null;
    target.filterButton = null;

    super.unbind();
  }
}
