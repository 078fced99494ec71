/*
 * Binds the fragment_detail_view_pager layout to typed fields for a container, a TabLayout and a
 * ViewPager2. inflate creates the tree and calls bind, which finds the three children by id under
 * the root, in that order. bind throws a NullPointerException naming the first absent one. The
 * binding only holds the views and does no linking of the tabs to the pager.
 */
package com.calvodex.uem.uisdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.calvodex.uem.uisdk.R;

public final class FragmentDetailViewPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout below the root, separate from rootView, which is what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout detailsContainer;

  @NonNull
  public final TabLayout detailsTabLayout;

  @NonNull
  public final ViewPager2 detailsViewPager;

  private FragmentDetailViewPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout detailsContainer, @NonNull TabLayout detailsTabLayout,
      @NonNull ViewPager2 detailsViewPager) {
    this.rootView = rootView;
    this.detailsContainer = detailsContainer;
    this.detailsTabLayout = detailsTabLayout;
    this.detailsViewPager = detailsViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent for layout params but attaches only through addView, which needs a
   * non-null parent when attachToParent is true.
   */
  @NonNull
  public static FragmentDetailViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_detail_view_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailViewPagerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.detailsContainer;
      ConstraintLayout detailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailsContainer == null) {
        break missingId;
      }

      id = R.id.detailsTabLayout;
      TabLayout detailsTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsTabLayout == null) {
        break missingId;
      }

      id = R.id.detailsViewPager;
      ViewPager2 detailsViewPager = ViewBindings.findChildViewById(rootView, id);
      if (detailsViewPager == null) {
        break missingId;
      }

      // Every field is non-null here, because each lookup broke out of the block on null.
      return new FragmentDetailViewPagerBinding((ConstraintLayout) rootView, detailsContainer,
          detailsTabLayout, detailsViewPager);
    }
    // If detailsTabLayout is missing, the message names detailsTabLayout whether or not
    // detailsViewPager exists, as the pager lookup never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
