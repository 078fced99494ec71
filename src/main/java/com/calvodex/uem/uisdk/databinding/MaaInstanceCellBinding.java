/*
 * Binds maa_instance_cell, a RelativeLayout with top and bottom description containers, a divider,
 * name, description, creation-time and managed-count text views, logo and icon images, and two
 * Material buttons. inflate builds the tree and hands it to bind, which looks up all twelve
 * children by id in alphabetical order and throws naming the first absent one. Each field is final
 * and set only in the private constructor. A binding obtained from inflate or bind therefore holds
 * every child view.
 */
package com.calvodex.uem.uisdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.internal.BaselineLayout;
import com.calvodex.uem.uisdk.R;

public final class MaaInstanceCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout bottomDescContainer;

  /**
   * divider is typed as BaselineLayout. If the view with that id is of another class, the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final BaselineLayout divider;

  @NonNull
  public final ImageView endpointIc;

  @NonNull
  public final MaterialButton goToInstanceBtn;

  @NonNull
  public final TextView instanceCreatedTime;

  @NonNull
  public final TextView instanceDescription;

  @NonNull
  public final ImageView instanceLogo;

  @NonNull
  public final TextView instanceManagedCount;

  @NonNull
  public final TextView instanceName;

  @NonNull
  public final MaterialButton setDefaultBtn;

  @NonNull
  public final ImageView timeIc;

  @NonNull
  public final ConstraintLayout topDescContainer;

  private MaaInstanceCellBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout bottomDescContainer, @NonNull BaselineLayout divider,
      @NonNull ImageView endpointIc, @NonNull MaterialButton goToInstanceBtn,
      @NonNull TextView instanceCreatedTime, @NonNull TextView instanceDescription,
      @NonNull ImageView instanceLogo, @NonNull TextView instanceManagedCount,
      @NonNull TextView instanceName, @NonNull MaterialButton setDefaultBtn,
      @NonNull ImageView timeIc, @NonNull ConstraintLayout topDescContainer) {
    this.rootView = rootView;
    this.bottomDescContainer = bottomDescContainer;
    this.divider = divider;
    this.endpointIc = endpointIc;
    this.goToInstanceBtn = goToInstanceBtn;
    this.instanceCreatedTime = instanceCreatedTime;
    this.instanceDescription = instanceDescription;
    this.instanceLogo = instanceLogo;
    this.instanceManagedCount = instanceManagedCount;
    this.instanceName = instanceName;
    this.setDefaultBtn = setDefaultBtn;
    this.timeIc = timeIc;
    this.topDescContainer = topDescContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MaaInstanceCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container supplies layout params and the cell is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaaInstanceCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the cell root that bind expects. A parent
    // still provides layout params, and attaching through addView requires a non-null parent.
    View root = inflater.inflate(R.layout.maa_instance_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaaInstanceCellBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // id is rewritten before every lookup, so the message names the view that stopped the chain.
      // With both instanceLogo and timeIc missing, only instanceLogo is reported because it is
      // searched first.
      id = R.id.bottomDescContainer;
      ConstraintLayout bottomDescContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomDescContainer == null) {
        break missingId;
      }

      id = R.id.divider;
      BaselineLayout divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.endpointIc;
      ImageView endpointIc = ViewBindings.findChildViewById(rootView, id);
      if (endpointIc == null) {
        break missingId;
      }

      id = R.id.goToInstanceBtn;
      // Both buttons are looked up as MaterialButton, so a view of another class under this id
      // fails the assignment.
      MaterialButton goToInstanceBtn = ViewBindings.findChildViewById(rootView, id);
      if (goToInstanceBtn == null) {
        break missingId;
      }

      id = R.id.instanceCreatedTime;
      TextView instanceCreatedTime = ViewBindings.findChildViewById(rootView, id);
      if (instanceCreatedTime == null) {
        break missingId;
      }

      id = R.id.instanceDescription;
      TextView instanceDescription = ViewBindings.findChildViewById(rootView, id);
      if (instanceDescription == null) {
        break missingId;
      }

      id = R.id.instanceLogo;
      ImageView instanceLogo = ViewBindings.findChildViewById(rootView, id);
      if (instanceLogo == null) {
        break missingId;
      }

      id = R.id.instanceManagedCount;
      TextView instanceManagedCount = ViewBindings.findChildViewById(rootView, id);
      if (instanceManagedCount == null) {
        break missingId;
      }

      id = R.id.instanceName;
      TextView instanceName = ViewBindings.findChildViewById(rootView, id);
      if (instanceName == null) {
        break missingId;
      }

      id = R.id.setDefaultBtn;
      MaterialButton setDefaultBtn = ViewBindings.findChildViewById(rootView, id);
      if (setDefaultBtn == null) {
        break missingId;
      }

      id = R.id.timeIc;
      ImageView timeIc = ViewBindings.findChildViewById(rootView, id);
      if (timeIc == null) {
        break missingId;
      }

      id = R.id.topDescContainer;
      ConstraintLayout topDescContainer = ViewBindings.findChildViewById(rootView, id);
      if (topDescContainer == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; otherwise this cast throws ClassCastException before
      // any binding is returned.
      return new MaaInstanceCellBinding((RelativeLayout) rootView, bottomDescContainer, divider,
          endpointIc, goToInstanceBtn, instanceCreatedTime, instanceDescription, instanceLogo,
          instanceManagedCount, instanceName, setDefaultBtn, timeIc, topDescContainer);
    }
    // This is reached only after a break, when id holds the missing view's id. getResourceName
    // renders it as package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
