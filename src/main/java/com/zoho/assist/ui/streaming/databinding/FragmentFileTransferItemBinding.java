/*
 * Binds one file transfer entry of R.layout.fragment_file_transfer_item to a
 * FileTransferRowViewModel, exposing labels for path, type, size and estimated time, the layouts
 * that group them, and a progress bar. The view references are final and set in the constructor,
 * while the row model lives in a @Bindable field written through the abstract setter. Callers get
 * an instance from inflate, or from bind on a view already inflated from that layout; each path
 * reaches ViewDataBinding with this layout id.
 */
package com.zoho.assist.ui.streaming.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zoho.assist.ui.streaming.R;
import com.zoho.assist.ui.streaming.streaming.options.filetransfer.viewmodel.FileTransferRowViewModel;

public abstract class FragmentFileTransferItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout estimatedTimeLayout;

  @NonNull
  public final TextView estimatedTimeRemaining;

  @NonNull
  public final TextView estimatedTimeText;

  @NonNull
  public final LinearLayout fileSizeLayout;

  @NonNull
  public final TextView fileSizeRemaining;

  @NonNull
  public final TextView fileSizeText;

  @NonNull
  public final LinearLayout fileTransferItem;

  @NonNull
  public final ProgressBar fileTransferProgress;

  @NonNull
  public final TextView transferPath;

  @NonNull
  public final TextView transferType;

  @NonNull
  public final LinearLayout transferringFileLayout;

  /**
   * Same model type as the row item binding; this field is null until a subclass stores one, and
   * getFileTransferRowViewModel returns it as it is.
   */
  @Bindable
  protected FileTransferRowViewModel mFileTransferRowViewModel;

  protected FragmentFileTransferItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout estimatedTimeLayout, TextView estimatedTimeRemaining,
      TextView estimatedTimeText, LinearLayout fileSizeLayout, TextView fileSizeRemaining,
      TextView fileSizeText, LinearLayout fileTransferItem, ProgressBar fileTransferProgress,
      TextView transferPath, TextView transferType, LinearLayout transferringFileLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.estimatedTimeLayout = estimatedTimeLayout;
    this.estimatedTimeRemaining = estimatedTimeRemaining;
    this.estimatedTimeText = estimatedTimeText;
    this.fileSizeLayout = fileSizeLayout;
    this.fileSizeRemaining = fileSizeRemaining;
    this.fileSizeText = fileSizeText;
    this.fileTransferItem = fileTransferItem;
    this.fileTransferProgress = fileTransferProgress;
    this.transferPath = transferPath;
    this.transferType = transferType;
    this.transferringFileLayout = transferringFileLayout;
  }

  /**
   * Abstract; storing the model and refreshing the views from it belong to the implementing
   * binding.
   */
  public abstract void setFileTransferRowViewModel(@Nullable FileTransferRowViewModel fileTransferRowViewModel);

  @Nullable
  public FileTransferRowViewModel getFileTransferRowViewModel() {
    return mFileTransferRowViewModel;
  }

  @NonNull
  public static FragmentFileTransferItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component, which may be null when none has been
    // registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFileTransferItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the entry under root; pass attachToRoot false when root is a RecyclerView, since a
    // RecyclerView attaches its child views itself.
    return ViewDataBinding.<FragmentFileTransferItemBinding>inflateInternal(inflater, R.layout.fragment_file_transfer_item, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFileTransferItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFileTransferItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the layout's root width and height attributes are not turned into layout
    // params, so match_parent sizes may not take effect until the view is added to a container.
    return ViewDataBinding.<FragmentFileTransferItemBinding>inflateInternal(inflater, R.layout.fragment_file_transfer_item, null, false, component);
  }

  @NonNull
  public static FragmentFileTransferItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFileTransferItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_file_transfer_item.
    return (FragmentFileTransferItemBinding)bind(component, view, R.layout.fragment_file_transfer_item);
  }
}
