/*
 * Binds maa_list_view, exposing a choose-account text view, a RecyclerView for instance selection,
 * a progress bar and a CoordinatorLayout under a ConstraintLayout root. inflate builds the tree
 * and passes it to bind, which finds each child by id and throws naming the first absent one. A
 * returned binding holds all four.
 */
package com.calvodex.uem.uisdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.uem.uisdk.R;

public final class MaaListViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView maaChooseAccount;

  @NonNull
  public final RecyclerView maaInstanceSelectionRecyclerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CoordinatorLayout snackbarView;

  private MaaListViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView maaChooseAccount,
      @NonNull RecyclerView maaInstanceSelectionRecyclerView, @NonNull ProgressBar progressBar,
      @NonNull CoordinatorLayout snackbarView) {
    this.rootView = rootView;
    this.maaChooseAccount = maaChooseAccount;
    this.maaInstanceSelectionRecyclerView = maaInstanceSelectionRecyclerView;
    this.progressBar = progressBar;
    this.snackbarView = snackbarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MaaListViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaaListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind sees the layout root instead of the parent. addView
    // attaches it afterwards and requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.maa_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaaListViewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // id changes before each lookup, so a missing snackbarView is reported under
      // R.id.snackbarView after the first three lookups succeed.
      id = R.id.maa_choose_account;
      TextView maaChooseAccount = ViewBindings.findChildViewById(rootView, id);
      if (maaChooseAccount == null) {
        break missingId;
      }

      id = R.id.maaInstanceSelectionRecyclerView;
      RecyclerView maaInstanceSelectionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (maaInstanceSelectionRecyclerView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.snackbarView;
      // snackbarView is found as a child like the others, so it must carry its own id within the
      // layout rather than be the root.
      CoordinatorLayout snackbarView = ViewBindings.findChildViewById(rootView, id);
      if (snackbarView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new MaaListViewBinding((ConstraintLayout) rootView, maaChooseAccount,
          maaInstanceSelectionRecyclerView, progressBar, snackbarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
