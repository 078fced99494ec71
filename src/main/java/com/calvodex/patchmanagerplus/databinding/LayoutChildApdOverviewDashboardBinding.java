/*
 * Inflates or wraps the layout_child_apd_overview_dashboard layout, exposing eight TextViews, a
 * CardView and the root ConstraintLayout as public final fields. Both inflate overloads end in the
 * three-argument one, which inflates without attaching, adds the view to parent only on request
 * and passes it to bind. bind resolves the nine child views by id in order and either builds the
 * instance or throws, naming the first id it could not find. The root is held twice, once as
 * getRoot's value and once as patchOverViewContainer.
 */
package com.calvodex.patchmanagerplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.patchmanagerplus.R;

public final class LayoutChildApdOverviewDashboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView apdCountTextView;

  @NonNull
  public final TextView apdLastExecText;

  @NonNull
  public final TextView apdLastExecTitle;

  @NonNull
  public final TextView apdNextExecText;

  @NonNull
  public final TextView apdNextExecTitle;

  @NonNull
  public final TextView apdOverViewTextView;

  @NonNull
  public final TextView apdOverviewLastUpdatedTime;

  @NonNull
  public final TextView apdTasksScheduled;

  @NonNull
  public final CardView patchOverViewCardView;

  /**
   * The same object as rootView, since bind assigns the root to both.
   */
  @NonNull
  public final ConstraintLayout patchOverViewContainer;

  /**
   * Stores what bind resolved without checking it.
   */
  private LayoutChildApdOverviewDashboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView apdCountTextView, @NonNull TextView apdLastExecText,
      @NonNull TextView apdLastExecTitle, @NonNull TextView apdNextExecText,
      @NonNull TextView apdNextExecTitle, @NonNull TextView apdOverViewTextView,
      @NonNull TextView apdOverviewLastUpdatedTime, @NonNull TextView apdTasksScheduled,
      @NonNull CardView patchOverViewCardView, @NonNull ConstraintLayout patchOverViewContainer) {
    this.rootView = rootView;
    this.apdCountTextView = apdCountTextView;
    this.apdLastExecText = apdLastExecText;
    this.apdLastExecTitle = apdLastExecTitle;
    this.apdNextExecText = apdNextExecText;
    this.apdNextExecTitle = apdNextExecTitle;
    this.apdOverViewTextView = apdOverViewTextView;
    this.apdOverviewLastUpdatedTime = apdOverviewLastUpdatedTime;
    this.apdTasksScheduled = apdTasksScheduled;
    this.patchOverViewCardView = patchOverViewCardView;
    this.patchOverViewContainer = patchOverViewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChildApdOverviewDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the root's layout params are left to whichever container later
    // adds it.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because parent.addView is called on it.
   */
  @NonNull
  public static LayoutChildApdOverviewDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root instead of the parent; here the
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.layout_child_apd_overview_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChildApdOverviewDashboardBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // A failed lookup breaks out with id naming the view being sought, so the message after the
    // block reports the first missing view in this order.
    missingId: {
      id = R.id.apdCountTextView;
      TextView apdCountTextView = ViewBindings.findChildViewById(rootView, id);
      if (apdCountTextView == null) {
        break missingId;
      }

      id = R.id.apdLastExecText;
      TextView apdLastExecText = ViewBindings.findChildViewById(rootView, id);
      if (apdLastExecText == null) {
        break missingId;
      }

      id = R.id.apdLastExecTitle;
      TextView apdLastExecTitle = ViewBindings.findChildViewById(rootView, id);
      if (apdLastExecTitle == null) {
        break missingId;
      }

      id = R.id.apdNextExecText;
      TextView apdNextExecText = ViewBindings.findChildViewById(rootView, id);
      if (apdNextExecText == null) {
        break missingId;
      }

      id = R.id.apdNextExecTitle;
      TextView apdNextExecTitle = ViewBindings.findChildViewById(rootView, id);
      if (apdNextExecTitle == null) {
        break missingId;
      }

      id = R.id.apdOverViewTextView;
      TextView apdOverViewTextView = ViewBindings.findChildViewById(rootView, id);
      if (apdOverViewTextView == null) {
        break missingId;
      }

      id = R.id.apdOverviewLastUpdatedTime;
      TextView apdOverviewLastUpdatedTime = ViewBindings.findChildViewById(rootView, id);
      if (apdOverviewLastUpdatedTime == null) {
        break missingId;
      }

      id = R.id.apdTasksScheduled;
      TextView apdTasksScheduled = ViewBindings.findChildViewById(rootView, id);
      if (apdTasksScheduled == null) {
        break missingId;
      }

      id = R.id.patchOverViewCardView;
      // Cast to CardView on assignment, so a view with this id but another class throws
      // ClassCastException instead of yielding null.
      CardView patchOverViewCardView = ViewBindings.findChildViewById(rootView, id);
      if (patchOverViewCardView == null) {
        break missingId;
      }

      // The container is the root view itself, taken by cast rather than looked up, so it can
      // never be the missing view; a root that is not a ConstraintLayout throws ClassCastException
      // here.
      ConstraintLayout patchOverViewContainer = (ConstraintLayout) rootView;

      return new LayoutChildApdOverviewDashboardBinding((ConstraintLayout) rootView, apdCountTextView,
          apdLastExecText, apdLastExecTitle, apdNextExecText, apdNextExecTitle, apdOverViewTextView,
          apdOverviewLastUpdatedTime, apdTasksScheduled, patchOverViewCardView,
          patchOverViewContainer);
    }
    // Runs only after a break and converts id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
