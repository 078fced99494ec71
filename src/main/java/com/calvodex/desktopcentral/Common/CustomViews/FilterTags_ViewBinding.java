/*
 * Finds filter_tags under source and stores it in target.tagContainer; unbind sets the field back
 * to null. findRequiredViewAsType throws if the view is missing or has another type.
 */
package com.calvodex.desktopcentral.Common.CustomViews;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvodex.patchmanagerplus.R;

/** Binds the FilterTags fields to views under source, as ButterKnife's generated bindings do. */
public class FilterTags_ViewBinding implements Unbinder {
  private FilterTags target;

  @UiThread
  public FilterTags_ViewBinding(FilterTags target, View source) {
    this.target = target;

    target.tagContainer = Utils.findRequiredViewAsType(source, R.id.filter_tags, "field 'tagContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterTags target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagContainer = null;
  }
}
