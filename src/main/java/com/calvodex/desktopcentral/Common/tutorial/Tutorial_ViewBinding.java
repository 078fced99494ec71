/*
 * Connects a Tutorial to its views. The constructor looks up each view by ID inside the source
 * view and stores it in the matching Tutorial field, and unbind later clears those fields so the
 * Tutorial no longer holds them.
 */
package com.calvodex.desktopcentral.Common.tutorial;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvodex.patchmanagerplus.R;

public class Tutorial_ViewBinding implements Unbinder {
  private Tutorial target;

  @UiThread
  public Tutorial_ViewBinding(Tutorial target, View source) {
    this.target = target;

    // findRequiredView throws IllegalStateException naming the field when the ID is not found
    // under source, so a layout missing any of these views fails here.
    target.hand = Utils.findRequiredViewAsType(source, R.id.hand, "field 'hand'", ImageView.class);
    target.shadowViewTop = Utils.findRequiredView(source, R.id.shadow_for_tutorial_top, "field 'shadowViewTop'");
    target.shadowViewBot = Utils.findRequiredView(source, R.id.shadow_for_tutorial_bot, "field 'shadowViewBot'");
    target.longPress = Utils.findRequiredViewAsType(source, R.id.long_press, "field 'longPress'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    target.gotIt = Utils.findRequiredViewAsType(source, R.id.got_it, "field 'gotIt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Tutorial target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hand = null;
    target.shadowViewTop = null;
    target.shadowViewBot = null;
    target.longPress = null;
    target.info = null;
    target.gotIt = null;
  }
}
