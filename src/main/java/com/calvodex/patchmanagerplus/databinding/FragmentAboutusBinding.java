/*
 * Gives typed access to the fragment_aboutus layout: a ConstraintLayout root holding three
 * TextViews and one ShapeableImageView. The inflate overloads build the view tree and pass it to
 * bind. bind looks up the four children in order and returns a holder only when each one is found.
 * Otherwise it throws a NullPointerException carrying the missing ID's resource name.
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

import com.google.android.material.imageview.ShapeableImageView;
import com.calvodex.patchmanagerplus.R;

public final class FragmentAboutusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView aboutUsTv;

  @NonNull
  public final ShapeableImageView appIcon;

  @NonNull
  public final TextView rateUsTv;

  @NonNull
  public final TextView versionTv;

  /**
   * Only bind calls this, after it has checked each child for null.
   */
  private FragmentAboutusBinding(@NonNull ConstraintLayout rootView, @NonNull TextView aboutUsTv,
      @NonNull ShapeableImageView appIcon, @NonNull TextView rateUsTv,
      @NonNull TextView versionTv) {
    this.rootView = rootView;
    this.aboutUsTv = aboutUsTv;
    this.appIcon = appIcon;
    this.rateUsTv = rateUsTv;
    this.versionTv = versionTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutusBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout's root even when a
    // parent is given. The parent then only shapes the root's layout params, and the explicit
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_aboutus, parent, false);
    // parent must be non-null when this is true, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutusBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so a failure leaves it holding the missing view's ID. For
    // example, a layout without rateUsTv exits here with id set to R.id.rateUsTv, and versionTv is
    // never looked up.
    missingId: {
      id = R.id.aboutUsTv;
      TextView aboutUsTv = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsTv == null) {
        break missingId;
      }

      id = R.id.appIcon;
      ShapeableImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.rateUsTv;
      TextView rateUsTv = ViewBindings.findChildViewById(rootView, id);
      if (rateUsTv == null) {
        break missingId;
      }

      id = R.id.versionTv;
      TextView versionTv = ViewBindings.findChildViewById(rootView, id);
      if (versionTv == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentAboutusBinding((ConstraintLayout) rootView, aboutUsTv, appIcon, rateUsTv,
          versionTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
