/*
 * Gives typed, non-null access to the views of the dialog_search layout: a filter chip group, a
 * search input with clear and exit icons, a recent-searches list, a search bar row and a key
 * label. inflate builds the view tree from the layout and hands its root to bind. bind looks up
 * each required child by id and either builds the binding or throws, naming the first id it could
 * not find. The private constructor only stores references, so every instance comes from bind, and
 * each field refers to a view inside the tree that getRoot returns.
 */
package com.calvodex.uem.uisdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.calvodex.uem.uisdk.R;

public final class DialogSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChipGroup chipGroupFilters;

  @NonNull
  public final EditText etSearchInput;

  @NonNull
  public final ImageView ivClearSearch;

  @NonNull
  public final ImageView ivExitSearch;

  /**
   * Same object as rootView, since bind fills it by casting the root rather than by a child
   * lookup.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView rvRecentSearches;

  @NonNull
  public final ConstraintLayout searchBarRow;

  @NonNull
  public final TextView tvSearchKey;

  private DialogSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChipGroup chipGroupFilters, @NonNull EditText etSearchInput,
      @NonNull ImageView ivClearSearch, @NonNull ImageView ivExitSearch,
      @NonNull ConstraintLayout rootLayout, @NonNull RecyclerView rvRecentSearches,
      @NonNull ConstraintLayout searchBarRow, @NonNull TextView tvSearchKey) {
    this.rootView = rootView;
    this.chipGroupFilters = chipGroupFilters;
    this.etSearchInput = etSearchInput;
    this.ivClearSearch = ivClearSearch;
    this.ivExitSearch = ivExitSearch;
    this.rootLayout = rootLayout;
    this.rvRecentSearches = rvRecentSearches;
    this.searchBarRow = searchBarRow;
    this.tvSearchKey = tvSearchKey;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with parent so the root gets layout params suited to it, but attaches only
   * afterwards, when attachToParent is true; in that case parent must not be null, because addView
   * is called on it.
   */
  @NonNull
  public static DialogSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.chipGroupFilters;
      ChipGroup chipGroupFilters = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupFilters == null) {
        break missingId;
      }

      id = R.id.etSearchInput;
      EditText etSearchInput = ViewBindings.findChildViewById(rootView, id);
      if (etSearchInput == null) {
        break missingId;
      }

      id = R.id.ivClearSearch;
      ImageView ivClearSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivClearSearch == null) {
        break missingId;
      }

      id = R.id.ivExitSearch;
      ImageView ivExitSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivExitSearch == null) {
        break missingId;
      }

      // No lookup here: findChildViewById searches only below rootView, so this field takes the
      // root itself by cast.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.rvRecentSearches;
      RecyclerView rvRecentSearches = ViewBindings.findChildViewById(rootView, id);
      if (rvRecentSearches == null) {
        break missingId;
      }

      id = R.id.searchBarRow;
      ConstraintLayout searchBarRow = ViewBindings.findChildViewById(rootView, id);
      if (searchBarRow == null) {
        break missingId;
      }

      id = R.id.tvSearchKey;
      TextView tvSearchKey = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchKey == null) {
        break missingId;
      }

      return new DialogSearchBinding((ConstraintLayout) rootView, chipGroupFilters, etSearchInput,
          ivClearSearch, ivExitSearch, rootLayout, rvRecentSearches, searchBarRow, tvSearchKey);
    }
    // Reached only through a break, with id holding the failing lookup. For example, if
    // etSearchInput and tvSearchKey are both absent, the message names etSearchInput, because
    // lookups stop at the first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
