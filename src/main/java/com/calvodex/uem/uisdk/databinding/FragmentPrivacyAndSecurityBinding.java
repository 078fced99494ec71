/*
 * Exposes the twenty child views of the fragment_privacy_and_security layout as final typed
 * fields: switches, their text views, titles and dividers. inflate builds the view tree and
 * delegates to bind. bind finds each child by id in a fixed order. It either constructs the
 * binding from all of them or throws on the first one that is absent. Because the constructor is
 * private and only bind calls it, an instance exists only when every one of those views was found.
 */
package com.calvodex.uem.uisdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textview.MaterialTextView;
import com.calvodex.uem.uisdk.R;

@SuppressWarnings("javadoc")
public final class FragmentPrivacyAndSecurityBinding implements ViewBinding {
  /**
   * Exposed through getRoot(). bind fills it by casting the view it receives, so the layout's top
   * view must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appLockStatus;

  @NonNull
  public final ConstraintLayout applockOption;

  @NonNull
  public final MaterialSwitch copyToClipboardSwitch;

  @NonNull
  public final MaterialTextView copyToClipboardTV;

  @NonNull
  public final MaterialSwitch crashStatsSwitch;

  @NonNull
  public final MaterialTextView crashStatsTV;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final View listDividerViewPii;

  @NonNull
  public final View listDividerViewPrivacy;

  @NonNull
  public final View listDividerViewSecurity;

  @NonNull
  public final MaterialTextView piiTrackingDescTV;

  @NonNull
  public final MaterialSwitch piiTrackingSwitch;

  @NonNull
  public final MaterialTextView piiTrackingTV;

  @NonNull
  public final MaterialTextView privacyTitleTV;

  @NonNull
  public final MaterialSwitch screenCaptureSwitch;

  @NonNull
  public final MaterialTextView screenCaptureTV;

  @NonNull
  public final MaterialTextView securityTitleTV;

  @NonNull
  public final TextView textView;

  @NonNull
  public final MaterialSwitch usageStatsSwitch;

  @NonNull
  public final MaterialTextView usageStatsTV;

  private FragmentPrivacyAndSecurityBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView appLockStatus, @NonNull ConstraintLayout applockOption,
      @NonNull MaterialSwitch copyToClipboardSwitch, @NonNull MaterialTextView copyToClipboardTV,
      @NonNull MaterialSwitch crashStatsSwitch, @NonNull MaterialTextView crashStatsTV,
      @NonNull ImageView imageView, @NonNull View listDividerViewPii,
      @NonNull View listDividerViewPrivacy, @NonNull View listDividerViewSecurity,
      @NonNull MaterialTextView piiTrackingDescTV, @NonNull MaterialSwitch piiTrackingSwitch,
      @NonNull MaterialTextView piiTrackingTV, @NonNull MaterialTextView privacyTitleTV,
      @NonNull MaterialSwitch screenCaptureSwitch, @NonNull MaterialTextView screenCaptureTV,
      @NonNull MaterialTextView securityTitleTV, @NonNull TextView textView,
      @NonNull MaterialSwitch usageStatsSwitch, @NonNull MaterialTextView usageStatsTV) {
    // These are plain assignments with no validation, so the null checks in bind are the only
    // guard on these fields.
    this.rootView = rootView;
    this.appLockStatus = appLockStatus;
    this.applockOption = applockOption;
    this.copyToClipboardSwitch = copyToClipboardSwitch;
    this.copyToClipboardTV = copyToClipboardTV;
    this.crashStatsSwitch = crashStatsSwitch;
    this.crashStatsTV = crashStatsTV;
    this.imageView = imageView;
    this.listDividerViewPii = listDividerViewPii;
    this.listDividerViewPrivacy = listDividerViewPrivacy;
    this.listDividerViewSecurity = listDividerViewSecurity;
    this.piiTrackingDescTV = piiTrackingDescTV;
    this.piiTrackingSwitch = piiTrackingSwitch;
    this.piiTrackingTV = piiTrackingTV;
    this.privacyTitleTV = privacyTitleTV;
    this.screenCaptureSwitch = screenCaptureSwitch;
    this.screenCaptureTV = screenCaptureTV;
    this.securityTitleTV = securityTitleTV;
    this.textView = textView;
    this.usageStatsSwitch = usageStatsSwitch;
    this.usageStatsTV = usageStatsTV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrivacyAndSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false). No parent is supplied, so no layout params are
    // derived and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrivacyAndSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated root as the return value. With true, the inflater would
    // return the parent, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_privacy_and_security, parent, false);
    // A null parent combined with attachToParent set to true throws at addView, so this flag needs
    // a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrivacyAndSecurityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // A failed lookup breaks out of this labeled block to the error path below. A block that runs
    // to its end returns instead, so the two exits never overlap.
    missingId: {
      id = R.id.appLockStatus;
      TextView appLockStatus = ViewBindings.findChildViewById(rootView, id);
      if (appLockStatus == null) {
        break missingId;
      }

      id = R.id.applockOption;
      // findChildViewById is generic, so its result is cast to the declared type at this
      // assignment. If a view of another class sits under this id, a ClassCastException is thrown
      // before the null check is reached.
      ConstraintLayout applockOption = ViewBindings.findChildViewById(rootView, id);
      if (applockOption == null) {
        break missingId;
      }

      id = R.id.copyToClipboardSwitch;
      MaterialSwitch copyToClipboardSwitch = ViewBindings.findChildViewById(rootView, id);
      if (copyToClipboardSwitch == null) {
        break missingId;
      }

      id = R.id.copyToClipboardTV;
      MaterialTextView copyToClipboardTV = ViewBindings.findChildViewById(rootView, id);
      if (copyToClipboardTV == null) {
        break missingId;
      }

      id = R.id.crashStatsSwitch;
      MaterialSwitch crashStatsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (crashStatsSwitch == null) {
        break missingId;
      }

      id = R.id.crashStatsTV;
      MaterialTextView crashStatsTV = ViewBindings.findChildViewById(rootView, id);
      if (crashStatsTV == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.list_divider_view_pii;
      // The declared type is View, so bind accepts any widget under this id. The same holds for
      // the other two dividers.
      View listDividerViewPii = ViewBindings.findChildViewById(rootView, id);
      if (listDividerViewPii == null) {
        break missingId;
      }

      id = R.id.list_divider_view_privacy;
      View listDividerViewPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (listDividerViewPrivacy == null) {
        break missingId;
      }

      id = R.id.list_divider_view_security;
      View listDividerViewSecurity = ViewBindings.findChildViewById(rootView, id);
      if (listDividerViewSecurity == null) {
        break missingId;
      }

      id = R.id.piiTrackingDescTV;
      MaterialTextView piiTrackingDescTV = ViewBindings.findChildViewById(rootView, id);
      if (piiTrackingDescTV == null) {
        break missingId;
      }

      id = R.id.piiTrackingSwitch;
      MaterialSwitch piiTrackingSwitch = ViewBindings.findChildViewById(rootView, id);
      if (piiTrackingSwitch == null) {
        break missingId;
      }

      id = R.id.piiTrackingTV;
      MaterialTextView piiTrackingTV = ViewBindings.findChildViewById(rootView, id);
      if (piiTrackingTV == null) {
        break missingId;
      }

      id = R.id.privacyTitleTV;
      MaterialTextView privacyTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (privacyTitleTV == null) {
        break missingId;
      }

      id = R.id.screenCaptureSwitch;
      MaterialSwitch screenCaptureSwitch = ViewBindings.findChildViewById(rootView, id);
      if (screenCaptureSwitch == null) {
        break missingId;
      }

      id = R.id.screenCaptureTV;
      MaterialTextView screenCaptureTV = ViewBindings.findChildViewById(rootView, id);
      if (screenCaptureTV == null) {
        break missingId;
      }

      id = R.id.securityTitleTV;
      MaterialTextView securityTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (securityTitleTV == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.usageStatsSwitch;
      MaterialSwitch usageStatsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (usageStatsSwitch == null) {
        break missingId;
      }

      id = R.id.usageStatsTV;
      MaterialTextView usageStatsTV = ViewBindings.findChildViewById(rootView, id);
      if (usageStatsTV == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null. The root is cast here, so a root
      // that is not a ConstraintLayout fails even when every child is present.
      return new FragmentPrivacyAndSecurityBinding((ConstraintLayout) rootView, appLockStatus,
          applockOption, copyToClipboardSwitch, copyToClipboardTV, crashStatsSwitch, crashStatsTV,
          imageView, listDividerViewPii, listDividerViewPrivacy, listDividerViewSecurity,
          piiTrackingDescTV, piiTrackingSwitch, piiTrackingTV, privacyTitleTV, screenCaptureSwitch,
          screenCaptureTV, securityTitleTV, textView, usageStatsSwitch, usageStatsTV);
    }
    // Lookups stop at the first null. So if both crashStatsTV and textView are absent, id holds
    // crashStatsTV and only that view is named.
    String missingId = rootView.getResources().getResourceName(id);
    // The error is a NullPointerException carrying the resource name. For example, the message
    // ends in id/usageStatsTV when that view is the one missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
