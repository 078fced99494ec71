/*
 * Binds the views of the fragment_signup layout, whose root must be a ScrollView, to typed public
 * fields so callers can reach them without repeated lookups. Callers either inflate the layout
 * through one of the inflate overloads, which then call bind, or pass an already inflated root
 * straight to bind. bind looks up twenty-one child views in a fixed order and builds the object
 * only once every one of them is found. The first missing view ends the search and is reported by
 * resource name in a NullPointerException. All fields are final and set once in the private
 * constructor, so a binding keeps the references found at bind time.
 */
package com.calvodex.uem.laaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.uem.laaf.R;

public final class FragmentSignupBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot with its ScrollView
   * type, so callers need no cast.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Typed only as View, so any widget-specific methods need a cast by the caller.
   */
  @NonNull
  public final View bottomSheetController;

  @NonNull
  public final ConstraintLayout demoRegisterContainer;

  @NonNull
  public final TextView demoSpaceFiller;

  @NonNull
  public final RelativeLayout desc1Container;

  @NonNull
  public final RelativeLayout desc2Container;

  @NonNull
  public final RelativeLayout desc3Container;

  @NonNull
  public final ImageView descIcon1;

  @NonNull
  public final ImageView descIcon1Bg;

  @NonNull
  public final ImageView descIcon2;

  @NonNull
  public final ImageView descIcon2Bg;

  @NonNull
  public final ImageView descIcon3;

  @NonNull
  public final ImageView descIcon3Bg;

  @NonNull
  public final ImageView educationImage;

  @NonNull
  public final TextView educationTitle;

  @NonNull
  public final TextView registerDemo;

  @NonNull
  public final TextView registerDemoCenter;

  @NonNull
  public final ConstraintLayout shareContainer;

  @NonNull
  public final ImageView shareIcon;

  /**
   * Also typed as plain View rather than ImageView, unlike the shareIcon next to it.
   */
  @NonNull
  public final View shareIconBg;

  @NonNull
  public final TextView shareTV;

  @NonNull
  public final TextView tryDemo;

  /**
   * Private, so instances come only from bind, which has already checked every argument; the
   * constructor stores the references without checking them itself.
   */
  private FragmentSignupBinding(@NonNull ScrollView rootView,
      @NonNull View bottomSheetController, @NonNull ConstraintLayout demoRegisterContainer,
      @NonNull TextView demoSpaceFiller, @NonNull RelativeLayout desc1Container,
      @NonNull RelativeLayout desc2Container, @NonNull RelativeLayout desc3Container,
      @NonNull ImageView descIcon1, @NonNull ImageView descIcon1Bg, @NonNull ImageView descIcon2,
      @NonNull ImageView descIcon2Bg, @NonNull ImageView descIcon3, @NonNull ImageView descIcon3Bg,
      @NonNull ImageView educationImage, @NonNull TextView educationTitle,
      @NonNull TextView registerDemo, @NonNull TextView registerDemoCenter,
      @NonNull ConstraintLayout shareContainer, @NonNull ImageView shareIcon,
      @NonNull View shareIconBg, @NonNull TextView shareTV, @NonNull TextView tryDemo) {
    this.rootView = rootView;
    this.bottomSheetController = bottomSheetController;
    this.demoRegisterContainer = demoRegisterContainer;
    this.demoSpaceFiller = demoSpaceFiller;
    this.desc1Container = desc1Container;
    this.desc2Container = desc2Container;
    this.desc3Container = desc3Container;
    this.descIcon1 = descIcon1;
    this.descIcon1Bg = descIcon1Bg;
    this.descIcon2 = descIcon2;
    this.descIcon2Bg = descIcon2Bg;
    this.descIcon3 = descIcon3;
    this.descIcon3Bg = descIcon3Bg;
    this.educationImage = educationImage;
    this.educationTitle = educationTitle;
    this.registerDemo = registerDemo;
    this.registerDemoCenter = registerDemoCenter;
    this.shareContainer = shareContainer;
    this.shareIcon = shareIcon;
    this.shareIconBg = shareIconBg;
    this.shareTV = shareTV;
    this.tryDemo = tryDemo;
  }

  /**
   * Returns the same ScrollView that bind was given, without a new lookup.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Form with no parent: the root is inflated without parent layout parameters and left detached,
   * so the caller must add it to a hierarchy.
   */
  @NonNull
  public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the returned view is the layout's own root and not
    // the parent, which the ScrollView cast in bind depends on; attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.fragment_signup, parent, false);
    // A non-null parent is required whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves every child in declaration order and fails on the first absent one. For example, if
   * only shareIcon is missing, bottomSheetController through shareContainer are found, id is left
   * at R.id.shareIcon, and the exception names that resource.
   */
  @NonNull
  public static FragmentSignupBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block that serves as a single exit for every lookup failure; a break skips the
    // return and falls through to the error path below.
    missingId: {
      // id is assigned before each lookup so that, after a break, it still holds the id that
      // failed.
      id = R.id.bottomSheetController;
      View bottomSheetController = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetController == null) {
        break missingId;
      }

      id = R.id.demoRegisterContainer;
      ConstraintLayout demoRegisterContainer = ViewBindings.findChildViewById(rootView, id);
      if (demoRegisterContainer == null) {
        break missingId;
      }

      id = R.id.demoSpaceFiller;
      TextView demoSpaceFiller = ViewBindings.findChildViewById(rootView, id);
      if (demoSpaceFiller == null) {
        break missingId;
      }

      id = R.id.desc1Container;
      RelativeLayout desc1Container = ViewBindings.findChildViewById(rootView, id);
      if (desc1Container == null) {
        break missingId;
      }

      id = R.id.desc2Container;
      RelativeLayout desc2Container = ViewBindings.findChildViewById(rootView, id);
      if (desc2Container == null) {
        break missingId;
      }

      id = R.id.desc3Container;
      RelativeLayout desc3Container = ViewBindings.findChildViewById(rootView, id);
      if (desc3Container == null) {
        break missingId;
      }

      id = R.id.descIcon1;
      ImageView descIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (descIcon1 == null) {
        break missingId;
      }

      id = R.id.descIcon1Bg;
      ImageView descIcon1Bg = ViewBindings.findChildViewById(rootView, id);
      if (descIcon1Bg == null) {
        break missingId;
      }

      id = R.id.descIcon2;
      ImageView descIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (descIcon2 == null) {
        break missingId;
      }

      id = R.id.descIcon2Bg;
      ImageView descIcon2Bg = ViewBindings.findChildViewById(rootView, id);
      if (descIcon2Bg == null) {
        break missingId;
      }

      id = R.id.descIcon3;
      ImageView descIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (descIcon3 == null) {
        break missingId;
      }

      id = R.id.descIcon3Bg;
      ImageView descIcon3Bg = ViewBindings.findChildViewById(rootView, id);
      if (descIcon3Bg == null) {
        break missingId;
      }

      id = R.id.educationImage;
      ImageView educationImage = ViewBindings.findChildViewById(rootView, id);
      if (educationImage == null) {
        break missingId;
      }

      id = R.id.educationTitle;
      TextView educationTitle = ViewBindings.findChildViewById(rootView, id);
      if (educationTitle == null) {
        break missingId;
      }

      id = R.id.registerDemo;
      TextView registerDemo = ViewBindings.findChildViewById(rootView, id);
      if (registerDemo == null) {
        break missingId;
      }

      id = R.id.registerDemoCenter;
      TextView registerDemoCenter = ViewBindings.findChildViewById(rootView, id);
      if (registerDemoCenter == null) {
        break missingId;
      }

      id = R.id.shareContainer;
      ConstraintLayout shareContainer = ViewBindings.findChildViewById(rootView, id);
      if (shareContainer == null) {
        break missingId;
      }

      id = R.id.shareIcon;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.shareIconBg;
      View shareIconBg = ViewBindings.findChildViewById(rootView, id);
      if (shareIconBg == null) {
        break missingId;
      }

      id = R.id.shareTV;
      TextView shareTV = ViewBindings.findChildViewById(rootView, id);
      if (shareTV == null) {
        break missingId;
      }

      id = R.id.tryDemo;
      TextView tryDemo = ViewBindings.findChildViewById(rootView, id);
      if (tryDemo == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a root that is not a ScrollView fails
      // here with ClassCastException instead of the missing-view error.
      return new FragmentSignupBinding((ScrollView) rootView, bottomSheetController,
          demoRegisterContainer, demoSpaceFiller, desc1Container, desc2Container, desc3Container,
          descIcon1, descIcon1Bg, descIcon2, descIcon2Bg, descIcon3, descIcon3Bg, educationImage,
          educationTitle, registerDemo, registerDemoCenter, shareContainer, shareIcon, shareIconBg,
          shareTV, tryDemo);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:type/name form and throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
