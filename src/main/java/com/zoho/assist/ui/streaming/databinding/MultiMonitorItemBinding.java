/*
 * Declares the binding contract for the multi_monitor_item layout. It has one bindable view model
 * field, its getter, and static factories that either inflate the layout or attach to an already
 * inflated view. Each overload without a component passes DataBindingUtil's default component to
 * its deprecated counterpart. That counterpart calls ViewDataBinding's inflateInternal or bind
 * with the layout id. The concrete subclass supplies setMonitorItemViewModel and the work of
 * pushing values into views.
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

import com.zoho.assist.ui.streaming.R;
import com.zoho.assist.ui.streaming.streaming.options.multimonitor.MultiMonitorItemViewModel;

public abstract class MultiMonitorItemBinding extends ViewDataBinding {
  /**
   * Written by the subclass's setMonitorItemViewModel and null until a model is set, so
   * getMonitorItemViewModel can return null.
   */
  @Bindable
  protected MultiMonitorItemViewModel mMonitorItemViewModel;

  protected MultiMonitorItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations must store the model and schedule a rebind so the views pick up its values.
   */
  public abstract void setMonitorItemViewModel(@Nullable MultiMonitorItemViewModel monitorItemViewModel);

  @Nullable
  public MultiMonitorItemViewModel getMonitorItemViewModel() {
    return mMonitorItemViewModel;
  }

  @NonNull
  public static MultiMonitorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MultiMonitorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view is not
    // added to it.
    return ViewDataBinding.<MultiMonitorItemBinding>inflateInternal(inflater, R.layout.multi_monitor_item, root, attachToRoot, component);
  }

  @NonNull
  public static MultiMonitorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MultiMonitorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view is neither attached nor given parent layout
    // parameters.
    return ViewDataBinding.<MultiMonitorItemBinding>inflateInternal(inflater, R.layout.multi_monitor_item, null, false, component);
  }

  public static MultiMonitorItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MultiMonitorItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from multi_monitor_item, which makes the
    // framework build this binding type for it.
    return (MultiMonitorItemBinding)bind(component, view, R.layout.multi_monitor_item);
  }
}
