/*
 * Holds direct references to the views of the demo registration form layout, so callers can reach
 * them without repeated lookups. Callers get an instance from either inflate overload, which
 * inflates R.layout.fragment_demo_register_form and passes the new root to bind. They can also
 * call bind on a view tree that already exists. bind looks up every required child by id and hands
 * them all to the private constructor, so any instance it returns has every field set. A missing
 * view ends in an exception instead of a partly filled object. All fields are final and the
 * binding keeps no other state.
 */
package com.calvodex.uem.laaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calvodex.uem.laaf.R;

public final class FragmentDemoRegisterFormBinding implements ViewBinding {
  /**
   * Top of the bound tree, kept private and exposed only through getRoot. bind casts the view it
   * was given to ScrollView before storing it here, so the layout's root must be a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View bottomSheetController;

  @NonNull
  public final MaterialCheckBox consentCheckbox;

  @NonNull
  public final LinearLayout consentLayout;

  @NonNull
  public final TextView consentText;

  @NonNull
  public final AutoCompleteTextView countryAutoComplete;

  @NonNull
  public final TextInputLayout countryInputLayout;

  @NonNull
  public final AutoCompleteTextView dateAutoComplete;

  @NonNull
  public final TextInputLayout dateInputLayout;

  @NonNull
  public final ConstraintLayout demoRegisterFormLayout;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextInputEditText emailEditText;

  @NonNull
  public final TextInputLayout emailInputLayout;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextInputEditText noDevicesEditText;

  @NonNull
  public final TextInputLayout noDevicesInputLayout;

  @NonNull
  public final AutoCompleteTextView phNoCodeAutoComplete;

  @NonNull
  public final TextInputLayout phNoCodeInputLayout;

  @NonNull
  public final TextInputEditText phNoEditText;

  @NonNull
  public final TextInputLayout phNoInputLayout;

  @NonNull
  public final ConstraintLayout phoneNoView;

  @NonNull
  public final TextView privacyPolicyTxt;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Button register;

  @NonNull
  public final TextView registerDemoTitle;

  @NonNull
  public final AutoCompleteTextView stateAutoComplete;

  @NonNull
  public final TextInputLayout stateInputLayout;

  /**
   * Private, so bind is the only way to build an instance. It stores each argument as given and
   * checks nothing itself, because bind has already rejected any missing view.
   */
  private FragmentDemoRegisterFormBinding(@NonNull ScrollView rootView,
      @NonNull View bottomSheetController, @NonNull MaterialCheckBox consentCheckbox,
      @NonNull LinearLayout consentLayout, @NonNull TextView consentText,
      @NonNull AutoCompleteTextView countryAutoComplete,
      @NonNull TextInputLayout countryInputLayout,
      @NonNull AutoCompleteTextView dateAutoComplete, @NonNull TextInputLayout dateInputLayout,
      @NonNull ConstraintLayout demoRegisterFormLayout, @NonNull TextView description,
      @NonNull TextInputEditText emailEditText, @NonNull TextInputLayout emailInputLayout,
      @NonNull ImageView imageView2, @NonNull TextInputEditText noDevicesEditText,
      @NonNull TextInputLayout noDevicesInputLayout,
      @NonNull AutoCompleteTextView phNoCodeAutoComplete,
      @NonNull TextInputLayout phNoCodeInputLayout, @NonNull TextInputEditText phNoEditText,
      @NonNull TextInputLayout phNoInputLayout, @NonNull ConstraintLayout phoneNoView,
      @NonNull TextView privacyPolicyTxt, @NonNull ProgressBar progress, @NonNull Button register,
      @NonNull TextView registerDemoTitle, @NonNull AutoCompleteTextView stateAutoComplete,
      @NonNull TextInputLayout stateInputLayout) {
    this.rootView = rootView;
    this.bottomSheetController = bottomSheetController;
    this.consentCheckbox = consentCheckbox;
    this.consentLayout = consentLayout;
    this.consentText = consentText;
    this.countryAutoComplete = countryAutoComplete;
    this.countryInputLayout = countryInputLayout;
    this.dateAutoComplete = dateAutoComplete;
    this.dateInputLayout = dateInputLayout;
    this.demoRegisterFormLayout = demoRegisterFormLayout;
    this.description = description;
    this.emailEditText = emailEditText;
    this.emailInputLayout = emailInputLayout;
    this.imageView2 = imageView2;
    this.noDevicesEditText = noDevicesEditText;
    this.noDevicesInputLayout = noDevicesInputLayout;
    this.phNoCodeAutoComplete = phNoCodeAutoComplete;
    this.phNoCodeInputLayout = phNoCodeInputLayout;
    this.phNoEditText = phNoEditText;
    this.phNoInputLayout = phNoInputLayout;
    this.phoneNoView = phoneNoView;
    this.privacyPolicyTxt = privacyPolicyTxt;
    this.progress = progress;
    this.register = register;
    this.registerDemoTitle = registerDemoTitle;
    this.stateAutoComplete = stateAutoComplete;
    this.stateInputLayout = stateInputLayout;
  }

