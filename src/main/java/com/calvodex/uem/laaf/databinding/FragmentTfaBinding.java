/*
 * Binds the views of the fragment_tfa layout, rooted at a ConstraintLayout, to typed fields: back
 * and save buttons, a ViewStub, layout guidelines, the app's EditTextOTP entry view, a remember-me
 * checkbox row, a progress bar and a title. The inflate overloads create the layout and pass its
 * root to bind. bind looks up each view in a fixed order and throws on the first required one that
 * is missing. Two guidelines are optional: they are looked up without a check and may be null, so
 * code using them must test for null, while every other field is non-null once bind returns.
 */
package com.calvodex.uem.laaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.calvodex.uem.laaf.R;
import com.calvodex.uem.laaf.ui.oplogin.tfa.view.EditTextOTP;

public final class FragmentTfaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnBack;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final ImageView companyLogo;

  /**
   * Refers to the ViewStub itself; once the stub is inflated it is replaced in the hierarchy, so
   * this field does not point at the inflated content.
   */
  @NonNull
  public final ViewStub descriptionContainer;

  @NonNull
  public final Guideline guidelineHStart;

  @NonNull
  public final Guideline guidelineVEnd;

  /**
   * May be null, because bind does not require this guideline or guidelineVOTPStart.
   */
  @Nullable
  public final Guideline guidelineVOTPEnd;

  @Nullable
  public final Guideline guidelineVOTPStart;

  @NonNull
  public final Guideline guidelineVStart;

  @NonNull
  public final EditTextOTP pinView;

  @NonNull
  public final LinearLayout rememberMeContainer;

  @NonNull
  public final MaterialCheckBox rememberMeSwitch;

  @NonNull
  public final TextView rememberMeText;

  @NonNull
  public final ProgressBar tfaProgress;

  @NonNull
  public final TextView tfaTitle;

  private FragmentTfaBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnBack,
      @NonNull MaterialButton btnSave, @NonNull ImageView companyLogo,
      @NonNull ViewStub descriptionContainer, @NonNull Guideline guidelineHStart,
      @NonNull Guideline guidelineVEnd, @Nullable Guideline guidelineVOTPEnd,
      @Nullable Guideline guidelineVOTPStart, @NonNull Guideline guidelineVStart,
      @NonNull EditTextOTP pinView, @NonNull LinearLayout rememberMeContainer,
      @NonNull MaterialCheckBox rememberMeSwitch, @NonNull TextView rememberMeText,
      @NonNull ProgressBar tfaProgress, @NonNull TextView tfaTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSave = btnSave;
    this.companyLogo = companyLogo;
    this.descriptionContainer = descriptionContainer;
    this.guidelineHStart = guidelineHStart;
    this.guidelineVEnd = guidelineVEnd;
    this.guidelineVOTPEnd = guidelineVOTPEnd;
    this.guidelineVOTPStart = guidelineVOTPStart;
    this.guidelineVStart = guidelineVStart;
    this.pinView = pinView;
    this.rememberMeContainer = rememberMeContainer;
    this.rememberMeSwitch = rememberMeSwitch;
    this.rememberMeText = rememberMeText;
    this.tfaProgress = tfaProgress;
    this.tfaTitle = tfaTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTfaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTfaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the returned view is the layout's ConstraintLayout rather
    // than the parent; attaching afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tfa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTfaBinding bind(@NonNull View rootView) {
    int id;
    // Each required lookup sets id first, so a break leaves id naming the view that was missing.
    missingId: {
      id = R.id.btnBack;
      MaterialButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.companyLogo;
      ImageView companyLogo = ViewBindings.findChildViewById(rootView, id);
      if (companyLogo == null) {
        break missingId;
      }

      id = R.id.descriptionContainer;
      ViewStub descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = R.id.guidelineHStart;
      Guideline guidelineHStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHStart == null) {
        break missingId;
      }

      id = R.id.guidelineVEnd;
      Guideline guidelineVEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVEnd == null) {
        break missingId;
      }

      // Optional guidelines; left null when absent
      Guideline guidelineVOTPEnd = ViewBindings.findChildViewById(rootView, R.id.guidelineVOTPEnd);

      // Looked up by id directly without updating id, so a missing optional guideline never
      // reaches the error path and id keeps the last required id.
      Guideline guidelineVOTPStart = ViewBindings.findChildViewById(rootView,
          R.id.guidelineVOTPStart);

      id = R.id.guidelineVStart;
      Guideline guidelineVStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVStart == null) {
        break missingId;
      }

      id = R.id.pinView;
      EditTextOTP pinView = ViewBindings.findChildViewById(rootView, id);
      if (pinView == null) {
        break missingId;
      }

      id = R.id.rememberMeContainer;
      LinearLayout rememberMeContainer = ViewBindings.findChildViewById(rootView, id);
      if (rememberMeContainer == null) {
        break missingId;
      }

      id = R.id.rememberMeSwitch;
      MaterialCheckBox rememberMeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rememberMeSwitch == null) {
        break missingId;
      }

      id = R.id.rememberMeText;
      TextView rememberMeText = ViewBindings.findChildViewById(rootView, id);
      if (rememberMeText == null) {
        break missingId;
      }

      id = R.id.tfaProgress;
      ProgressBar tfaProgress = ViewBindings.findChildViewById(rootView, id);
      if (tfaProgress == null) {
        break missingId;
      }

      // The tfaTitle field is bound to R.id.tfa_title, so renaming either side needs the other
      // changed to match.
      id = R.id.tfa_title;
      TextView tfaTitle = ViewBindings.findChildViewById(rootView, id);
      if (tfaTitle == null) {
        break missingId;
      }

      // Both optional guidelines are passed as found, possibly null; the root is cast to
      // ConstraintLayout only after every required lookup passes.
      return new FragmentTfaBinding((ConstraintLayout) rootView, btnBack, btnSave, companyLogo,
          descriptionContainer, guidelineHStart, guidelineVEnd, guidelineVOTPEnd,
          guidelineVOTPStart, guidelineVStart, pinView, rememberMeContainer, rememberMeSwitch,
          rememberMeText, tfaProgress, tfaTitle);
    }
    // Reached only through a break. The message names the first missing required view, for example
    // the btnSave resource when btnBack exists but btnSave does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
