/*
 * Holds typed references to the views of the dialog_agent_uninstall_otp layout, so callers can
 * reach the header, content, OTP, error, timer, placeholder and shimmer views without looking them
 * up by id. Instances come only through inflate or bind. inflate builds the layout from the
 * resource and hands its root to bind. bind looks up the eight child views in a fixed order and
 * passes them to the private constructor. Every field is final and set once, so the references
 * stay tied to the view tree that was bound.
 */
package com.calvodex.uem.somcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.uem.somcore.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

public final class DialogAgentUninstallOtpBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it receives to ConstraintLayout, so a layout with
   * another root type fails there with ClassCastException.
   */
  private final ConstraintLayout rootView;

  public final TextView agentUninstallContent;

  public final TextView agentUninstallHeaderTxtView;

  public final TextView agentUninstallOtp;

  public final TextView agentUninstallOtpError;

  public final View agentUninstallOtpPlaceholder;

  public final ShimmerLayout shimmerLoader;

  public final TextView timerContent;

  public final TextView timerPlaceholder;

  /**
   * Private, so instances come only from bind, after every reference has been found non-null.
   */
  private DialogAgentUninstallOtpBinding(ConstraintLayout rootView,
      TextView agentUninstallContent, TextView agentUninstallHeaderTxtView,
      TextView agentUninstallOtp, TextView agentUninstallOtpError,
      View agentUninstallOtpPlaceholder, ShimmerLayout shimmerLoader, TextView timerContent,
      TextView timerPlaceholder) {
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
    // Same as inflating with no parent and no attaching, so the returned root has no parent until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAgentUninstallOtpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use parent to build layout parameters without attaching the
    // view. The addView below does the attaching, and with attachToParent true and a null parent
    // that call throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_agent_uninstall_otp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAgentUninstallOtpBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The checks run top to bottom. When several views are missing, only the first in this order
    // is reported, so agent_uninstall_content is named before timer_placeholder.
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

      return new DialogAgentUninstallOtpBinding((ConstraintLayout) rootView, agentUninstallContent,
          agentUninstallHeaderTxtView, agentUninstallOtp, agentUninstallOtpError,
          agentUninstallOtpPlaceholder, shimmerLoader, timerContent, timerPlaceholder);
    }
    // Reached only by a break out of the block above, and turns the id left in id into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
