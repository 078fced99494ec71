/*
 * Binds the bottom_app_bar_navigation layout to a StreamScreenViewModel kept in a bindable field.
 * The layout's only exposed view is a RecyclerView. This class supplies the typed getter and the
 * static factories, and it leaves applying the model to a concrete subclass through the abstract
 * setter. The inflate overloads build the view tree from the layout resource, and the bind
 * overloads wrap a view already inflated from it. Overloads without a component pass
 * DataBindingUtil's default component on to the deprecated Object-typed ones.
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

public abstract class BottomAppBarNavigationBinding extends ViewDataBinding {
  /**
   * List view from the layout, supplied once by the subclass constructor; nothing here sets its
   * adapter or layout manager.
   */
  @NonNull
  public final RecyclerView bottomAppBarMenuList;

  /**
   * Same StreamScreenViewModel type the stream screen binding uses, under its own variable name;
   * null until the setter is called.
   */
  @Bindable
  protected StreamScreenViewModel mBottomAppBarViewModel;

  protected BottomAppBarNavigationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView bottomAppBarMenuList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomAppBarMenuList = bottomAppBarMenuList;
  }

  public abstract void setBottomAppBarViewModel(@Nullable StreamScreenViewModel bottomAppBarViewModel);

  @Nullable
  public StreamScreenViewModel getBottomAppBarViewModel() {
    return mBottomAppBarViewModel;
  }

  @NonNull
  public static BottomAppBarNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If attachToRoot is true the inflated tree is added to root; if false, root, when given, only
    // provides layout params.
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
  public static BottomAppBarNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BottomAppBarNavigationBinding>inflateInternal(inflater, R.layout.bottom_app_bar_navigation, root, attachToRoot, component);
  }

  @NonNull
  public static BottomAppBarNavigationBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static BottomAppBarNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the caller must add the returned root view to a container
    // itself.
    return ViewDataBinding.<BottomAppBarNavigationBinding>inflateInternal(inflater, R.layout.bottom_app_bar_navigation, null, false, component);
  }

  public static BottomAppBarNavigationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.bind
   */
  @Deprecated
  public static BottomAppBarNavigationBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view inflated from bottom_app_bar_navigation, the layout id
    // ViewDataBinding binds against.
    return (BottomAppBarNavigationBinding)bind(component, view, R.layout.bottom_app_bar_navigation);
  }
}
