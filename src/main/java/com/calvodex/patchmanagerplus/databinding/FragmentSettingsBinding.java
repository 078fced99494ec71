/*
 * Binds the settings screen's eleven child views, among them the account details layout, the
 * details RecyclerView, the register button and its surrounding layout, and the user name and
 * email text views. inflate creates the tree from fragment_settings and passes it to bind. bind
 * checks each id in a fixed order and returns a binding whose fields are all non-null, or throws
 * an exception naming the first id it could not find. Callers then read the public fields
 * directly; this class attaches no listeners and sets no data.
 */
package com.calvodex.patchmanagerplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.patchmanagerplus.R;

public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot; typed as ConstraintLayout because bind casts to it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout accountDetailsLayout;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final RecyclerView detailsList;

  /**
   * A plain View, so the lookup accepts any view type that has this id.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView emailTv;

  @NonNull
  public final ImageView profileIcon;

  /**
   * A Button field, so the view with this id must be a Button or a subclass of it, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Button registerBtn;

  @NonNull
  public final TextView registerDemoTitle;

  @NonNull
  public final ConstraintLayout registerDemoView;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView userNameTv;

  /**
   * Private, so bind is the only path to an instance; argument order matches the lookup order in
   * bind.
   */
  private FragmentSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout accountDetailsLayout, @NonNull ImageView closeIcon,
      @NonNull RecyclerView detailsList, @NonNull View dividerView, @NonNull TextView emailTv,
      @NonNull ImageView profileIcon, @NonNull Button registerBtn,
      @NonNull TextView registerDemoTitle, @NonNull ConstraintLayout registerDemoView,
      @NonNull TextView textView3, @NonNull TextView userNameTv) {
    this.rootView = rootView;
    this.accountDetailsLayout = accountDetailsLayout;
    this.closeIcon = closeIcon;
    this.detailsList = detailsList;
    this.dividerView = dividerView;
    this.emailTv = emailTv;
    this.profileIcon = profileIcon;
    this.registerBtn = registerBtn;
    this.registerDemoTitle = registerDemoTitle;
    this.registerDemoView = registerDemoView;
    this.textView3 = textView3;
    this.userNameTv = userNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed so the inflater returns the new root; the parent still supplies layout
    // params.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Declared before the labeled block so that its last value survives a break and can be
    // reported.
    int id;
    // Lookups run in field order, so when several views are missing, only the first is reported;
    // for example, if closeIcon and userNameTv are both absent, the break at the closeIcon check
    // means only closeIcon is named.
    missingId: {
      id = R.id.accountDetailsLayout;
      ConstraintLayout accountDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountDetailsLayout == null) {
        break missingId;
      }

      id = R.id.closeIcon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.detailsList;
      RecyclerView detailsList = ViewBindings.findChildViewById(rootView, id);
      if (detailsList == null) {
        break missingId;
      }

      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.emailTv;
      TextView emailTv = ViewBindings.findChildViewById(rootView, id);
      if (emailTv == null) {
        break missingId;
      }

      id = R.id.profileIcon;
      ImageView profileIcon = ViewBindings.findChildViewById(rootView, id);
      if (profileIcon == null) {
        break missingId;
      }

      id = R.id.registerBtn;
      Button registerBtn = ViewBindings.findChildViewById(rootView, id);
      if (registerBtn == null) {
        break missingId;
      }

      id = R.id.registerDemoTitle;
      TextView registerDemoTitle = ViewBindings.findChildViewById(rootView, id);
      if (registerDemoTitle == null) {
        break missingId;
      }

      id = R.id.registerDemoView;
      ConstraintLayout registerDemoView = ViewBindings.findChildViewById(rootView, id);
      if (registerDemoView == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.userNameTv;
      TextView userNameTv = ViewBindings.findChildViewById(rootView, id);
      if (userNameTv == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; otherwise this cast throws after all eleven
      // lookups have succeeded.
      return new FragmentSettingsBinding((ConstraintLayout) rootView, accountDetailsLayout,
          closeIcon, detailsList, dividerView, emailTv, profileIcon, registerBtn, registerDemoTitle,
          registerDemoView, textView3, userNameTv);
    }
    // getResourceName turns the stored id into a package:id/entry name, so a missing registerBtn
    // yields a message ending in ":id/registerBtn".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
