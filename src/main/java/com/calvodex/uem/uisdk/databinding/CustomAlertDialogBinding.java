/*
 * Wraps an inflated custom_alert_dialog layout and holds direct references to its icon, texts,
 * buttons, progress views, guidelines, container and nested status binding. Both inflate overloads
 * create the layout, optionally add it to a parent, and pass the root to bind, which is the only
 * place instances are built. bind resolves each view in a fixed order and either returns a
 * complete binding or throws, naming the first required view it could not find. Only
 * positiveBtnCaution may be absent; every other field is non-null once construction succeeds.
 */
package com.calvodex.uem.uisdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.uem.uisdk.R;

public final class CustomAlertDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to NestedScrollView, so a root of any other
   * type fails with ClassCastException after all lookups have passed.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView alertIcon;

  /**
   * Holds the nested binding built from the clStatus view, not the raw view, so that view's
   * children are reached through this object.
   */
  @NonNull
  public final CommonActionsStatusBinding clStatus;

  @NonNull
  public final LinearLayout dynamicView;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final TextView messageTxt;

  @NonNull
  public final Button negativeBtn;

  @NonNull
  public final Button positiveBtn;

  /**
   * bind never checks this lookup, so the field is null when the layout lacks
   * positive_btn_caution, and callers must null-check it before use.
   */
  @Nullable
  public final Button positiveBtnCaution;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView titleTxt;

  /**
   * Private so that bind is the sole way in; every argument except positiveBtnCaution has already
   * been null-checked there.
   */
  private CustomAlertDialogBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView alertIcon, @NonNull CommonActionsStatusBinding clStatus,
      @NonNull LinearLayout dynamicView, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull TextView messageTxt,
      @NonNull Button negativeBtn, @NonNull Button positiveBtn,
      @Nullable Button positiveBtnCaution, @NonNull ProgressBar progress,
      @NonNull TextView progressText, @NonNull TextView titleTxt) {
    this.rootView = rootView;
    this.alertIcon = alertIcon;
    this.clStatus = clStatus;
    this.dynamicView = dynamicView;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.messageTxt = messageTxt;
    this.negativeBtn = negativeBtn;
    this.positiveBtn = positiveBtn;
    this.positiveBtnCaution = positiveBtnCaution;
    this.progress = progress;
    this.progressText = progressText;
    this.titleTxt = titleTxt;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomAlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomAlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root and not the
    // parent; parent is still passed so the inflater can build layout params for that root.
    View root = inflater.inflate(R.layout.custom_alert_dialog, parent, false);
    // A true attachToParent needs a non-null parent, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomAlertDialogBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.alert_icon;
      ImageView alertIcon = ViewBindings.findChildViewById(rootView, id);
      if (alertIcon == null) {
        break missingId;
      }

      id = R.id.clStatus;
      View clStatus = ViewBindings.findChildViewById(rootView, id);
      if (clStatus == null) {
        break missingId;
      }
      CommonActionsStatusBinding binding_clStatus = CommonActionsStatusBinding.bind(clStatus);

      id = R.id.dynamic_view;
      LinearLayout dynamicView = ViewBindings.findChildViewById(rootView, id);
      if (dynamicView == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.message_txt;
      TextView messageTxt = ViewBindings.findChildViewById(rootView, id);
      if (messageTxt == null) {
        break missingId;
      }

      id = R.id.negative_btn;
      Button negativeBtn = ViewBindings.findChildViewById(rootView, id);
      if (negativeBtn == null) {
        break missingId;
      }

      id = R.id.positive_btn;
      Button positiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (positiveBtn == null) {
        break missingId;
      }

      // The lookup neither sets id nor is checked, so a missing caution button can never be the
      // view reported by the throw below.
      Button positiveBtnCaution = ViewBindings.findChildViewById(rootView,
          R.id.positive_btn_caution);

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.title_txt;
      TextView titleTxt = ViewBindings.findChildViewById(rootView, id);
      if (titleTxt == null) {
        break missingId;
      }

      return new CustomAlertDialogBinding((NestedScrollView) rootView, alertIcon,
          binding_clStatus, dynamicView, guidelineEnd, guidelineStart, messageTxt, negativeBtn,
          positiveBtn, positiveBtnCaution, progress, progressText, titleTxt);
    }
    // For example, if message_txt and title_txt are both missing, the search stops at message_txt
    // and the message ends with id/message_txt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
