/*
 * Gives typed access to the icon, icon holder and title views of the
 * fragment_session_list_dialog_item layout and holds the SessionListDialogItemViewModel that feeds
 * them. inflate creates a fresh hierarchy for one item and bind wraps one already inflated; the
 * shortcut overloads fill in DataBindingUtil.getDefaultComponent().
 * FragmentSessionListDialogItemBindingImpl implements setSessionListDialogItemViewModel. That
 * setter stores the model here and marks the binding dirty, so the next binding pass copies the
 * model's title, icon, color filter and click handler onto the views.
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
import com.zoho.assist.ui.streaming.streaming.options.session.SessionListDialogItemViewModel;

public abstract class FragmentSessionListDialogItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bottomBarMenuIcon;

  @NonNull
  public final ConstraintLayout bottomBarMenuIconHolder;

  @NonNull
  public final TextView bottomBarMenuTitle;

  /**
   * Written by the setter in FragmentSessionListDialogItemBindingImpl and read there on every
   * binding pass. While it is null, the views receive zero or null values and lose their click
   * handler.
   */
  @Bindable
  protected SessionListDialogItemViewModel mSessionListDialogItemViewModel;

  /**
   * The icon and title are the views that carry bound values. The holder is passed so callers can
   * reach it by field.
   */
  protected FragmentSessionListDialogItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView bottomBarMenuIcon,
      ConstraintLayout bottomBarMenuIconHolder, TextView bottomBarMenuTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomBarMenuIcon = bottomBarMenuIcon;
    this.bottomBarMenuIconHolder = bottomBarMenuIconHolder;
    this.bottomBarMenuTitle = bottomBarMenuTitle;
  }

  /**
   * The implementation also sets a dirty bit and requests a rebind, so the change reaches the
   * views on the next pass.
   */
  public abstract void setSessionListDialogItemViewModel(
      @Nullable SessionListDialogItemViewModel sessionListDialogItemViewModel);

  @Nullable
  public SessionListDialogItemViewModel getSessionListDialogItemViewModel() {
    return mSessionListDialogItemViewModel;
  }

  @NonNull
  public static FragmentSessionListDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component registered with DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSessionListDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Each call builds a separate item hierarchy, attached to root only when attachToRoot is true.
    return ViewDataBinding.<FragmentSessionListDialogItemBinding>inflateInternal(inflater, R.layout.fragment_session_list_dialog_item, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSessionListDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSessionListDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must give the item layout params when adding it.
    return ViewDataBinding.<FragmentSessionListDialogItemBinding>inflateInternal(inflater, R.layout.fragment_session_list_dialog_item, null, false, component);
  }

  public static FragmentSessionListDialogItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSessionListDialogItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Builds the binding for the item layout over an existing view and casts it to this type.
    return (FragmentSessionListDialogItemBinding)bind(component, view, R.layout.fragment_session_list_dialog_item);
  }
}
