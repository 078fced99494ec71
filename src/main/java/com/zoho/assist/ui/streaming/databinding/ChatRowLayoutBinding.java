/*
 * Binds the chat_row_layout layout to a ChatRowViewModel held in a bindable field. The layout
 * exposes three text views for a message's text, sender and time. The abstract setter is left to a
 * concrete subclass, which writes the model's text, padding, alignment, background and gravity
 * into the views. The inflate overloads create a row from the layout resource, and the bind
 * overloads wrap a row view already inflated from it. Overloads without a component forward
 * DataBindingUtil's default component to the deprecated Object-typed versions.
 */
package com.zoho.assist.ui.streaming.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zoho.assist.ui.streaming.R;
import com.zoho.assist.ui.streaming.streaming.options.chat.ChatRowViewModel;

public abstract class ChatRowLayoutBinding extends ViewDataBinding {
  /**
   * Message text view; the concrete binding also sets its background, alignment and start and end
   * padding from the model.
   */
  @NonNull
  public final TextView chatMessage;

  /**
   * Sender name view, aligned by the same alignEnd value as the message.
   */
  @NonNull
  public final TextView senderName;

  /**
   * Timestamp view, whose gravity and padding come from the model.
   */
  @NonNull
  public final TextView timestamp;

  /**
   * Null until setChatViewModel runs; with no model the views get null text and zero padding on
   * the next bind.
   */
  @Bindable
  protected ChatRowViewModel mChatViewModel;

  protected ChatRowLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView chatMessage, TextView senderName, TextView timestamp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatMessage = chatMessage;
    this.senderName = senderName;
    this.timestamp = timestamp;
  }

  public abstract void setChatViewModel(@Nullable ChatRowViewModel chatViewModel);

  @Nullable
  public ChatRowViewModel getChatViewModel() {
    return mChatViewModel;
  }

  @NonNull
  public static ChatRowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the row under root; false uses root, if given, only for layout
    // params.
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
  public static ChatRowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ChatRowLayoutBinding>inflateInternal(inflater, R.layout.chat_row_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ChatRowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static ChatRowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and not attached, so the caller adds the returned row view to its container
    // itself.
    return ViewDataBinding.<ChatRowLayoutBinding>inflateInternal(inflater, R.layout.chat_row_layout, null, false, component);
  }

  public static ChatRowLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   *
   * @Deprecated Use DataBindingUtil.bind
   */
  @Deprecated
  public static ChatRowLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from chat_row_layout, the layout id handed to
    // ViewDataBinding.
    return (ChatRowLayoutBinding)bind(component, view, R.layout.chat_row_layout);
  }
}
