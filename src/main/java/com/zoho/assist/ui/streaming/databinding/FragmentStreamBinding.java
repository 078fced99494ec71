/*
 * Holds references to the views of the fragment_stream layout, plus the StreamScreenViewModel set
 * for it. These include custom AndroidActionsView and AssistBottomAppBar views, two RecyclerViews,
 * an EditText and two LottieAnimationViews. A caller creates the binding with an inflate overload
 * for a new hierarchy, or with bind for a view already inflated. Every path reaches
 * ViewDataBinding with the fragment_stream layout id, and the shortcut overloads fill in
 * DataBindingUtil.getDefaultComponent(). A subclass passes the located views to the constructor
 * and implements setStreamViewModel, whose stored model getStreamViewModel returns.
 */
package com.zoho.assist.ui.streaming.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.zoho.assist.ui.streaming.R;
import com.zoho.assist.ui.streaming.streaming.stream.AssistBottomAppBar;
import com.zoho.assist.ui.streaming.streaming.view.AndroidActionsView;
import com.zoho.assist.ui.streaming.streaming.viewmodel.StreamScreenViewModel;

public abstract class FragmentStreamBinding extends ViewDataBinding {
  /**
   * Each view field is final and marked non-null, so it is set once in the constructor and callers
   * use it without null checks.
   */
  @NonNull
  public final AndroidActionsView androidActionBar;

  @NonNull
  public final FrameLayout androidActionBarToggle;

  @NonNull
  public final View androidActionDivider;

  @NonNull
  public final ImageView androidActionbarBack;

  @NonNull
  public final ImageView androidActionbarHome;

  @NonNull
  public final ImageView androidActionbarRecents;

  @NonNull
  public final AssistBottomAppBar bottomAppBar;

  @NonNull
  public final ImageView bottombarDownarrow;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final EditText dummyEdittext;

  @NonNull
  public final ImageView hideKeyboardButton;

  @NonNull
  public final RecyclerView horizontalRecyclerview;

  @NonNull
  public final ConstraintLayout keyboardFloatingLayout;

  @NonNull
  public final ImageView localMousePointer;

  @NonNull
  public final LottieAnimationView lottieImage;

  @NonNull
  public final TextView lottieText;

  @NonNull
  public final LottieAnimationView refreshLottie;

  @NonNull
  public final LinearLayout refreshingState;

  @NonNull
  public final ImageView remoteMousePointer;

  @NonNull
  public final RecyclerView shortcutsLayout;

  @NonNull
  public final ConstraintLayout streamRenderView;

  @NonNull
  public final ConstraintLayout streamView;

  @NonNull
  public final ImageView toggleArrow;

  @NonNull
  public final LinearLayout waitingState;

  @Bindable
  protected StreamScreenViewModel mStreamViewModel;

  /**
   * Stores the views in parameter order. There are eight ImageView parameters and three
   * ConstraintLayout ones, so a subclass that swaps two arguments of the same type still compiles
   * but attaches the wrong view to each field.
   */
  protected FragmentStreamBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AndroidActionsView androidActionBar, FrameLayout androidActionBarToggle,
      View androidActionDivider, ImageView androidActionbarBack, ImageView androidActionbarHome,
      ImageView androidActionbarRecents, AssistBottomAppBar bottomAppBar,
      ImageView bottombarDownarrow, FrameLayout container, EditText dummyEdittext,
      ImageView hideKeyboardButton, RecyclerView horizontalRecyclerview,
      ConstraintLayout keyboardFloatingLayout, ImageView localMousePointer,
      LottieAnimationView lottieImage, TextView lottieText, LottieAnimationView refreshLottie,
      LinearLayout refreshingState, ImageView remoteMousePointer, RecyclerView shortcutsLayout,
      ConstraintLayout streamRenderView, ConstraintLayout streamView, ImageView toggleArrow,
      LinearLayout waitingState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.androidActionBar = androidActionBar;
    this.androidActionBarToggle = androidActionBarToggle;
    this.androidActionDivider = androidActionDivider;
    this.androidActionbarBack = androidActionbarBack;
    this.androidActionbarHome = androidActionbarHome;
    this.androidActionbarRecents = androidActionbarRecents;
    this.bottomAppBar = bottomAppBar;
    this.bottombarDownarrow = bottombarDownarrow;
    this.container = container;
    this.dummyEdittext = dummyEdittext;
    this.hideKeyboardButton = hideKeyboardButton;
    this.horizontalRecyclerview = horizontalRecyclerview;
    this.keyboardFloatingLayout = keyboardFloatingLayout;
    this.localMousePointer = localMousePointer;
    this.lottieImage = lottieImage;
    this.lottieText = lottieText;
    this.refreshLottie = refreshLottie;
    this.refreshingState = refreshingState;
    this.remoteMousePointer = remoteMousePointer;
    this.shortcutsLayout = shortcutsLayout;
    this.streamRenderView = streamRenderView;
    this.streamView = streamView;
    this.toggleArrow = toggleArrow;
    this.waitingState = waitingState;
  }

  /**
   * Declared abstract here so code holding only this type can swap the model; null is allowed.
   */
  public abstract void setStreamViewModel(@Nullable StreamScreenViewModel streamViewModel);

  @Nullable
  public StreamScreenViewModel getStreamViewModel() {
    // Returns the last model stored, or null before any is set.
    return mStreamViewModel;
  }

  @NonNull
  public static FragmentStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component registered with DataBindingUtil, which is null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_stream into root, attaching it only when attachToRoot is
    // true; otherwise root only supplies layout params.
    return ViewDataBinding.<FragmentStreamBinding>inflateInternal(inflater, R.layout.fragment_stream, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentStreamBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, LayoutInflater does not apply the root element's layout_ attributes, so the
    // caller must supply layout params when adding the view.
    return ViewDataBinding.<FragmentStreamBinding>inflateInternal(inflater, R.layout.fragment_stream, null, false, component);
  }

  public static FragmentStreamBinding bind(@NonNull View view) {
    // Wraps a view already inflated from fragment_stream, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStreamBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to build over the existing view, and the
    // result is cast to this type.
    return (FragmentStreamBinding)bind(component, view, R.layout.fragment_stream);
  }
}
