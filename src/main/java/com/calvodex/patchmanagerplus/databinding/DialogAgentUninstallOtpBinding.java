/*
 * Wraps the dialog_agent_uninstall_otp layout in a typed holder whose public fields reach eight
 * child views directly, so callers skip repeated ID lookups. Either inflate overload builds the
 * view tree and hands its root to bind. bind finds each child by ID in a fixed order and builds
 * the holder only when all eight are present. The root must be a ConstraintLayout, because bind
 * casts it and getRoot returns it with that type. A missing child ends binding with a
 * NullPointerException that names the absent ID.
 */
package com.calvodex.patchmanagerplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.patchmanagerplus.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

public final class DialogAgentUninstallOtpBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agentUninstallContent;

  @NonNull
  public final TextView agentUninstallHeaderTxtView;

  @NonNull
  public final TextView agentUninstallOtp;

  @NonNull
  public final TextView agentUninstallOtpError;

  /**
   * Typed as a plain View rather than a TextView, so only View methods can be called on it without
   * a cast.
   */
  @NonNull
  public final View agentUninstallOtpPlaceholder;

  @NonNull
  public final ShimmerLayout shimmerLoader;

  @NonNull
  public final TextView timerContent;

  @NonNull
  public final TextView timerPlaceholder;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument.
   */
  private DialogAgentUninstallOtpBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView agentUninstallContent, @NonNull TextView agentUninstallHeaderTxtView,
      @NonNull TextView agentUninstallOtp, @NonNull TextView agentUninstallOtpError,
      @NonNull View agentUninstallOtpPlaceholder, @NonNull ShimmerLayout shimmerLoader,
      @NonNull TextView timerContent, @NonNull TextView timerPlaceholder) {
    this.rootView = rootView;
    this.agentUninstallContent = agentUninstallContent;
    this.agentUninstallHeaderTxtView = agentUninstallHeaderTxtView;
    this.agentUninstallOtp = agentUninstallOtp;
    this.agentUninstallOtpError = agentUninstallOtpError;
    this.agentUninstallOtpPlaceholder = agentUninstallOtpPlaceholder;
    this.shimmerLoader = shimmerLoader;
    this.timerContent = timerContent;
    this.timerPlaceholder = timerPlaceholder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAgentUninstallOtpBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAgentUninstallOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because LayoutInflater would otherwise return
    // the parent instead of the layout's own root, which bind needs. The parent still supplies
    // layout params for the root.
    View root = inflater.inflate(R.layout.dialog_agent_uninstall_otp, parent, false);
    // A true flag needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAgentUninstallOtpBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the view that failed. For
    // example, if the first three lookups succeed and agent_uninstall_otp_error is absent, the
    // block exits with id equal to R.id.agent_uninstall_otp_error, and the remaining four views
    // are never searched.
    missingId: {
      id = R.id.agent_uninstall_content;
      TextView agentUninstallContent = ViewBindings.findChildViewById(rootView, id);
      if (agentUninstallContent == null) {
        break missingId;
      }

      id = R.id.agent_uninstall_header_txtView;
      TextView agentUninstallHeaderTxtView = ViewBindings.findChildViewById(rootView, id);
      if (agentUninstallHeaderTxtView == null) {
        break missingId;
      }

      id = R.id.agent_uninstall_otp;
      TextView agentUninstallOtp = ViewBindings.findChildViewById(rootView, id);
      if (agentUninstallOtp == null) {
        break missingId;
      }

      id = R.id.agent_uninstall_otp_error;
      TextView agentUninstallOtpError = ViewBindings.findChildViewById(rootView, id);
      if (agentUninstallOtpError == null) {
        break missingId;
      }

      id = R.id.agent_uninstall_otp_placeholder;
      View agentUninstallOtpPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (agentUninstallOtpPlaceholder == null) {
        break missingId;
      }

      id = R.id.shimmerLoader;
      ShimmerLayout shimmerLoader = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLoader == null) {
        break missingId;
      }

      id = R.id.timer_content;
      TextView timerContent = ViewBindings.findChildViewById(rootView, id);
      if (timerContent == null) {
        break missingId;
      }

      id = R.id.timer_placeholder;
      TextView timerPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (timerPlaceholder == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null. The cast throws ClassCastException
      // if the layout's root is not a ConstraintLayout.
      return new DialogAgentUninstallOtpBinding((ConstraintLayout) rootView,
          agentUninstallContent, agentUninstallHeaderTxtView, agentUninstallOtp,
          agentUninstallOtpError, agentUninstallOtpPlaceholder, shimmerLoader, timerContent,
          timerPlaceholder);
    }
    // getResourceName turns the integer ID into its full resource name, so the exception message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
