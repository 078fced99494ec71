package com.calvodex.uem.laaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calvodex.uem.laaf.R;

/**
 * Implementing ViewBinding lets code that only knows that interface reach the layout root through
 * getRoot without knowing the concrete field list.
 */
public final class FragmentOnPremiseLoginBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is the very view passed to bind, cast to ConstraintLayout, so
   * it is the same object the inflater returned.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView appBanner;

  @NonNull
  public final MaterialButton btnBack;

  @NonNull
  public final MaterialButton btnLogin;

  @NonNull
  public final MaterialButton btnNeedHelp;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final TextView cloudLoginTitle;

  @NonNull
  public final TextView cloudSignIn;

  @NonNull
  public final ComposeView composeDialog;

  @Nullable
  public final TextView copyRights;

  @NonNull
  public final TextView defaultDomain;

  @NonNull
  public final AutoCompleteTextView domainAutoComplete;

  @NonNull
  public final Guideline guidelineHLower;

  @Nullable
  public final Guideline guidelineHMid;

  @NonNull
  public final Guideline guidelineHStart;

  @NonNull
  public final Guideline guidelineVEnd;

  @NonNull
  public final Guideline guidelineVStart;

  @NonNull
  public final ProgressBar loginFragmentProgressBar;

  @NonNull
  public final TextInputEditText password;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final TextInputEditText portNumber;

  @NonNull
  public final TextInputLayout selectDomain;

  @NonNull
  public final TextInputEditText serverName;

  @NonNull
  public final ConstraintLayout serverSettingsContainer;

  @NonNull
  public final ProgressBar serverSettingsProgressBar;

  @NonNull
  public final ComposeView signInQR;

  @NonNull
  public final TextView smartSignIn;

  @NonNull
  public final RelativeLayout smartSignInContainer;

  @NonNull
  public final ImageView smartSignInImage;

  @NonNull
  public final ConstraintLayout userDetailsContainer;

  @NonNull
  public final TextInputEditText userName;

  @NonNull
  public final ProgressBar userSettingsProgressBar;

  /**
   * Private, so the only way to get an instance is through bind, which has already rejected any
   * missing required view; the constructor just stores the references it is given.
   */
  private FragmentOnPremiseLoginBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView appBanner,
      @NonNull MaterialButton btnBack, @NonNull MaterialButton btnLogin,
      @NonNull MaterialButton btnNeedHelp, @NonNull MaterialButton btnSave,
      @NonNull TextView cloudLoginTitle, @NonNull TextView cloudSignIn,
      @NonNull ComposeView composeDialog, @Nullable TextView copyRights,
      @NonNull TextView defaultDomain, @NonNull AutoCompleteTextView domainAutoComplete,
      @NonNull Guideline guidelineHLower, @Nullable Guideline guidelineHMid,
      @NonNull Guideline guidelineHStart, @NonNull Guideline guidelineVEnd,
      @NonNull Guideline guidelineVStart, @NonNull ProgressBar loginFragmentProgressBar,
      @NonNull TextInputEditText password, @NonNull TextInputLayout passwordLayout,
      @NonNull TextInputEditText portNumber, @NonNull TextInputLayout selectDomain,
      @NonNull TextInputEditText serverName,
      @NonNull ConstraintLayout serverSettingsContainer,
      @NonNull ProgressBar serverSettingsProgressBar, @NonNull ComposeView signInQR,
      @NonNull TextView smartSignIn, @NonNull RelativeLayout smartSignInContainer,
      @NonNull ImageView smartSignInImage, @NonNull ConstraintLayout userDetailsContainer,
      @NonNull TextInputEditText userName, @NonNull ProgressBar userSettingsProgressBar) {
    this.rootView = rootView;
    this.appBanner = appBanner;
    this.btnBack = btnBack;
    this.btnLogin = btnLogin;
    this.btnNeedHelp = btnNeedHelp;
    this.btnSave = btnSave;
    this.cloudLoginTitle = cloudLoginTitle;
    this.cloudSignIn = cloudSignIn;
    this.composeDialog = composeDialog;
    this.copyRights = copyRights;
    this.defaultDomain = defaultDomain;
    this.domainAutoComplete = domainAutoComplete;
    this.guidelineHLower = guidelineHLower;
    this.guidelineHMid = guidelineHMid;
    this.guidelineHStart = guidelineHStart;
    this.guidelineVEnd = guidelineVEnd;
    this.guidelineVStart = guidelineVStart;
    this.loginFragmentProgressBar = loginFragmentProgressBar;
    this.password = password;
    this.passwordLayout = passwordLayout;
    this.portNumber = portNumber;
    this.selectDomain = selectDomain;
    this.serverName = serverName;
    this.serverSettingsContainer = serverSettingsContainer;
    this.serverSettingsProgressBar = serverSettingsProgressBar;
    this.signInQR = signInQR;
    this.smartSignIn = smartSignIn;
    this.smartSignInContainer = smartSignInContainer;
    this.smartSignInImage = smartSignInImage;
    this.userDetailsContainer = userDetailsContainer;
    this.userName = userName;
    this.userSettingsProgressBar = userSettingsProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root on every call, the view the binding was created from.
    return rootView;
  }

  @NonNull
  public static FragmentOnPremiseLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and attachToParent false, so the root gets no layout parameters from a
    // parent and stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnPremiseLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent but false for attaching lets the root take layout parameters
    // suited to that parent without being added yet; the addView below does the attaching, and
    // only when asked. Calling with attachToParent true and a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_on_premise_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind works on the same root whether or not it was just attached, so the returned binding
    // points at the views now inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentOnPremiseLoginBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the ID whose lookup
    // failed, which the error message below reports.
    int id;
    // Each required lookup writes its ID into id before searching and breaks out of this block on
    // null; falling through to the return means every required view was found.
    missingId: {
      id = R.id.appBanner;
      ImageView appBanner = ViewBindings.findChildViewById(rootView, id);
      if (appBanner == null) {
        break missingId;
      }

      id = R.id.btnBack;
      MaterialButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnNeedHelp;
      MaterialButton btnNeedHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnNeedHelp == null) {
        break missingId;
      }

      id = R.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.cloudLoginTitle;
      TextView cloudLoginTitle = ViewBindings.findChildViewById(rootView, id);
      if (cloudLoginTitle == null) {
        break missingId;
      }

      id = R.id.cloudSignIn;
      TextView cloudSignIn = ViewBindings.findChildViewById(rootView, id);
      if (cloudSignIn == null) {
        break missingId;
      }

      id = R.id.composeDialog;
      ComposeView composeDialog = ViewBindings.findChildViewById(rootView, id);
      if (composeDialog == null) {
        break missingId;
      }

      id = R.id.copyRights;
      TextView copyRights = ViewBindings.findChildViewById(rootView, id);

      id = R.id.defaultDomain;
      TextView defaultDomain = ViewBindings.findChildViewById(rootView, id);
      if (defaultDomain == null) {
        break missingId;
      }

      id = R.id.domainAutoComplete;
      AutoCompleteTextView domainAutoComplete = ViewBindings.findChildViewById(rootView, id);
      if (domainAutoComplete == null) {
        break missingId;
      }

      id = R.id.guidelineHLower;
      Guideline guidelineHLower = ViewBindings.findChildViewById(rootView, id);
      if (guidelineHLower == null) {
        break missingId;
      }

      id = R.id.guidelineHMid;
      Guideline guidelineHMid = ViewBindings.findChildViewById(rootView, id);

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

      id = R.id.guidelineVStart;
      Guideline guidelineVStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVStart == null) {
        break missingId;
      }

      id = R.id.loginFragmentProgressBar;
      ProgressBar loginFragmentProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loginFragmentProgressBar == null) {
        break missingId;
      }

      id = R.id.password;
      TextInputEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.passwordLayout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.portNumber;
      TextInputEditText portNumber = ViewBindings.findChildViewById(rootView, id);
      if (portNumber == null) {
        break missingId;
      }

      id = R.id.selectDomain;
      TextInputLayout selectDomain = ViewBindings.findChildViewById(rootView, id);
      if (selectDomain == null) {
        break missingId;
      }

      id = R.id.serverName;
      TextInputEditText serverName = ViewBindings.findChildViewById(rootView, id);
      if (serverName == null) {
        break missingId;
      }

      id = R.id.serverSettingsContainer;
      ConstraintLayout serverSettingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (serverSettingsContainer == null) {
        break missingId;
      }

      id = R.id.serverSettingsProgressBar;
      ProgressBar serverSettingsProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (serverSettingsProgressBar == null) {
        break missingId;
      }

      id = R.id.signInQR;
      ComposeView signInQR = ViewBindings.findChildViewById(rootView, id);
      if (signInQR == null) {
        break missingId;
      }

      // The resource ID here is smart_sign_in while the field is smartSignIn, so searching the
      // layout for the field name will not find this view; the same holds for smart_sign_in_image
      // below.
      id = R.id.smart_sign_in;
      TextView smartSignIn = ViewBindings.findChildViewById(rootView, id);
      if (smartSignIn == null) {
        break missingId;
      }

      id = R.id.smartSignInContainer;
      RelativeLayout smartSignInContainer = ViewBindings.findChildViewById(rootView, id);
      if (smartSignInContainer == null) {
        break missingId;
      }

      id = R.id.smart_sign_in_image;
      ImageView smartSignInImage = ViewBindings.findChildViewById(rootView, id);
      if (smartSignInImage == null) {
        break missingId;
      }

      id = R.id.userDetailsContainer;
      ConstraintLayout userDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (userDetailsContainer == null) {
        break missingId;
      }

      id = R.id.userName;
      TextInputEditText userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.userSettingsProgressBar;
      ProgressBar userSettingsProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (userSettingsProgressBar == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout; any other root type
      // would throw ClassCastException here, after all lookups have already succeeded.
      return new FragmentOnPremiseLoginBinding((ConstraintLayout) rootView, appBanner, btnBack,
          btnLogin, btnNeedHelp, btnSave, cloudLoginTitle, cloudSignIn, composeDialog, copyRights,
          defaultDomain, domainAutoComplete, guidelineHLower, guidelineHMid, guidelineHStart,
          guidelineVEnd, guidelineVStart, loginFragmentProgressBar, password, passwordLayout,
          portNumber, selectDomain, serverName, serverSettingsContainer, serverSettingsProgressBar,
          signInQR, smartSignIn, smartSignInContainer, smartSignInImage, userDetailsContainer,
          userName, userSettingsProgressBar);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its full
    // package:type/entry name, so a missing btnLogin is reported with a name ending in
    // id/btnLogin. Only the first missing view is named, even if later ones are absent too.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's non-null result true for every return path,
    // so callers never need to check the binding itself.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
