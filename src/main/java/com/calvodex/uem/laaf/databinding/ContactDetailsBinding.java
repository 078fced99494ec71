/*
 * Binds a contact details layout made of two ImageViews, three LinearLayouts and eight TextViews.
 * The two inflate overloads create the layout and pass its root to bind. bind resolves all
 * thirteen children in a fixed order and builds the binding only when every one is found. The
 * first missing id stops the lookups and is reported by name in a NullPointerException. The fields
 * never change after construction.
 */
package com.calvodex.uem.laaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.uem.laaf.R;

/**
 * A view binding class to generated binding class that implements
 * {@link ViewBinding} interface to access elements in the corresponding
 * layout XML file.
 */
public final class ContactDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView emailIcon;

  @NonNull
  public final ImageView phoneIcon;

  @NonNull
  public final LinearLayout rlAUS;

  @NonNull
  public final LinearLayout rlUK;

  @NonNull
  public final LinearLayout rlUSA;

  @NonNull
  public final TextView txtAUS;

  @NonNull
  public final TextView txtContactDetails;

  @NonNull
  public final TextView txtContactMail;

  @NonNull
  public final TextView txtPhoneAUS;

  @NonNull
  public final TextView txtPhoneUK;

  @NonNull
  public final TextView txtPhoneUSA;

  @NonNull
  public final TextView txtUK;

  @NonNull
  public final TextView txtUSA;

  /**
   * Called from bind only after all thirteen lookups succeed, so every field is non-null from then
   * on.
   */
  private ContactDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView emailIcon,
      @NonNull ImageView phoneIcon, @NonNull LinearLayout rlAUS, @NonNull LinearLayout rlUK,
      @NonNull LinearLayout rlUSA, @NonNull TextView txtAUS, @NonNull TextView txtContactDetails,
      @NonNull TextView txtContactMail, @NonNull TextView txtPhoneAUS, @NonNull TextView txtPhoneUK,
      @NonNull TextView txtPhoneUSA, @NonNull TextView txtUK, @NonNull TextView txtUSA) {
    this.rootView = rootView;
    this.emailIcon = emailIcon;
    this.phoneIcon = phoneIcon;
    this.rlAUS = rlAUS;
    this.rlUK = rlUK;
    this.rlUSA = rlUSA;
    this.txtAUS = txtAUS;
    this.txtContactDetails = txtContactDetails;
    this.txtContactMail = txtContactMail;
    this.txtPhoneAUS = txtPhoneAUS;
    this.txtPhoneUK = txtPhoneUK;
    this.txtPhoneUSA = txtPhoneUSA;
    this.txtUK = txtUK;
    this.txtUSA = txtUSA;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns this layout's root rather than parent, which is
    // the view bind needs. An attachToParent of true then adds the root by hand and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.contact_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactDetailsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. id is assigned
    // before each lookup so it names the failing view, for example rlUK when rlAUS was found but
    // rlUK was not.
    missingId: {
      id = R.id.email_icon;
      // findChildViewById searches below the root rather than the root itself, so a view may sit
      // nested under one of the LinearLayouts.
      ImageView emailIcon = ViewBindings.findChildViewById(rootView, id);
      if (emailIcon == null) {
        break missingId;
      }

      id = R.id.phone_icon;
      ImageView phoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (phoneIcon == null) {
        break missingId;
      }

      id = R.id.rlAUS;
      LinearLayout rlAUS = ViewBindings.findChildViewById(rootView, id);
      if (rlAUS == null) {
        break missingId;
      }

      id = R.id.rlUK;
      LinearLayout rlUK = ViewBindings.findChildViewById(rootView, id);
      if (rlUK == null) {
        break missingId;
      }

      id = R.id.rlUSA;
      LinearLayout rlUSA = ViewBindings.findChildViewById(rootView, id);
      if (rlUSA == null) {
        break missingId;
      }

      id = R.id.txtAUS;
      TextView txtAUS = ViewBindings.findChildViewById(rootView, id);
      if (txtAUS == null) {
        break missingId;
      }

      id = R.id.txtContactDetails;
      TextView txtContactDetails = ViewBindings.findChildViewById(rootView, id);
      if (txtContactDetails == null) {
        break missingId;
      }

      id = R.id.txtContactMail;
      TextView txtContactMail = ViewBindings.findChildViewById(rootView, id);
      if (txtContactMail == null) {
        break missingId;
      }

      id = R.id.txtPhoneAUS;
      TextView txtPhoneAUS = ViewBindings.findChildViewById(rootView, id);
      if (txtPhoneAUS == null) {
        break missingId;
      }

      id = R.id.txtPhoneUK;
      TextView txtPhoneUK = ViewBindings.findChildViewById(rootView, id);
      if (txtPhoneUK == null) {
        break missingId;
      }

      id = R.id.txtPhoneUSA;
      TextView txtPhoneUSA = ViewBindings.findChildViewById(rootView, id);
      if (txtPhoneUSA == null) {
        break missingId;
      }

      id = R.id.txtUK;
      TextView txtUK = ViewBindings.findChildViewById(rootView, id);
      if (txtUK == null) {
        break missingId;
      }

      id = R.id.txtUSA;
      TextView txtUSA = ViewBindings.findChildViewById(rootView, id);
      if (txtUSA == null) {
        break missingId;
      }

      // Arguments follow the constructor order exactly. Since most of them are TextViews, swapping
      // two would still compile but would bind the wrong views.
      return new ContactDetailsBinding((ConstraintLayout) rootView, emailIcon, phoneIcon, rlAUS,
          rlUK, rlUSA, txtAUS, txtContactDetails, txtContactMail, txtPhoneAUS, txtPhoneUK,
          txtPhoneUSA, txtUK, txtUSA);
    }
    // Reachable only through a break; getResourceName gives the full resource name of id for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
