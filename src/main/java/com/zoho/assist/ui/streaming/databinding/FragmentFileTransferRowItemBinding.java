/*
 * Declares the bound views of one file transfer row in R.layout.fragment_file_transfer_row_item,
 * plus the FileTransferRowViewModel they display. The views are the name, size, mode and time
 * labels, a progress bar, a ProgressFloatingActionButton, a cancel icon, an open-file text button
 * and a Lottie completion animation. FragmentFileTransferRowItemBindingImpl supplies the concrete
 * setter: it stores the model, sets a dirty flag and requests a rebind, after which its
 * executeBindings copies the model's values onto these fields. Callers create instances through
 * the static inflate and bind methods.
 */
package com.zoho.assist.ui.streaming.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.zoho.assist.ui.streaming.R;
import com.zoho.assist.ui.streaming.base.ProgressFloatingActionButton;
import com.zoho.assist.ui.streaming.streaming.options.filetransfer.viewmodel.FileTransferRowViewModel;

public abstract class FragmentFileTransferRowItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView cancelAction;

  @NonNull
  public final LottieAnimationView completedAnimation;

  @NonNull
  public final ConstraintLayout fileTransferItem;

  @NonNull
  public final TextView fileTransferOpenFileButton;

  @NonNull
  public final TextView labelFileTransferFileName;

  @NonNull
  public final TextView labelFileTransferFileSize;

  @NonNull
  public final TextView labelFileTransferMode;

  @NonNull
  public final TextView labelFileTransferTimeRemaining;

  @NonNull
  public final ProgressBar progressBarFileItem;

  @NonNull
  public final ProgressFloatingActionButton progressLayout;

  /**
   * Written by setFileTransferRowViewModel in the implementing class, which also sets a dirty flag
   * and requests a rebind; assigning the field directly skips both, so the views keep showing the
   * previous values.
   */
  @Bindable
  protected FileTransferRowViewModel mFileTransferRowViewModel;

  /**
   * The view arguments arrive in the order the implementing class reads them from its bindings
   * array, for example cancelAction from slot 4 and the root ConstraintLayout from slot 0.
   */
  protected FragmentFileTransferRowItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView cancelAction, LottieAnimationView completedAnimation,
      ConstraintLayout fileTransferItem, TextView fileTransferOpenFileButton,
      TextView labelFileTransferFileName, TextView labelFileTransferFileSize,
      TextView labelFileTransferMode, TextView labelFileTransferTimeRemaining,
      ProgressBar progressBarFileItem, ProgressFloatingActionButton progressLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelAction = cancelAction;
    this.completedAnimation = completedAnimation;
    this.fileTransferItem = fileTransferItem;
    this.fileTransferOpenFileButton = fileTransferOpenFileButton;
    this.labelFileTransferFileName = labelFileTransferFileName;
    this.labelFileTransferFileSize = labelFileTransferFileSize;
    this.labelFileTransferMode = labelFileTransferMode;
    this.labelFileTransferTimeRemaining = labelFileTransferTimeRemaining;
    this.progressBarFileItem = progressBarFileItem;
    this.progressLayout = progressLayout;
  }

  /**
   * The implementation accepts null; the row is then rebound with empty text, zero progress, no
   * click listeners and visibility 0, which is View.VISIBLE.
   */
  public abstract void setFileTransferRowViewModel(@Nullable FileTransferRowViewModel fileTransferRowViewModel);

  @Nullable
  public FileTransferRowViewModel getFileTransferRowViewModel() {
    return mFileTransferRowViewModel;
  }

  @NonNull
  public static FragmentFileTransferRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which may be null when none has been registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFileTransferRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFileTransferRowItemBinding>inflateInternal(inflater, R.layout.fragment_file_transfer_row_item, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFileTransferRowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFileTransferRowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent and attachToRoot false.
    return ViewDataBinding.<FragmentFileTransferRowItemBinding>inflateInternal(inflater, R.layout.fragment_file_transfer_row_item, null, false, component);
  }

  @NonNull
  public static FragmentFileTransferRowItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFileTransferRowItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view tree came from fragment_file_transfer_row_item.
    return (FragmentFileTransferRowItemBinding)bind(component, view, R.layout.fragment_file_transfer_row_item);
  }
}
