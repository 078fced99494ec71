/*
 * Binds the user entry screen, which pairs an included toolbar with a fragment container. The
 * inflate overloads pass the inflated root to bind. bind finds both children under the root and
 * builds the binding, or throws a NullPointerException naming the first id it cannot find.
 */
package com.calvodex.uem.laaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.uem.laaf.R;

/**
 * A view binding class to generated binding class that implements
 * {@link ViewBinding} interface to access elements in the corresponding
 * layout XML file.
 */
public final class ActivityUserEntryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the included toolbar, so its inner views are reached through this object
   * rather than directly.
   */
  @NonNull
  public final LaafToolbarBinding mainToolbar;

  @NonNull
  public final FragmentContainerView navHostFragment;

  private ActivityUserEntryBinding(@NonNull ConstraintLayout rootView,
      @NonNull LaafToolbarBinding mainToolbar,
      @NonNull FragmentContainerView navHostFragment) {
    this.rootView = rootView;
    this.mainToolbar = mainToolbar;
    this.navHostFragment = navHostFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the inflated root, not the parent; an
    // attachToParent of true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_user_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserEntryBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.mainToolbar;
      View mainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolbar == null) {
        break missingId;
      }
      // The root view of the include is handed to the toolbar's own bind, which resolves the
      // toolbar's inner views from it.
      LaafToolbarBinding binding_mainToolbar = LaafToolbarBinding.bind(mainToolbar);

      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      return new ActivityUserEntryBinding((ConstraintLayout) rootView, binding_mainToolbar,
          navHostFragment);
    }
    // Reached only by a break, with id naming the missing view, for example mainToolbar when the
    // include is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
