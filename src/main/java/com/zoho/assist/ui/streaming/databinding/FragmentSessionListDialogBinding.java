/*
 * Gives typed access to the RecyclerView of the fragment_session_list_dialog layout and holds the
 * StreamScreenViewModel set for it. The static inflate methods create the hierarchy, and bind
 * wraps one that already exists. Each shortcut fills in DataBindingUtil.getDefaultComponent() for
 * the deprecated component overloads, so every path reaches ViewDataBinding with the same layout
 * id. A subclass implements setSessionViewModel to store the model that getSessionViewModel
 * returns.
 */
package com.zoho.assist.ui.streaming.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.assist.ui.streaming.R;
import com.zoho.assist.ui.streaming.streaming.viewmodel.StreamScreenViewModel;

public abstract class FragmentSessionListDialogBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView sessionlist;

  @Bindable
  protected StreamScreenViewModel mSessionViewModel;

  /**
   * The list is the only view exposed; the superclass keeps the component, the root and the local
   * field count.
   */
  protected FragmentSessionListDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView sessionlist) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sessionlist = sessionlist;
  }

  public abstract void setSessionViewModel(@Nullable StreamScreenViewModel sessionViewModel);

  @Nullable
  public StreamScreenViewModel getSessionViewModel() {
    return mSessionViewModel;
  }

  @NonNull
  public static FragmentSessionListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the component registered with DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSessionListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The view is added to root only when attachToRoot is true; otherwise root only supplies
    // layout params.
    return ViewDataBinding.<FragmentSessionListDialogBinding>inflateInternal(inflater, R.layout.fragment_session_list_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSessionListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSessionListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, LayoutInflater does not apply the root element's layout_ attributes, so the
    // caller supplies layout params when adding the view.
    return ViewDataBinding.<FragmentSessionListDialogBinding>inflateInternal(inflater, R.layout.fragment_session_list_dialog, null, false, component);
  }

  public static FragmentSessionListDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSessionListDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view already inflated from fragment_session_list_dialog and casts the binding the
    // library returns.
    return (FragmentSessionListDialogBinding)bind(component, view, R.layout.fragment_session_list_dialog);
  }
}
