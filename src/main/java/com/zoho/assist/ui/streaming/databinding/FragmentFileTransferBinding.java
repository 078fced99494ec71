/*
 * Gives typed access to the views of the file transfer screen, namely the close, send and receive
 * buttons, the transfer list and its title bar, and holds the StreamScreenViewModel that the
 * layout's expressions read. Instances come from the static inflate and bind methods, which route
 * through ViewDataBinding with R.layout.fragment_file_transfer. The view model type is the same
 * one the chat binding uses.
 */
package com.zoho.assist.ui.streaming.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.assist.ui.streaming.R;
import com.zoho.assist.ui.streaming.streaming.viewmodel.StreamScreenViewModel;

public abstract class FragmentFileTransferBinding extends ViewDataBinding {
  @NonNull
  public final Button fileTransferCloseButton;

  @NonNull
  public final RecyclerView fileTransferList;

  @NonNull
  public final TextView fileTransferTitle;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final Button receiveFileButton;

  @NonNull
  public final View screenshotTitleSeparator;

  @NonNull
  public final Button sendFileButton;

  @NonNull
  public final ConstraintLayout title;

  @Bindable
  protected StreamScreenViewModel mFileTransferViewModel;

  protected FragmentFileTransferBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button fileTransferCloseButton, RecyclerView fileTransferList, TextView fileTransferTitle,
      LinearLayout mainLayout, Button receiveFileButton, View screenshotTitleSeparator,
      Button sendFileButton, ConstraintLayout title) {
    // Passes the local field count up to ViewDataBinding, which sizes its table of observed
    // objects from it; the view fields after it are final and set once.
    super(_bindingComponent, _root, _localFieldCount);
    this.fileTransferCloseButton = fileTransferCloseButton;
    this.fileTransferList = fileTransferList;
    this.fileTransferTitle = fileTransferTitle;
    this.mainLayout = mainLayout;
    this.receiveFileButton = receiveFileButton;
    this.screenshotTitleSeparator = screenshotTitleSeparator;
    this.sendFileButton = sendFileButton;
    this.title = title;
  }

  public abstract void setFileTransferViewModel(@Nullable StreamScreenViewModel fileTransferViewModel);

  @Nullable
  public StreamScreenViewModel getFileTransferViewModel() {
    return mFileTransferViewModel;
  }

  @NonNull
  public static FragmentFileTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil; the overloads that take a component are
    // marked @Deprecated, so this form is the one to call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFileTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the returned binding's root is
    // not yet in the view hierarchy.
    return ViewDataBinding.<FragmentFileTransferBinding>inflateInternal(inflater, R.layout.fragment_file_transfer, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFileTransferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFileTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFileTransferBinding>inflateInternal(inflater, R.layout.fragment_file_transfer, null, false, component);
  }

  @NonNull
  public static FragmentFileTransferBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentFileTransferBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentFileTransferBinding)bind(component, view, R.layout.fragment_file_transfer);
  }
}
