/*
 * Holds references to the views of the fragment_onboarding layout, whose root is a
 * CoordinatorLayout. inflate inflates the layout and hands the root to bind, which can also be
 * called on its own with a root that is already inflated. bind resolves each ID below that root
 * and constructs the binding only if all required views exist, otherwise throwing with the name of
 * the first missing ID. All seven Guideline fields are nullable because bind stores their lookups
 * unchecked, while every other field is non-null.
 */
package com.calvodex.uem.laaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.calvodex.uem.laaf.R;

public final class FragmentOnboardingBinding implements ViewBinding {
  /**
   * The view bind received, cast to CoordinatorLayout; getRoot hands back this same object.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnLoginCloud;

  @NonNull
  public final MaterialButton btnLoginOP;

  @NonNull
  public final ProgressBar cloudLoginProgressBar;

  @NonNull
  public final TextView demoTitle;

  @NonNull
  public final TextView exploreHere;

  /**
   * This and the six Guideline fields after it may be null, since bind keeps whatever the lookup
   * returns for them; any code using one must test it first.
   */
  @Nullable
  public final Guideline guidelineForContainerEnd;

  @Nullable
  public final Guideline guidelineForContainerStart;

  @Nullable
  public final Guideline guidelineHEnd;

  @Nullable
  public final Guideline guidelineHMid;

  @Nullable
  public final Guideline guidelineHStart;

  @Nullable
  public final Guideline guidelineVEnd;

  @Nullable
  public final Guideline guidelineVStart;

  @NonNull
  public final TabLayout pagerController;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so instances come only from bind after its required-view checks; it stores the
   * references and does nothing else.
   */
  private FragmentOnboardingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnLoginCloud, @NonNull MaterialButton btnLoginOP,
      @NonNull ProgressBar cloudLoginProgressBar, @NonNull TextView demoTitle,
      @NonNull TextView exploreHere, @Nullable Guideline guidelineForContainerEnd,
      @Nullable Guideline guidelineForContainerStart, @Nullable Guideline guidelineHEnd,
      @Nullable Guideline guidelineHMid, @Nullable Guideline guidelineHStart,
      @Nullable Guideline guidelineVEnd, @Nullable Guideline guidelineVStart,
      @NonNull TabLayout pagerController, @NonNull ProgressBar progressBar,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnLoginCloud = btnLoginCloud;
    this.btnLoginOP = btnLoginOP;
    this.cloudLoginProgressBar = cloudLoginProgressBar;
    this.demoTitle = demoTitle;
    this.exploreHere = exploreHere;
    this.guidelineForContainerEnd = guidelineForContainerEnd;
    this.guidelineForContainerStart = guidelineForContainerStart;
    this.guidelineHEnd = guidelineHEnd;
    this.guidelineHMid = guidelineHMid;
    this.guidelineHStart = guidelineHStart;
    this.guidelineVEnd = guidelineVEnd;
    this.guidelineVStart = guidelineVStart;
    this.pagerController = pagerController;
    this.progressBar = progressBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, leaving the root detached and without
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root gets matching layout parameters; attaching happens
    // through addView, and requesting it with a null parent throws a NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID being looked up at each step, so a break leaves it naming the required view
    // that was missing.
    missingId: {
      id = R.id.btnLoginCloud;
      MaterialButton btnLoginCloud = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginCloud == null) {
        break missingId;
      }

      id = R.id.btnLoginOP;
      MaterialButton btnLoginOP = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginOP == null) {
        break missingId;
      }

      id = R.id.cloudLoginProgressBar;
      ProgressBar cloudLoginProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (cloudLoginProgressBar == null) {
        break missingId;
      }

      id = R.id.demoTitle;
      TextView demoTitle = ViewBindings.findChildViewById(rootView, id);
      if (demoTitle == null) {
        break missingId;
      }

      id = R.id.exploreHere;
      TextView exploreHere = ViewBindings.findChildViewById(rootView, id);
      if (exploreHere == null) {
        break missingId;
      }

      // The seven Guideline lookups from here on have no null check, so a layout lacking any of
      // them still binds. The id they write is overwritten by the pagerController lookup before
      // any break could report it.
      id = R.id.guidelineForContainerEnd;
      Guideline guidelineForContainerEnd = ViewBindings.findChildViewById(rootView, id);

      id = R.id.guidelineForContainerStart;
      Guideline guidelineForContainerStart = ViewBindings.findChildViewById(rootView, id);

      id = R.id.guidelineHEnd;
      Guideline guidelineHEnd = ViewBindings.findChildViewById(rootView, id);

      id = R.id.guidelineHMid;
      Guideline guidelineHMid = ViewBindings.findChildViewById(rootView, id);

      id = R.id.guidelineHStart;
      Guideline guidelineHStart = ViewBindings.findChildViewById(rootView, id);

      id = R.id.guidelineVEnd;
      Guideline guidelineVEnd = ViewBindings.findChildViewById(rootView, id);

      id = R.id.guidelineVStart;
      Guideline guidelineVStart = ViewBindings.findChildViewById(rootView, id);

      id = R.id.pagerController;
      TabLayout pagerController = ViewBindings.findChildViewById(rootView, id);
      if (pagerController == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Requires the layout's root to be a CoordinatorLayout; another root type would throw
      // ClassCastException here once all lookups have passed.
      return new FragmentOnboardingBinding((CoordinatorLayout) rootView, btnLoginCloud, btnLoginOP,
          cloudLoginProgressBar, demoTitle, exploreHere, guidelineForContainerEnd,
          guidelineForContainerStart, guidelineHEnd, guidelineHMid, guidelineHStart, guidelineVEnd,
          guidelineVStart, pagerController, progressBar, viewPager);
    }
    // Reached only after a break. getResourceName gives the full package:type/entry name, so a
    // missing viewPager would be reported with a name ending in id/viewPager; any later missing
    // views go unreported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
