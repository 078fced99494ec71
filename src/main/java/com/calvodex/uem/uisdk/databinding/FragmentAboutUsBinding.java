/*
 * Binds the fragment_about_us layout to typed fields for an about text, an app icon, and rate-us
 * and version texts. inflate builds the tree from the layout and delegates to bind, which finds
 * each of the four children by id under the root and throws a NullPointerException naming the
 * first missing one. The binding holds only references; it sets no text or images.
 */
package com.calvodex.uem.uisdk.databinding;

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
import com.calvodex.uem.uisdk.R;

public final class FragmentAboutUsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView aboutUsTv;

  /**
   * Declared as ShapeableImageView, so the view with this id must be that class or a subclass; a
   * view of another class makes bind fail with ClassCastException.
   */
  @NonNull
  public final ShapeableImageView appIcon;

  @NonNull
  public final TextView rateUsTv;

  @NonNull
  public final TextView versionTv;

  private FragmentAboutUsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView aboutUsTv,
      @NonNull ShapeableImageView appIcon, @NonNull TextView rateUsTv, @NonNull TextView versionTv) {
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
  public static FragmentAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Parent only supplies layout params during inflation; attachment is a separate addView step and
   * needs a non-null parent.
   */
  @NonNull
  public static FragmentAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutUsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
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

      // Reached only when all four lookups returned non-null, which keeps the @NonNull contract on
      // every public field.
      return new FragmentAboutUsBinding((ConstraintLayout) rootView, aboutUsTv, appIcon, rateUsTv,
          versionTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
