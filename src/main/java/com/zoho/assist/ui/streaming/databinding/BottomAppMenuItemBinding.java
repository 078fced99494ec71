/*
 * Binds one bottom app bar menu item layout to a BottomAppBarNavigationViewModel. It exposes the
 * item's icon, the icon's holder and its title. The concrete subclass implements the abstract
 * setter and pushes the model's values into the views, while this class keeps the model in a
 * bindable field and offers the typed getter. Static inflate methods create the item from the
 * bottom_app_menu_item resource, with or without a parent, and bind methods attach to an existing
 * view. Overloads without a component forward DataBindingUtil's default one.
 */
package com.zoho.assist.ui.streaming.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zoho.assist.ui.streaming.R;
import com.zoho.assist.ui.streaming.streaming.stream.BottomAppBarNavigationViewModel;

public abstract class BottomAppMenuItemBinding extends ViewDataBinding {
  /**
   * Icon view; the concrete binding writes the model's image resource and color filter into it.
   */
  @NonNull
  public final ImageView bottomBarMenuIcon;

  /**
   * Holder around the icon; the concrete binding finds it by id and writes no model value into it.
   */
  @NonNull
  public final ConstraintLayout bottomBarMenuIconHolder;

  /**
   * Title view that receives the model's item title text.
   */
  @NonNull
  public final TextView bottomBarMenuTitle;

  /**
   * Null until setBottomItemViewModel runs; with a null model the icon, title and click listener
   * get empty defaults on the next bind.
   */
  @Bindable
  protected BottomAppBarNavigationViewModel mBottomItemViewModel;

  protected BottomAppMenuItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bottomBarMenuIcon, ConstraintLayout bottomBarMenuIconHolder, TextView bottomBarMenuTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomBarMenuIcon = bottomBarMenuIcon;
    this.bottomBarMenuIconHolder = bottomBarMenuIconHolder;
    this.bottomBarMenuTitle = bottomBarMenuTitle;
  }

  public abstract void setBottomItemViewModel(@Nullable BottomAppBarNavigationViewModel bottomItemViewModel);

  @Nullable
  public BottomAppBarNavigationViewModel getBottomItemViewModel() {
    return mBottomItemViewModel;
  }

  @NonNull
  public static BottomAppMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Defaults the binding component, so callers only choose the parent and whether to attach.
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
  public static BottomAppMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BottomAppMenuItemBinding>inflateInternal(inflater, R.layout.bottom_app_menu_item, root, attachToRoot, component);
  }

  @NonNull
  public static BottomAppMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static BottomAppMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated with no parent and not attached, so the caller places the returned root view
    // itself.
    return ViewDataBinding.<BottomAppMenuItemBinding>inflateInternal(inflater, R.layout.bottom_app_menu_item, null, false, component);
  }

  public static BottomAppMenuItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.bind
   */
  @Deprecated
  public static BottomAppMenuItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for a view inflated from bottom_app_menu_item, since that layout id is passed to
    // ViewDataBinding.
    return (BottomAppMenuItemBinding)bind(component, view, R.layout.bottom_app_menu_item);
  }
}