  /**
   * Returns the same ScrollView that bind received; every other field was found among its
   * descendants.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shortcut for the three-argument overload with no parent and no attaching, so the root gets no
   * layout params from a parent and the caller must add it somewhere.
   */
  @NonNull
  public static FragmentDemoRegisterFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it. attachToParent is not passed on: the inflater is always told
   * false, so the parent only supplies layout params. The root is added with addView afterwards,
   * and only when attachToParent is true. The result comes from bind, so a layout lacking a
   * required id throws here too.
   */
  @NonNull
  public static FragmentDemoRegisterFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_demo_register_form, parent, false);
    // Attaching after inflation keeps the inflater returning the layout root rather than the
    // parent, and bind needs the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree holds all twenty-six required ids, whether just inflated or built
   * elsewhere. Views are looked up one at a time in a fixed order, and the first one not found
   * stops the search. The order only decides which id the error names when several are missing.
   */
  @NonNull
  public static FragmentDemoRegisterFormBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is set before each lookup, so when a lookup returns null and the break fires, id still
    // holds that view's id for the error below. Reaching the end of the block without a break
    // means every view was found.
    missingId: {
      id = R.id.bottomSheetController;
      // A null result means no view under rootView carries this id, and that null is what each
      // check below tests.
      View bottomSheetController = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetController == null) {
        break missingId;
      }

      id = R.id.consentCheckbox;
      // The lookup is generic, so the result is cast to MaterialCheckBox on assignment. A view
      // with this id but another class throws ClassCastException instead of giving null.
      MaterialCheckBox consentCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (consentCheckbox == null) {
        break missingId;
      }

      // Example: if the checkbox is found but nothing carries R.id.consentLayout, id is left at
      // R.id.consentLayout. The break then skips the remaining twenty-three lookups, and the
      // exception names consentLayout.
      id = R.id.consentLayout;
      LinearLayout consentLayout = ViewBindings.findChildViewById(rootView, id);
      if (consentLayout == null) {
        break missingId;
      }

      id = R.id.consentText;
      TextView consentText = ViewBindings.findChildViewById(rootView, id);
      if (consentText == null) {
        break missingId;
      }

      id = R.id.countryAutoComplete;
      AutoCompleteTextView countryAutoComplete = ViewBindings.findChildViewById(rootView, id);
      if (countryAutoComplete == null) {
        break missingId;
      }

      id = R.id.countryInputLayout;
      TextInputLayout countryInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (countryInputLayout == null) {
        break missingId;
      }

      id = R.id.dateAutoComplete;
      AutoCompleteTextView dateAutoComplete = ViewBindings.findChildViewById(rootView, id);
      if (dateAutoComplete == null) {
        break missingId;
      }

      id = R.id.dateInputLayout;
      TextInputLayout dateInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateInputLayout == null) {
        break missingId;
      }

      id = R.id.demoRegisterFormLayout;
      ConstraintLayout demoRegisterFormLayout = ViewBindings.findChildViewById(rootView, id);
      if (demoRegisterFormLayout == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.emailEditText;
      TextInputEditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.emailInputLayout;
      TextInputLayout emailInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailInputLayout == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.noDevicesEditText;
      TextInputEditText noDevicesEditText = ViewBindings.findChildViewById(rootView, id);
      if (noDevicesEditText == null) {
        break missingId;
      }

      id = R.id.noDevicesInputLayout;
      TextInputLayout noDevicesInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDevicesInputLayout == null) {
        break missingId;
      }

      id = R.id.phNoCodeAutoComplete;
      AutoCompleteTextView phNoCodeAutoComplete = ViewBindings.findChildViewById(rootView, id);
      if (phNoCodeAutoComplete == null) {
        break missingId;
      }

      id = R.id.phNoCodeInputLayout;
      TextInputLayout phNoCodeInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (phNoCodeInputLayout == null) {
        break missingId;
      }

      id = R.id.phNoEditText;
      TextInputEditText phNoEditText = ViewBindings.findChildViewById(rootView, id);
      if (phNoEditText == null) {
        break missingId;
      }

      id = R.id.phNoInputLayout;
      TextInputLayout phNoInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (phNoInputLayout == null) {
        break missingId;
      }

      id = R.id.phoneNoView;
      ConstraintLayout phoneNoView = ViewBindings.findChildViewById(rootView, id);
      if (phoneNoView == null) {
        break missingId;
      }

      id = R.id.privacyPolicyTxt;
      TextView privacyPolicyTxt = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyTxt == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.register;
      Button register = ViewBindings.findChildViewById(rootView, id);
      if (register == null) {
        break missingId;
      }

      id = R.id.registerDemoTitle;
      TextView registerDemoTitle = ViewBindings.findChildViewById(rootView, id);
      if (registerDemoTitle == null) {
        break missingId;
      }

      id = R.id.stateAutoComplete;
      AutoCompleteTextView stateAutoComplete = ViewBindings.findChildViewById(rootView, id);
      if (stateAutoComplete == null) {
        break missingId;
      }

      id = R.id.stateInputLayout;
      TextInputLayout stateInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateInputLayout == null) {
        break missingId;
      }

      // Reached only when all twenty-six lookups succeeded. The cast still throws
      // ClassCastException if the root is not a ScrollView, even though every child was found.
      return new FragmentDemoRegisterFormBinding((ScrollView) rootView, bottomSheetController,
          consentCheckbox, consentLayout, consentText, countryAutoComplete, countryInputLayout,
          dateAutoComplete, dateInputLayout, demoRegisterFormLayout, description, emailEditText,
          emailInputLayout, imageView2, noDevicesEditText, noDevicesInputLayout,
          phNoCodeAutoComplete, phNoCodeInputLayout, phNoEditText, phNoInputLayout, phoneNoView,
          privacyPolicyTxt, progress, register, registerDemoTitle, stateAutoComplete,
          stateInputLayout);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows a
    // readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the @NonNull promise of bind and of both
    // inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
