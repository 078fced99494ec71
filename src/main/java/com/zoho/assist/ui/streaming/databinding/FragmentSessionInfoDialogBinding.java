/*
 * Gives typed access to the views of the fragment_session_info_dialog layout and holds the
 * StreamScreenViewModel set for it. Callers get an instance in one of two ways: the static inflate
 * methods build a new view hierarchy, and bind wraps a hierarchy that was already inflated. The
 * shortcut overloads pass DataBindingUtil.getDefaultComponent() on to the component overloads
 * marked deprecated. A subclass hands the located views to the constructor and implements
 * setViewViewModel, which stores the model that getViewViewModel returns.
 */
package com.zoho.assist.ui.streaming.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zoho.assist.ui.streaming.R;
import com.zoho.assist.ui.streaming.streaming.viewmodel.StreamScreenViewModel;

public abstract class FragmentSessionInfoDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView infoDialogCustomerName;

  @NonNull
  public final TextView infoDialogCustomerTitle;

  @NonNull
  public final TextView infoDialogDuration;

  @NonNull
  public final TextView infoDialogDurationTitle;

  @NonNull
  public final TextView infoDialogSessionKey;

  @NonNull
  public final TextView infoDialogSessionidTitle;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView sessionInfoTitle;

  @Bindable
  protected StreamScreenViewModel mViewViewModel;

  /**
   * Stores each view it is given. Most of the parameters are TextViews, so arguments passed in the
   * wrong order would still compile but would wire the wrong view to each field.
   */
  protected FragmentSessionInfoDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView infoDialogCustomerName, TextView infoDialogCustomerTitle,
      TextView infoDialogDuration, TextView infoDialogDurationTitle, TextView infoDialogSessionKey,
      TextView infoDialogSessionidTitle, ConstraintLayout mainLayout, View separator,
      TextView sessionInfoTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.infoDialogCustomerName = infoDialogCustomerName;
    this.infoDialogCustomerTitle = infoDialogCustomerTitle;
    this.infoDialogDuration = infoDialogDuration;
    this.infoDialogDurationTitle = infoDialogDurationTitle;
    this.infoDialogSessionKey = infoDialogSessionKey;
    this.infoDialogSessionidTitle = infoDialogSessionidTitle;
    this.mainLayout = mainLayout;
    this.separator = separator;
    this.sessionInfoTitle = sessionInfoTitle;
  }

  /**
   * Implemented by a subclass so that code holding only this type can still swap the model; null
   * is allowed.
   */
  public abstract void setViewViewModel(@Nullable StreamScreenViewModel viewViewModel);

  @Nullable
  public StreamScreenViewModel getViewViewModel() {
    return mViewViewModel;
  }

  @NonNull
  public static FragmentSessionInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever default component was registered with DataBindingUtil, which is null if none
    // was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSessionInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_session_info_dialog into root, attaching it only when
    // attachToRoot is true, and returns the binding for that layout.
    return ViewDataBinding.<FragmentSessionInfoDialogBinding>inflateInternal(inflater, R.layout.fragment_session_info_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSessionInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSessionInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // container itself.
    return ViewDataBinding.<FragmentSessionInfoDialogBinding>inflateInternal(inflater, R.layout.fragment_session_info_dialog, null, false, component);
  }

  public static FragmentSessionInfoDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSessionInfoDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which binding to build over the existing view, and the
    // result is cast to this type.
    return (FragmentSessionInfoDialogBinding)bind(component, view, R.layout.fragment_session_info_dialog);
  }
}
