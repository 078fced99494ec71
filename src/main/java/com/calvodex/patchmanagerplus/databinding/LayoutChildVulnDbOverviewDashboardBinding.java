/*
 * Binds the vulnerability database overview dashboard layout. inflate builds the layout and passes
 * it to bind, which looks up a card, two images and seven text views by id in a fixed order. It
 * stops at the first one absent with a NullPointerException naming it. The ConstraintLayout root
 * is not looked up but cast, and stored twice, as rootView and as patchOverViewContainer. Every
 * field is final and set once by the private constructor.
 */
package com.calvodex.patchmanagerplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.patchmanagerplus.R;

public final class LayoutChildVulnDbOverviewDashboardBinding implements ViewBinding {
  /**
   * Returned by getRoot; also exposed as patchOverViewContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView patchOverViewCardView;

  /**
   * Filled by bind with the root view itself, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout patchOverViewContainer;

  @NonNull
  public final ImageView vulnDBImage;

  @NonNull
  public final TextView vulnDBLastSuccessfulUpdate;

  @NonNull
  public final TextView vulnDBLastSuccessfulUpdateTitle;

  @NonNull
  public final TextView vulnDBLastUpdateTextView;

  @NonNull
  public final TextView vulnDBNextScheduledUpdate;

  @NonNull
  public final TextView vulnDBNextScheduledUpdateTitle;

  @NonNull
  public final TextView vulnDBOverViewTextView;

  @NonNull
  public final TextView vulnDBOverviewLastUpdatedTime;

  @NonNull
  public final ImageView vulnDBRefresh;

  /**
   * Private; bind is the only path here and has already rejected null for every view.
   */
  private LayoutChildVulnDbOverviewDashboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView patchOverViewCardView, @NonNull ConstraintLayout patchOverViewContainer,
      @NonNull ImageView vulnDBImage, @NonNull TextView vulnDBLastSuccessfulUpdate,
      @NonNull TextView vulnDBLastSuccessfulUpdateTitle,
      @NonNull TextView vulnDBLastUpdateTextView, @NonNull TextView vulnDBNextScheduledUpdate,
      @NonNull TextView vulnDBNextScheduledUpdateTitle, @NonNull TextView vulnDBOverViewTextView,
      @NonNull TextView vulnDBOverviewLastUpdatedTime, @NonNull ImageView vulnDBRefresh) {
    this.rootView = rootView;
    this.patchOverViewCardView = patchOverViewCardView;
    this.patchOverViewContainer = patchOverViewContainer;
    this.vulnDBImage = vulnDBImage;
    this.vulnDBLastSuccessfulUpdate = vulnDBLastSuccessfulUpdate;
    this.vulnDBLastSuccessfulUpdateTitle = vulnDBLastSuccessfulUpdateTitle;
    this.vulnDBLastUpdateTextView = vulnDBLastUpdateTextView;
    this.vulnDBNextScheduledUpdate = vulnDBNextScheduledUpdate;
    this.vulnDBNextScheduledUpdateTitle = vulnDBNextScheduledUpdateTitle;
    this.vulnDBOverViewTextView = vulnDBOverViewTextView;
    this.vulnDBOverviewLastUpdatedTime = vulnDBOverviewLastUpdatedTime;
    this.vulnDBRefresh = vulnDBRefresh;
  }

  /**
   * Returns the ConstraintLayout type directly, which avoids a cast at the call site.
   */
  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent: the root is left detached and gets no layout parameters from a
   * container.
   */
  @NonNull
  public static LayoutChildVulnDbOverviewDashboardBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChildVulnDbOverviewDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflater returns the layout's own root. When a parent is
    // given, its layout parameters are still applied, and attaching is done below.
    View root = inflater.inflate(R.layout.layout_child_vuln_db_overview_dashboard, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also bind a view inflated elsewhere, as long as it is a ConstraintLayout and holds all ten
   * ids.
   */
  @NonNull
  public static LayoutChildVulnDbOverviewDashboardBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.patchOverViewCardView;
      CardView patchOverViewCardView = ViewBindings.findChildViewById(rootView, id);
      if (patchOverViewCardView == null) {
        break missingId;
      }

      // The cast runs right after the card lookup. A root of another type throws
      // ClassCastException, unless the card is missing first, in which case the
      // NullPointerException comes instead.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.vulnDBImage;
      ImageView vulnDBImage = ViewBindings.findChildViewById(rootView, id);
      if (vulnDBImage == null) {
        break missingId;
      }

      id = R.id.vulnDBLastSuccessfulUpdate;
      TextView vulnDBLastSuccessfulUpdate = ViewBindings.findChildViewById(rootView, id);
      if (vulnDBLastSuccessfulUpdate == null) {
        break missingId;
      }

      id = R.id.vulnDBLastSuccessfulUpdateTitle;
      TextView vulnDBLastSuccessfulUpdateTitle = ViewBindings.findChildViewById(rootView, id);
      if (vulnDBLastSuccessfulUpdateTitle == null) {
        break missingId;
      }

      id = R.id.vulnDBLastUpdateTextView;
      TextView vulnDBLastUpdateTextView = ViewBindings.findChildViewById(rootView, id);
      if (vulnDBLastUpdateTextView == null) {
        break missingId;
      }

      id = R.id.vulnDBNextScheduledUpdate;
      TextView vulnDBNextScheduledUpdate = ViewBindings.findChildViewById(rootView, id);
      if (vulnDBNextScheduledUpdate == null) {
        break missingId;
      }

      id = R.id.vulnDBNextScheduledUpdateTitle;
      TextView vulnDBNextScheduledUpdateTitle = ViewBindings.findChildViewById(rootView, id);
      if (vulnDBNextScheduledUpdateTitle == null) {
        break missingId;
      }

      id = R.id.vulnDBOverViewTextView;
      TextView vulnDBOverViewTextView = ViewBindings.findChildViewById(rootView, id);
      if (vulnDBOverViewTextView == null) {
        break missingId;
      }

      id = R.id.vulnDBOverviewLastUpdatedTime;
      TextView vulnDBOverviewLastUpdatedTime = ViewBindings.findChildViewById(rootView, id);
      if (vulnDBOverviewLastUpdatedTime == null) {
        break missingId;
      }

      id = R.id.vulnDBRefresh;
      ImageView vulnDBRefresh = ViewBindings.findChildViewById(rootView, id);
      if (vulnDBRefresh == null) {
        break missingId;
      }

      // root fills the patchOverViewContainer slot, so that field and rootView end up as the same
      // view.
      return new LayoutChildVulnDbOverviewDashboardBinding((ConstraintLayout) rootView, patchOverViewCardView,
          root, vulnDBImage, vulnDBLastSuccessfulUpdate, vulnDBLastSuccessfulUpdateTitle,
          vulnDBLastUpdateTextView, vulnDBNextScheduledUpdate, vulnDBNextScheduledUpdateTitle,
          vulnDBOverViewTextView, vulnDBOverviewLastUpdatedTime, vulnDBRefresh);
    }
    // Reached only by a break. For example, if every child up to vulnDBOverviewLastUpdatedTime
    // exists but vulnDBRefresh does not, id is R.id.vulnDBRefresh and getResourceName gives its
    // full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
