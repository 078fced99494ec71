package com.calvodex.uem.uisdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.uem.uisdk.R;

/// View binding for {@link R.layout#common_swipe_refresh_layout}, giving type-safe access to the layout's views.
public final class CommonSwipeRefreshLayoutBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView commonRecyclerView;

  @NonNull
  public final SwipeRefreshLayout commonSwipeRefreshLayout;

  private CommonSwipeRefreshLayoutBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView commonRecyclerView,
      @NonNull SwipeRefreshLayout commonSwipeRefreshLayout) {
    this.rootView = rootView;
    this.commonRecyclerView = commonRecyclerView;
    this.commonSwipeRefreshLayout = commonSwipeRefreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

   /**
   * Inflates a new instance of this class.
   *
   * @param inflater The inflater used to inflate the layout.
   * @return A new instance of the corresponding binding class reflecting the inflated layout.
   */
  @NonNull
  public static CommonSwipeRefreshLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new instance of this class.
   *
   * @param inflater The inflater used to inflate the layout.
   * 
   * @param parent The parent of this view.
   * 
   * @param attachToParent This connects the view tree of this layout to its parent view.
   *
   * @return A new instance of the corresponding binding class reflecting the inflated layout.
   */
  @NonNull
  public static CommonSwipeRefreshLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached then optionally added; a null parent with attachToParent true throws on
    // addView.
    View root = inflater.inflate(R.layout.common_swipe_refresh_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonSwipeRefreshLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the missing view, which is reported below.
    int id;
    missingId: {
      id = R.id.commonRecyclerView;
      // Only the recycler is looked up; if absent the block exits and its resource name is
      // reported.
      RecyclerView commonRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (commonRecyclerView == null) {
        break missingId;
      }

      // The root carries the commonSwipeRefreshLayout id, so it is reused; this field and
      // getRoot() are the same object.
      SwipeRefreshLayout commonSwipeRefreshLayout = (SwipeRefreshLayout) rootView;

      // A root that is not a SwipeRefreshLayout fails here with ClassCastException, not with the
      // missing-view message.
      return new CommonSwipeRefreshLayoutBinding((SwipeRefreshLayout) rootView, commonRecyclerView,
          commonSwipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
