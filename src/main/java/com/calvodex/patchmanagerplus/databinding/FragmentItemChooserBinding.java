/*
 * Gives typed references to the item chooser layout's views, so callers use fields instead of
 * repeated id lookups. Both inflate overloads end in bind. bind finds each child by id in a fixed
 * order and either returns a complete binding or throws, naming the first id it could not find.
 * The constructor is private and bind rejects every null lookup, so each public field of a
 * returned binding is non-null. The empty-state area is exposed as a nested LayoutEmptyBinding
 * rather than a bare view.
 */
package com.calvodex.patchmanagerplus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.calvodex.patchmanagerplus.R;

public final class FragmentItemChooserBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and handed out through getRoot. bind casts it to
   * ConstraintLayout, so a root of any other class fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SearchView devicesSearch;

  @NonNull
  public final ExtendedFloatingActionButton doneBtn;

  @NonNull
  public final LayoutEmptyBinding emptyView;

  @NonNull
  public final ChipGroup filterChips;

  @NonNull
  public final ImageView filterView;

  @NonNull
  public final TextView itemCount;

  @NonNull
  public final RecyclerView itemsList;

  @NonNull
  public final ConstraintLayout searchContainer;

  private FragmentItemChooserBinding(@NonNull ConstraintLayout rootView,
      @NonNull SearchView devicesSearch, @NonNull ExtendedFloatingActionButton doneBtn,
      @NonNull LayoutEmptyBinding emptyView, @NonNull ChipGroup filterChips,
      @NonNull ImageView filterView, @NonNull TextView itemCount, @NonNull RecyclerView itemsList,
      @NonNull ConstraintLayout searchContainer) {
    this.rootView = rootView;
    this.devicesSearch = devicesSearch;
    this.doneBtn = doneBtn;
    this.emptyView = emptyView;
    this.filterChips = filterChips;
    this.filterView = filterView;
    this.itemCount = itemCount;
    this.itemsList = itemsList;
    this.searchContainer = searchContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentItemChooserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and adds the view afterwards because LayoutInflater returns
   * the parent, not the new layout, when asked to attach, and bind needs the layout's own root.
   * The parent still supplies layout params during inflation. attachToParent true requires a
   * non-null parent, or addView throws NullPointerException.
   */
  @NonNull
  public static FragmentItemChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_item_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentItemChooserBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that could not be found.
    int id;
    missingId: {
      id = R.id.devicesSearch;
      SearchView devicesSearch = ViewBindings.findChildViewById(rootView, id);
      if (devicesSearch == null) {
        break missingId;
      }

      id = R.id.doneBtn;
      ExtendedFloatingActionButton doneBtn = ViewBindings.findChildViewById(rootView, id);
      if (doneBtn == null) {
        break missingId;
      }

      // The empty state is found as a plain View and wrapped by LayoutEmptyBinding.bind at once,
      // so the field holds the nested binding rather than the view.
      id = R.id.emptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      LayoutEmptyBinding binding_emptyView = LayoutEmptyBinding.bind(emptyView);

      id = R.id.filterChips;
      ChipGroup filterChips = ViewBindings.findChildViewById(rootView, id);
      if (filterChips == null) {
        break missingId;
      }

      id = R.id.filterView;
      ImageView filterView = ViewBindings.findChildViewById(rootView, id);
      if (filterView == null) {
        break missingId;
      }

      id = R.id.itemCount;
      TextView itemCount = ViewBindings.findChildViewById(rootView, id);
      if (itemCount == null) {
        break missingId;
      }

      id = R.id.itemsList;
      RecyclerView itemsList = ViewBindings.findChildViewById(rootView, id);
      if (itemsList == null) {
        break missingId;
      }

      // The resource id is search_container while the field is searchContainer, so a failure here
      // puts search_container in the message.
      id = R.id.search_container;
      ConstraintLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      return new FragmentItemChooserBinding((ConstraintLayout) rootView, devicesSearch, doneBtn,
          binding_emptyView, filterChips, filterView, itemCount, itemsList, searchContainer);
    }
    // Reached only through a break. id is the first missing view in lookup order: if doneBtn is
    // absent, the lookups stop before emptyView and the message ends with a name of the form
    // package:id/doneBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
