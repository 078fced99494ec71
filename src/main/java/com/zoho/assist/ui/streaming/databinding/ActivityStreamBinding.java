/*
 * Binds the activity_stream layout to a StreamScreenViewModel. It exposes the layout's container
 * view and keeps the model in a bindable field, which a concrete subclass applies through the
 * abstract setter. Callers get an instance in one of two ways: by inflating the layout resource,
 * optionally under a parent ViewGroup, or by binding a view already inflated from that layout.
 * Each overload without a component argument passes DataBindingUtil's default component to its
 * Object-typed counterpart, and that counterpart does the work through ViewDataBinding.
 */
package com.zoho.assist.ui.streaming.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zoho.assist.ui.streaming.R;
import com.zoho.assist.ui.streaming.streaming.viewmodel.StreamScreenViewModel;

public abstract class ActivityStreamBinding extends ViewDataBinding {
  /**
   * Container view from the layout, handed in by the subclass constructor; it is final, so it
   * stays the same for the binding's whole lifetime.
   */
  @NonNull
  public final ConstraintLayout streamScreenContainer;

  @Bindable
  protected StreamScreenViewModel mStreamScreenViewModel;

  protected ActivityStreamBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout streamScreenContainer) {
    // _localFieldCount tells ViewDataBinding how many observable-field slots the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.streamScreenContainer = streamScreenContainer;
  }

  public abstract void setStreamScreenViewModel(@Nullable StreamScreenViewModel streamScreenViewModel);

  @Nullable
  public StreamScreenViewModel getStreamScreenViewModel() {
    return mStreamScreenViewModel;
  }

  @NonNull
  public static ActivityStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated tree is added to root; when false, root, if given,
    // only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.inflate
   */
  @NonNull
  @Deprecated
  public static ActivityStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityStreamBinding>inflateInternal(inflater, R.layout.activity_stream, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityStreamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.inflate
   */
  @NonNull
  @Deprecated
  public static ActivityStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the returned root view stays detached and gets no
    // parent layout params.
    return ViewDataBinding.<ActivityStreamBinding>inflateInternal(inflater, R.layout.activity_stream, null, false, component);
  }

  public static ActivityStreamBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.bind
   */
  @Deprecated
  public static ActivityStreamBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from activity_stream, since that layout id is
    // what ViewDataBinding binds against.
    return (ActivityStreamBinding)bind(component, view, R.layout.activity_stream);
  }
}
