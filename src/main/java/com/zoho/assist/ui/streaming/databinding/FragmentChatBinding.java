/*
 * Holds typed references to the views of R.layout.fragment_chat and the StreamScreenViewModel that
 * the layout's expressions read, for use with the androidx data-binding library. Callers get an
 * instance from one of the static inflate methods, which inflate the chat layout, or from bind,
 * which wraps a view tree that is already inflated; both paths end in ViewDataBinding. The view
 * fields are fixed at construction, while the view model sits in a bindable field whose setter is
 * left abstract for a subclass to implement.
 */
package com.zoho.assist.ui.streaming.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zoho.assist.ui.streaming.R;
import com.zoho.assist.ui.streaming.streaming.viewmodel.StreamScreenViewModel;

public abstract class FragmentChatBinding extends ViewDataBinding {
  @NonNull
  public final Button chatCloseButton;

  @NonNull
  public final EditText chatEdittext;

  @NonNull
  public final RecyclerView chatRecyclerview;

  @NonNull
  public final FloatingActionButton chatSendButton;

  @NonNull
  public final CardView chatSendMessageBar;

  @NonNull
  public final TextView chatTitle;

  @NonNull
  public final CoordinatorLayout mainLayout;

  @NonNull
  public final View separator;

  @Bindable
  protected StreamScreenViewModel mChatViewModel;

  /**
   * Only stores references; the base constructor takes the binding component, root view and number
   * of observed local fields, so no view lookup happens here.
   */
  protected FragmentChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button chatCloseButton, EditText chatEdittext, RecyclerView chatRecyclerview,
      FloatingActionButton chatSendButton, CardView chatSendMessageBar, TextView chatTitle,
      CoordinatorLayout mainLayout, View separator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatCloseButton = chatCloseButton;
    this.chatEdittext = chatEdittext;
    this.chatRecyclerview = chatRecyclerview;
    this.chatSendButton = chatSendButton;
    this.chatSendMessageBar = chatSendMessageBar;
    this.chatTitle = chatTitle;
    this.mainLayout = mainLayout;
    this.separator = separator;
  }

  /**
   * Abstract, so the concrete binding decides how the model is stored and applied; the annotation
   * allows null.
   */
  public abstract void setChatViewModel(@Nullable StreamScreenViewModel chatViewModel);

  @Nullable
  public StreamScreenViewModel getChatViewModel() {
    return mChatViewModel;
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's current default component, which is null unless one has
    // been set for the whole app.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentChatBinding>inflateInternal(inflater, R.layout.fragment_chat, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a container itself.
    return ViewDataBinding.<FragmentChatBinding>inflateInternal(inflater, R.layout.fragment_chat, null, false, component);
  }

  @NonNull
  public static FragmentChatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentChatBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from fragment_chat.
    return (FragmentChatBinding)bind(component, view, R.layout.fragment_chat);
  }
}
