/*
 * Binds the fragment_bottom_sheet_display layout to a BottomSheetDisplayViewModel. It exposes the
 * layout's container view and keeps the model in a bindable field, which a concrete subclass
 * applies through the abstract setter. The inflate overloads create the view tree from the layout
 * resource, either standalone or under a parent ViewGroup, and the bind overloads wrap a view
 * already inflated from that layout. Overloads without a component argument pass DataBindingUtil's
 * default component to their deprecated Object-typed counterparts, which call into
 * ViewDataBinding.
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
import com.zoho.assist.ui.streaming.streaming.options.BottomSheetDisplayViewModel;

public abstract class FragmentBottomSheetDisplayBinding extends ViewDataBinding {
  /**
   * Container view from the layout, handed in by the subclass constructor and fixed for the
   * binding's lifetime.
   */
  @NonNull
  public final ConstraintLayout bottomSheetContainer;

  @Bindable
  protected BottomSheetDisplayViewModel mBottomSheetDisplayViewModel;

  protected FragmentBottomSheetDisplayBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout bottomSheetContainer) {
    // _localFieldCount sets how many observable-field slots ViewDataBinding reserves for the
    // subclass.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSheetContainer = bottomSheetContainer;
  }

  public abstract void setBottomSheetDisplayViewModel(@Nullable BottomSheetDisplayViewModel bottomSheetDisplayViewModel);

  @Nullable
  public BottomSheetDisplayViewModel getBottomSheetDisplayViewModel() {
    return mBottomSheetDisplayViewModel;
  }

  @NonNull
  public static FragmentBottomSheetDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated tree under root; false uses root, if given, only for
    // layout params.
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
  public static FragmentBottomSheetDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentBottomSheetDisplayBinding>inflateInternal(inflater, R.layout.fragment_bottom_sheet_display, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentBottomSheetDisplayBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static FragmentBottomSheetDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and not attached, so the returned root view must be placed by the caller.
    return ViewDataBinding.<FragmentBottomSheetDisplayBinding>inflateInternal(inflater, R.layout.fragment_bottom_sheet_display, null, false, component);
  }

  public static FragmentBottomSheetDisplayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.bind
   */
  @Deprecated
  public static FragmentBottomSheetDisplayBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_bottom_sheet_display, since that
    // layout id is what ViewDataBinding binds against.
    return (FragmentBottomSheetDisplayBinding)bind(component, view, R.layout.fragment_bottom_sheet_display);
  }
}
