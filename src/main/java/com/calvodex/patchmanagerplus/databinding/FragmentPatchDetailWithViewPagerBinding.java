/*
 * Binds the tabbed patch detail layout: a TabLayout, a ViewPager2 and an inner ConstraintLayout
 * container, each exposed as a public final field. inflate builds the tree unattached and hands it
 * to bind. bind resolves the three ids in turn and builds the binding only when all resolve;
 * otherwise it throws NullPointerException carrying the resource name of the first one missing.
 */
package com.calvodex.patchmanagerplus.databinding;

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
import com.calvodex.patchmanagerplus.R;

public final class FragmentPatchDetailWithViewPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout patchDetailTabLayout;

  @NonNull
  public final ViewPager2 patchDetailViewPager;

  @NonNull
  public final ConstraintLayout patchDetailsContainer;

  private FragmentPatchDetailWithViewPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout patchDetailTabLayout, @NonNull ViewPager2 patchDetailViewPager,
      @NonNull ConstraintLayout patchDetailsContainer) {
    this.rootView = rootView;
    this.patchDetailTabLayout = patchDetailTabLayout;
    this.patchDetailViewPager = patchDetailViewPager;
    this.patchDetailsContainer = patchDetailsContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPatchDetailWithViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPatchDetailWithViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, then adds the view, so bind gets the layout root and not
    // the parent. attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_patch_detail_with_view_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPatchDetailWithViewPagerBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that could not be found.
    int id;
    // Checked in order tab layout, pager, container. If the pager is missing, id is
    // R.id.patchDetailViewPager when the break lands and the container is never searched.
    missingId: {
      id = R.id.patchDetailTabLayout;
      TabLayout patchDetailTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (patchDetailTabLayout == null) {
        break missingId;
      }

      id = R.id.patchDetailViewPager;
      ViewPager2 patchDetailViewPager = ViewBindings.findChildViewById(rootView, id);
      if (patchDetailViewPager == null) {
        break missingId;
      }

      id = R.id.patchDetailsContainer;
      // patchDetailsContainer is a separate ConstraintLayout found by id inside the root; it is
      // not the same field as the private rootView.
      ConstraintLayout patchDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (patchDetailsContainer == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout happens last, so a root of another class fails with
      // ClassCastException only after all three children are found.
      return new FragmentPatchDetailWithViewPagerBinding((ConstraintLayout) rootView,
          patchDetailTabLayout, patchDetailViewPager, patchDetailsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
