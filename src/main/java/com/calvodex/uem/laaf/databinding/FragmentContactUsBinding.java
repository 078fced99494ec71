/*
 * Binds the fragment_contact_us layout to typed references under a ConstraintLayout root: text
 * inputs, a spinner inside a frame, two checkboxes with their rows and labels, error and info
 * texts, two images, a progress bar and a scroll view. The child layout at clBottomContact is
 * exposed as its own ContactDetailsBinding. Both inflate overloads end in bind, which resolves
 * every view by id in a fixed order. It either returns the filled holder or throws, naming the
 * first id it could not find.
 */
package com.calvodex.uem.laaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.calvodex.uem.laaf.R;

/**
 * Instances are built only through bind, since the constructor is private, so every view reference
 * it holds was found non-null before construction.
 */
public final class FragmentContactUsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final MaterialCheckBox cbCommunicationConsent;

  @NonNull
  public final MaterialCheckBox cbPrivacyPolicy;

  /**
   * Holds a binding object rather than a view: the child layout at this id is bound separately,
   * and its own views are reached through this field.
   */
  @NonNull
  public final ContactDetailsBinding clBottomContact;

  /**
   * The field name is camelCase while its resource id is default_spacer; both refer to the same
   * view.
   */
  @NonNull
  public final View defaultSpacer;

  @NonNull
  public final TextInputEditText etFeedIdea;

  @NonNull
  public final TextInputEditText etFeedback;

  @NonNull
  public final TextInputEditText etMail;

  @NonNull
  public final TextInputEditText etName;

  @NonNull
  public final ImageView imgPreview;

  @NonNull
  public final ImageView imgRemoveImage;

  @NonNull
  public final LinearLayout llCommunicationConsent;

  @NonNull
  public final LinearLayout llPrivacyPolicy;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final FrameLayout spinnerLayout;

  @NonNull
  public final Spinner spinnerText;

  @NonNull
  public final TextView txtAttachments;

  @NonNull
  public final TextView txtCommunicationConsent;

  @NonNull
  public final TextView txtErrorFeedback;

  @NonNull
  public final TextView txtErrorMail;

  @NonNull
  public final TextView txtErrorSelectType;

  @NonNull
  public final TextView txtPrivacyPolicy;

  /**
   * Only stores the references; all lookups and null checks happen in bind before this runs.
   */
  private FragmentContactUsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnSubmit, @NonNull MaterialCheckBox cbCommunicationConsent,
      @NonNull MaterialCheckBox cbPrivacyPolicy, @NonNull ContactDetailsBinding clBottomContact,
      @NonNull View defaultSpacer, @NonNull TextInputEditText etFeedIdea,
      @NonNull TextInputEditText etFeedback, @NonNull TextInputEditText etMail,
      @NonNull TextInputEditText etName, @NonNull ImageView imgPreview,
      @NonNull ImageView imgRemoveImage, @NonNull LinearLayout llCommunicationConsent,
      @NonNull LinearLayout llPrivacyPolicy, @NonNull ProgressBar progress,
      @NonNull ScrollView scrollView, @NonNull FrameLayout spinnerLayout,
      @NonNull Spinner spinnerText, @NonNull TextView txtAttachments,
      @NonNull TextView txtCommunicationConsent, @NonNull TextView txtErrorFeedback,
      @NonNull TextView txtErrorMail, @NonNull TextView txtErrorSelectType,
      @NonNull TextView txtPrivacyPolicy) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.cbCommunicationConsent = cbCommunicationConsent;
    this.cbPrivacyPolicy = cbPrivacyPolicy;
    this.clBottomContact = clBottomContact;
    this.defaultSpacer = defaultSpacer;
    this.etFeedIdea = etFeedIdea;
    this.etFeedback = etFeedback;
    this.etMail = etMail;
    this.etName = etName;
    this.imgPreview = imgPreview;
    this.imgRemoveImage = imgRemoveImage;
    this.llCommunicationConsent = llCommunicationConsent;
    this.llPrivacyPolicy = llPrivacyPolicy;
    this.progress = progress;
    this.scrollView = scrollView;
    this.spinnerLayout = spinnerLayout;
    this.spinnerText = spinnerText;
    this.txtAttachments = txtAttachments;
    this.txtCommunicationConsent = txtCommunicationConsent;
    this.txtErrorFeedback = txtErrorFeedback;
    this.txtErrorMail = txtErrorMail;
    this.txtErrorSelectType = txtErrorSelectType;
    this.txtPrivacyPolicy = txtPrivacyPolicy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no parent layout params, and the
    // caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets inflation build layout params for that
    // parent without adding the view; the explicit addView follows only on request and then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_contact_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactUsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a failure can name the missing view.
    int id;
    // The labeled block is the single exit for failures: each null check breaks out with id still
    // set to the missing view's id, and all later lookups are skipped.
    missingId: {
      id = R.id.btnSubmit;
      MaterialButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.cbCommunicationConsent;
      MaterialCheckBox cbCommunicationConsent = ViewBindings.findChildViewById(rootView, id);
      if (cbCommunicationConsent == null) {
        break missingId;
      }

      id = R.id.cbPrivacyPolicy;
      MaterialCheckBox cbPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (cbPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.clBottomContact;
      // Looked up as a plain View because it is handed straight to ContactDetailsBinding.bind,
      // which builds the nested binding.
      View clBottomContact = ViewBindings.findChildViewById(rootView, id);
      if (clBottomContact == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates directly out of this method and bypasses the
      // missing-id message below. It also runs before default_spacer and every later view are
      // checked.
      ContactDetailsBinding binding_clBottomContact = ContactDetailsBinding.bind(clBottomContact);

      id = R.id.default_spacer;
      View defaultSpacer = ViewBindings.findChildViewById(rootView, id);
      if (defaultSpacer == null) {
        break missingId;
      }

      id = R.id.etFeedIdea;
      TextInputEditText etFeedIdea = ViewBindings.findChildViewById(rootView, id);
      if (etFeedIdea == null) {
        break missingId;
      }

      id = R.id.etFeedback;
      TextInputEditText etFeedback = ViewBindings.findChildViewById(rootView, id);
      if (etFeedback == null) {
        break missingId;
      }

      id = R.id.etMail;
      TextInputEditText etMail = ViewBindings.findChildViewById(rootView, id);
      if (etMail == null) {
        break missingId;
      }

      id = R.id.etName;
      TextInputEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.imgPreview;
      ImageView imgPreview = ViewBindings.findChildViewById(rootView, id);
      if (imgPreview == null) {
        break missingId;
      }

      id = R.id.imgRemoveImage;
      ImageView imgRemoveImage = ViewBindings.findChildViewById(rootView, id);
      if (imgRemoveImage == null) {
        break missingId;
      }

      // Container rows and the checkboxes and labels inside them are each bound by their own id,
      // so renaming either one in the layout breaks its own lookup here.
      id = R.id.llCommunicationConsent;
      LinearLayout llCommunicationConsent = ViewBindings.findChildViewById(rootView, id);
      if (llCommunicationConsent == null) {
        break missingId;
      }

      id = R.id.llPrivacyPolicy;
      LinearLayout llPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (llPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The frame and the spinner are found independently by id; nothing here checks that one
      // contains the other.
      id = R.id.spinnerLayout;
      FrameLayout spinnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLayout == null) {
        break missingId;
      }

      id = R.id.spinnerText;
      Spinner spinnerText = ViewBindings.findChildViewById(rootView, id);
      if (spinnerText == null) {
        break missingId;
      }

      id = R.id.txtAttachments;
      TextView txtAttachments = ViewBindings.findChildViewById(rootView, id);
      if (txtAttachments == null) {
        break missingId;
      }

      id = R.id.txtCommunicationConsent;
      TextView txtCommunicationConsent = ViewBindings.findChildViewById(rootView, id);
      if (txtCommunicationConsent == null) {
        break missingId;
      }

      id = R.id.txtErrorFeedback;
      TextView txtErrorFeedback = ViewBindings.findChildViewById(rootView, id);
      if (txtErrorFeedback == null) {
        break missingId;
      }

      id = R.id.txtErrorMail;
      TextView txtErrorMail = ViewBindings.findChildViewById(rootView, id);
      if (txtErrorMail == null) {
        break missingId;
      }

      id = R.id.txtErrorSelectType;
      TextView txtErrorSelectType = ViewBindings.findChildViewById(rootView, id);
      if (txtErrorSelectType == null) {
        break missingId;
      }

      id = R.id.txtPrivacyPolicy;
      TextView txtPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (txtPrivacyPolicy == null) {
        break missingId;
      }

      // Reached only when every lookup succeeds. The root is cast to ConstraintLayout, so binding
      // a view of another type throws ClassCastException instead of the NullPointerException
      // below.
      return new FragmentContactUsBinding((ConstraintLayout) rootView, btnSubmit,
          cbCommunicationConsent, cbPrivacyPolicy, binding_clBottomContact, defaultSpacer,
          etFeedIdea, etFeedback, etMail, etName, imgPreview, imgRemoveImage,
          llCommunicationConsent, llPrivacyPolicy, progress, scrollView, spinnerLayout, spinnerText,
          txtAttachments, txtCommunicationConsent, txtErrorFeedback, txtErrorMail,
          txtErrorSelectType, txtPrivacyPolicy);
    }
    // getResourceName turns the numeric id into its full resource name. For example, a missing
    // txtErrorMail gives a name of the form package:id/txtErrorMail, which is easier to match
    // against the layout than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
