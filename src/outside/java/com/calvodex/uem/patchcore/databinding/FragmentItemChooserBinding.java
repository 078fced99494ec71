/*
 * Binds the fragment_item_chooser layout to typed fields: a search view, a done button, filter
 * chips and a filter icon, an item count text, the item list, the search container and a nested
 * empty-state binding. The inflate overloads inflate the layout and pass its root to bind. bind
 * looks each child up in a fixed order and either builds the binding or throws with the name of
 * the first missing id, so a returned binding always has every field set. The empty-state view is
 * bound in two steps: it is found here by its id, then LayoutEmptyBinding.bind resolves its
 * contents.
 */
package com.calvodex.uem.patchcore.databinding;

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
import com.calvodex.uem.patchcore.R;

public final class FragmentItemChooserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from the id devicesSearch and named after it, whatever list the chooser shows; callers
   * attach their own query listener.
   */
  @NonNull
  public final SearchView devicesSearch;

  @NonNull
  public final ExtendedFloatingActionButton doneBtn;

  /**
   * A nested binding, so the empty-state children are read through its fields, and toggling the
   * whole block acts on emptyView.getRoot.
   */
  @NonNull
  public final LayoutEmptyBinding emptyView;

  /**
   * The binding adds no chips; the group holds only what the layout declares until callers add
   * more.
   */
  @NonNull
  public final ChipGroup filterChips;

  @NonNull
  public final ImageView filterView;

  /**
   * The binding sets no text; callers update the count themselves when the list content changes.
   */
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

  @NonNull
  public static FragmentItemChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root for bind; the root is attached
    // by addView below only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_item_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentItemChooserBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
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

      id = R.id.emptyView;
      // If this id is absent, the break reports emptyView; if it is present, any failure inside
      // the included layout comes from LayoutEmptyBinding.bind on the next line instead.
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

      // Resolved from the layout id search_container; it is the last lookup, so a missing
      // container is reported only once every earlier view has been found.
      id = R.id.search_container;
      ConstraintLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded; the root cast to ConstraintLayout throws
      // ClassCastException if the layout root is of another type.
      return new FragmentItemChooserBinding((ConstraintLayout) rootView, devicesSearch, doneBtn,
          binding_emptyView, filterChips, filterView, itemCount, itemsList, searchContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name from getResourceName, so a layout missing an id fails
    // with a readable name instead of a bare number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
