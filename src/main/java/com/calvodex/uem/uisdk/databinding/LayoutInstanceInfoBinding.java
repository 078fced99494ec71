/*
 * Binds layout_instance_info, exposing the account-details container, the user name and email text
 * views, and the profile and instance-switch images under a ConstraintLayout root. inflate creates
 * the tree and delegates to bind, which looks up each child by id and throws naming the first that
 * is absent. A returned binding therefore always has all five children. bind can also wrap a view
 * that was inflated elsewhere.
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

import com.calvodex.uem.uisdk.R;

public final class LayoutInstanceInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout accountDetailsLayout;

  @NonNull
  public final TextView emailTv;

  @NonNull
  public final ImageView instanceSwitch;

  @NonNull
  public final ImageView profileIcon;

  @NonNull
  public final TextView userNameTv;

  private LayoutInstanceInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout accountDetailsLayout, @NonNull TextView emailTv,
      @NonNull ImageView instanceSwitch, @NonNull ImageView profileIcon,
      @NonNull TextView userNameTv) {
    this.rootView = rootView;
    this.accountDetailsLayout = accountDetailsLayout;
    this.emailTv = emailTv;
    this.instanceSwitch = instanceSwitch;
    this.profileIcon = profileIcon;
    this.userNameTv = userNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInstanceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInstanceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so bind gets the layout root rather than the parent. parent,
    // if given, still supplies layout params, and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_instance_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInstanceInfoBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // Lookups run in declaration order and id is updated before each, so if emailTv and
      // profileIcon were both absent, the exception would name only emailTv.
      id = R.id.accountDetailsLayout;
      ConstraintLayout accountDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountDetailsLayout == null) {
        break missingId;
      }

      id = R.id.emailTv;
      TextView emailTv = ViewBindings.findChildViewById(rootView, id);
      if (emailTv == null) {
        break missingId;
      }

      id = R.id.instanceSwitch;
      ImageView instanceSwitch = ViewBindings.findChildViewById(rootView, id);
      if (instanceSwitch == null) {
        break missingId;
      }

      id = R.id.profileIcon;
      ImageView profileIcon = ViewBindings.findChildViewById(rootView, id);
      if (profileIcon == null) {
        break missingId;
      }

      id = R.id.userNameTv;
      TextView userNameTv = ViewBindings.findChildViewById(rootView, id);
      if (userNameTv == null) {
        break missingId;
      }

      // Casting requires the layout root to be a ConstraintLayout; any other type throws
      // ClassCastException.
      return new LayoutInstanceInfoBinding((ConstraintLayout) rootView, accountDetailsLayout,
          emailTv, instanceSwitch, profileIcon, userNameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
