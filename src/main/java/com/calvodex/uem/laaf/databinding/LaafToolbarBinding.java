/*
 * Binds the laaf_toolbar layout, whose root is itself a MaterialToolbar, to typed fields for a
 * demo label, a container and a title text. bind checks the three child views in order and throws
 * with the resource name of the first one missing. The root is exposed twice: through getRoot and
 * through the toolbar field.
 */
package com.calvodex.uem.laaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.calvodex.uem.laaf.R;

public final class LaafToolbarBinding implements ViewBinding {
  @NonNull
  private final MaterialToolbar rootView;

  @NonNull
  public final TextView demo;

  /**
   * Same object as the root; bind never looks it up by id.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ConstraintLayout toolbarContainer;

  @NonNull
  public final TextView toolbarTitle;

  private LaafToolbarBinding(@NonNull MaterialToolbar rootView, @NonNull TextView demo,
      @NonNull MaterialToolbar toolbar, @NonNull ConstraintLayout toolbarContainer,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.demo = demo;
    this.toolbar = toolbar;
    this.toolbarContainer = toolbarContainer;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public MaterialToolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static LaafToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LaafToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the returned view is the toolbar itself; a non-null parent is
    // needed when attachToParent is true.
    View root = inflater.inflate(R.layout.laaf_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LaafToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.demo;
      TextView demo = ViewBindings.findChildViewById(rootView, id);
      if (demo == null) {
        break missingId;
      }

      // Cast before the remaining lookups, so a root of another type fails with ClassCastException
      // even if later views are missing. No id is assigned because this step has no missing-view
      // check.
      MaterialToolbar toolbar = (MaterialToolbar) rootView;

      id = R.id.toolbarContainer;
      ConstraintLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new LaafToolbarBinding((MaterialToolbar) rootView, demo, toolbar, toolbarContainer,
          toolbarTitle);
    }
    // Reached only through a break, naming demo, toolbarContainer or toolbarTitle, whichever was
    // absent first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
