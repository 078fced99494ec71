/*
 * Gives typed access to the views of the fragment_device_view_switcher layout, whose root must be
 * a ConstraintLayout. Both inflate overloads inflate that layout and pass the root to bind. bind
 * looks up fourteen child ids in alphabetical order of their names and only then calls the private
 * constructor, so every field of an instance is non-null. Four prefixes (all, reboot, scan,
 * waitingForApproval) each get the same trio of fields: a plain View indicator, a ConstraintLayout
 * container and a TextView label. A title TextView and a bottomSheetController View complete the
 * set.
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

public final class FragmentDeviceViewSwitcherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field is typed only as View, so bind accepts a view of any class under this id, and
   * callers need a cast to use anything beyond View methods.
   */
  @NonNull
  public final View allDeviceSelectedIndicator;

  /**
   * The lookup result is cast to ConstraintLayout on assignment in bind. If this id sits on
   * another kind of view, bind throws ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final ConstraintLayout allDeviceSelectionContainer;

  @NonNull
  public final TextView allDeviceSelectionTV;

  /**
   * Like the indicators, this is a plain View, so any view class under this id satisfies bind.
   */
  @NonNull
  public final View bottomSheetController;

  /**
   * bind looks this field up fifth, between the all and reboot groups, because it follows the
   * alphabetical order of id names rather than the field grouping.
   */
  @NonNull
  public final TextView deviceSelectionTitleTV;

  @NonNull
  public final View rebootDeviceSelectedIndicator;

  @NonNull
  public final ConstraintLayout rebootDeviceSelectionContainer;

  @NonNull
  public final TextView rebootDeviceSelectionTV;

  @NonNull
  public final View scanDeviceSelectedIndicator;

  @NonNull
  public final ConstraintLayout scanDeviceSelectionContainer;

  @NonNull
  public final TextView scanDeviceSelectionTV;

  /**
   * The waitingForApproval trio is looked up last, so a missing view among them is reported only
   * when the eleven other ids resolved.
   */
  @NonNull
  public final View waitingForApprovalSelectedIndicator;

  @NonNull
  public final ConstraintLayout waitingForApprovalSelectionContainer;

  @NonNull
  public final TextView waitingForApprovalSelectionTV;

  /**
   * The constructor is private and called only from bind, after each argument has been
   * null-checked. Parameters of the same three types repeat in groups, so a swapped pair in bind's
   * final call would still compile; that call must match this order exactly.
   */
  private FragmentDeviceViewSwitcherBinding(@NonNull ConstraintLayout rootView,
      @NonNull View allDeviceSelectedIndicator,
      @NonNull ConstraintLayout allDeviceSelectionContainer,
      @NonNull TextView allDeviceSelectionTV, @NonNull View bottomSheetController,
      @NonNull TextView deviceSelectionTitleTV, @NonNull View rebootDeviceSelectedIndicator,
      @NonNull ConstraintLayout rebootDeviceSelectionContainer,
      @NonNull TextView rebootDeviceSelectionTV, @NonNull View scanDeviceSelectedIndicator,
      @NonNull ConstraintLayout scanDeviceSelectionContainer,
      @NonNull TextView scanDeviceSelectionTV, @NonNull View waitingForApprovalSelectedIndicator,
      @NonNull ConstraintLayout waitingForApprovalSelectionContainer,
      @NonNull TextView waitingForApprovalSelectionTV) {
    this.rootView = rootView;
    this.allDeviceSelectedIndicator = allDeviceSelectedIndicator;
    this.allDeviceSelectionContainer = allDeviceSelectionContainer;
    this.allDeviceSelectionTV = allDeviceSelectionTV;
    this.bottomSheetController = bottomSheetController;
    this.deviceSelectionTitleTV = deviceSelectionTitleTV;
    this.rebootDeviceSelectedIndicator = rebootDeviceSelectedIndicator;
    this.rebootDeviceSelectionContainer = rebootDeviceSelectionContainer;
    this.rebootDeviceSelectionTV = rebootDeviceSelectionTV;
    this.scanDeviceSelectedIndicator = scanDeviceSelectedIndicator;
    this.scanDeviceSelectionContainer = scanDeviceSelectionContainer;
    this.scanDeviceSelectionTV = scanDeviceSelectionTV;
    this.waitingForApprovalSelectedIndicator = waitingForApprovalSelectedIndicator;
    this.waitingForApprovalSelectionContainer = waitingForApprovalSelectionContainer;
    this.waitingForApprovalSelectionTV = waitingForApprovalSelectionTV;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceViewSwitcherBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attaching. The root's layout_*
    // attributes then have no container to build layout params for.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceViewSwitcherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation stays detached even when attaching is requested, so the returned view is the
    // layout root that bind casts, not parent.
    View root = inflater.inflate(R.layout.fragment_device_view_switcher, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: a layout with all fourteen ids but a FrameLayout root passes every lookup. It then
   * fails at the ConstraintLayout cast with ClassCastException, not with the NullPointerException
   * for a missing view.
   */
  @NonNull
  public static FragmentDeviceViewSwitcherBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.allDeviceSelectedIndicator;
      // findChildViewById returns null for an absent id instead of throwing; each null check
      // relies on that to break out.
      View allDeviceSelectedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (allDeviceSelectedIndicator == null) {
        break missingId;
      }

      id = R.id.allDeviceSelectionContainer;
      ConstraintLayout allDeviceSelectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (allDeviceSelectionContainer == null) {
        break missingId;
      }

      id = R.id.allDeviceSelectionTV;
      TextView allDeviceSelectionTV = ViewBindings.findChildViewById(rootView, id);
      if (allDeviceSelectionTV == null) {
        break missingId;
      }

      id = R.id.bottomSheetController;
      View bottomSheetController = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetController == null) {
        break missingId;
      }

      id = R.id.deviceSelectionTitleTV;
      TextView deviceSelectionTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (deviceSelectionTitleTV == null) {
        break missingId;
      }

      id = R.id.rebootDeviceSelectedIndicator;
      View rebootDeviceSelectedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (rebootDeviceSelectedIndicator == null) {
        break missingId;
      }

      id = R.id.rebootDeviceSelectionContainer;
      ConstraintLayout rebootDeviceSelectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (rebootDeviceSelectionContainer == null) {
        break missingId;
      }

      id = R.id.rebootDeviceSelectionTV;
      TextView rebootDeviceSelectionTV = ViewBindings.findChildViewById(rootView, id);
      if (rebootDeviceSelectionTV == null) {
        break missingId;
      }

      id = R.id.scanDeviceSelectedIndicator;
      View scanDeviceSelectedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (scanDeviceSelectedIndicator == null) {
        break missingId;
      }

      id = R.id.scanDeviceSelectionContainer;
      ConstraintLayout scanDeviceSelectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (scanDeviceSelectionContainer == null) {
        break missingId;
      }

      id = R.id.scanDeviceSelectionTV;
      TextView scanDeviceSelectionTV = ViewBindings.findChildViewById(rootView, id);
      if (scanDeviceSelectionTV == null) {
        break missingId;
      }

      id = R.id.waitingForApprovalSelectedIndicator;
      View waitingForApprovalSelectedIndicator = ViewBindings.findChildViewById(rootView, id);
      if (waitingForApprovalSelectedIndicator == null) {
        break missingId;
      }

      id = R.id.waitingForApprovalSelectionContainer;
      ConstraintLayout waitingForApprovalSelectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (waitingForApprovalSelectionContainer == null) {
        break missingId;
      }

      id = R.id.waitingForApprovalSelectionTV;
      TextView waitingForApprovalSelectionTV = ViewBindings.findChildViewById(rootView, id);
      if (waitingForApprovalSelectionTV == null) {
        break missingId;
      }

      // The root cast runs only once all fourteen lookups have passed.
      return new FragmentDeviceViewSwitcherBinding((ConstraintLayout) rootView,
          allDeviceSelectedIndicator, allDeviceSelectionContainer, allDeviceSelectionTV,
          bottomSheetController, deviceSelectionTitleTV, rebootDeviceSelectedIndicator,
          rebootDeviceSelectionContainer, rebootDeviceSelectionTV, scanDeviceSelectedIndicator,
          scanDeviceSelectionContainer, scanDeviceSelectionTV, waitingForApprovalSelectedIndicator,
          waitingForApprovalSelectionContainer, waitingForApprovalSelectionTV);
    }
    // After a break, id holds the lookup that failed. The message therefore names exactly one view
    // even when several are absent: the first in alphabetical id order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
