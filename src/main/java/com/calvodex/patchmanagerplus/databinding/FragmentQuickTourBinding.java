/*
 * Gives typed access to the quick tour screen's four child views: a bottom sheet controller view,
 * a TabLayout, a title TextView and a ViewPager2. inflate builds the fragment_quick_tour tree and
 * hands it to bind. bind looks up each id in order and either returns a binding with all fields
 * set or throws an exception that names the first missing id.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.calvodex.patchmanagerplus.R;

public final class FragmentQuickTourBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a plain View, so any view type with this id passes the lookup.
   */
  @NonNull
  public final View bottomSheetController;

  @NonNull
  public final TabLayout pagerController;

  @NonNull
  public final TextView titleTV;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentQuickTourBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomSheetController, @NonNull TabLayout pagerController,
      @NonNull TextView titleTV, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.bottomSheetController = bottomSheetController;
    this.pagerController = pagerController;
    this.titleTV = titleTV;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuickTourBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuickTourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the inflated root; the parent only supplies layout
    // params unless attachToParent adds the root afterwards.
    View root = inflater.inflate(R.layout.fragment_quick_tour, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuickTourBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the most recent lookup's id, so after a break the message names the view that was
    // not found.
    missingId: {
      id = R.id.bottomSheetController;
      View bottomSheetController = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetController == null) {
        break missingId;
      }

      id = R.id.pagerController;
      TabLayout pagerController = ViewBindings.findChildViewById(rootView, id);
      if (pagerController == null) {
        break missingId;
      }

      id = R.id.titleTV;
      TextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Succeeds only if rootView is a ConstraintLayout; the cast throws otherwise.
      return new FragmentQuickTourBinding((ConstraintLayout) rootView, bottomSheetController,
          pagerController, titleTV, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
