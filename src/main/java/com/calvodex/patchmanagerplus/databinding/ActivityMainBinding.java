/*
 * Binds activity_main to typed fields. inflate inflates the layout and hands the root to bind.
 * bind looks up each child view by id and binds the included toolbar with AppToolbarBinding. It
 * throws a NullPointerException naming the first required view it cannot find. The tablet-only
 * views are looked up but not checked, so they may be null.
 */
package com.calvodex.patchmanagerplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationBarView;
import com.calvodex.patchmanagerplus.R;

/**
 * Binds activity_main. The phone layout has the toolbar, the primary nav host and the bottom bar;
 * the tablet layout adds the detail host, its title and the separator, which are null on phones.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppToolbarBinding mainToolbar;

  @NonNull
  public final FragmentContainerView navHostFragmentActivityMain;

  @Nullable
  public final FragmentContainerView navHostFragmentActivityMainTablet;

  @NonNull
  public final NavigationBarView navView;

  @Nullable
  public final View tabSeparatorView;

  @Nullable
  public final TextView tabletToolbarTitle;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppToolbarBinding mainToolbar,
      @NonNull FragmentContainerView navHostFragmentActivityMain,
      @Nullable FragmentContainerView navHostFragmentActivityMainTablet,
      @NonNull NavigationBarView navView, @Nullable View tabSeparatorView,
      @Nullable TextView tabletToolbarTitle) {
    this.rootView = rootView;
    this.mainToolbar = mainToolbar;
    this.navHostFragmentActivityMain = navHostFragmentActivityMain;
    this.navHostFragmentActivityMainTablet = navHostFragmentActivityMainTablet;
    this.navView = navView;
    this.tabSeparatorView = tabSeparatorView;
    this.tabletToolbarTitle = tabletToolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a root with no parent, not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, and attaching is done by hand below. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so after a break it names the view that was missing.
    int id;
    // Each break leaves this block and skips the return, landing on the error below.
    missingId: {
      id = R.id.mainToolbar;
      View mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }
      // The toolbar is an included layout, so its children are bound by its own binding class.
      AppToolbarBinding binding_mainToolbar = AppToolbarBinding.bind(mainToolbar);

      id = R.id.nav_host_fragment_activity_main;
      FragmentContainerView navHostFragmentActivityMain = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragmentActivityMain == null) {
        break missingId;
      }

      // There is no null check here or for the two views below: they exist only in the tablet
      // layout.
      id = R.id.nav_host_fragment_activity_main_tablet;
      FragmentContainerView navHostFragmentActivityMainTablet = ViewBindings.findChildViewById(rootView, id);

      id = R.id.nav_view;
      NavigationBarView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.tabSeparatorView;
      View tabSeparatorView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tabletToolbarTitle;
      TextView tabletToolbarTitle = ViewBindings.findChildViewById(rootView, id);

      // The root is cast to ConstraintLayout, so a layout with a different root type would throw
      // ClassCastException.
      return new ActivityMainBinding((ConstraintLayout) rootView, binding_mainToolbar,
          navHostFragmentActivityMain, navHostFragmentActivityMainTablet, navView,
          tabSeparatorView, tabletToolbarTitle);
    }
    // getResourceName gives the full name, such as "com.calvodex.patchmanagerplus:id/nav_view",
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
