/*
 * Binds a bottom sheet layout that has a title, a RecyclerView and a view named
 * bottomSheetController. The inflate overloads create the layout and hand its root to bind. bind
 * resolves the three children in order and either builds the binding or throws a
 * NullPointerException naming the first missing id. The fields are final and set once.
 */
package com.calvodex.uem.laaf.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.uem.laaf.R;

/**
 * A view binding class to generated binding class that implements
 * {@link ViewBinding} interface to access elements in the corresponding
 * layout XML file.
 */
public final class BottomSheetKeyValueListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a plain View because bind checks only that it exists, not its type.
   */
  @NonNull
  public final View bottomSheetController;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  private BottomSheetKeyValueListBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomSheetController, @NonNull RecyclerView recyclerView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.bottomSheetController = bottomSheetController;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetKeyValueListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetKeyValueListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params, while attachToRoot false keeps the returned view as this
    // layout's root. Attaching, if asked, is done next and needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_key_value_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetKeyValueListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // id is updated before every lookup, so a break leaves it pointing at the view that was not
    // found. If both recycler_view and title are missing, recycler_view is reported.
    missingId: {
      id = R.id.bottomSheetController;
      View bottomSheetController = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetController == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a root of another type throws ClassCastException
      // instead of the missing-view error.
      return new BottomSheetKeyValueListBinding((ConstraintLayout) rootView, bottomSheetController,
          recyclerView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
