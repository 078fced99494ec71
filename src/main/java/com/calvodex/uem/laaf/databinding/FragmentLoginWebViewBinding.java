/*
 * Binds the login web view layout, whose root must be a ConstraintLayout holding a ProgressBar and
 * a WebView. The inflate overloads inflate R.layout.fragment_login_web_view and pass the root to
 * bind. bind looks up both views by id before building the instance, so a returned binding always
 * has both set.
 */
package com.calvodex.uem.laaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.uem.laaf.R;

public final class FragmentLoginWebViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar loginProgressBar;

  @NonNull
  public final WebView loginWebView;

  private FragmentLoginWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar loginProgressBar, @NonNull WebView loginWebView) {
    this.rootView = rootView;
    this.loginProgressBar = loginProgressBar;
    this.loginWebView = loginWebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_login_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * loginProgressBar is checked first, so when both ids are absent the error names
   * loginProgressBar. The WebView is looked up only after the progress bar was found.
   */
  @NonNull
  public static FragmentLoginWebViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.loginProgressBar;
      ProgressBar loginProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loginProgressBar == null) {
        break missingId;
      }

      id = R.id.loginWebView;
      WebView loginWebView = ViewBindings.findChildViewById(rootView, id);
      if (loginWebView == null) {
        break missingId;
      }

      // The cast happens after both lookups, so a root of another type still fails with
      // ClassCastException even when both children exist.
      return new FragmentLoginWebViewBinding((ConstraintLayout) rootView, loginProgressBar,
          loginWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
