package com.calvodex.uem.uisdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.uem.uisdk.R;

/// View binding for {@link R.layout#common_viewholder_secondary_split}, giving type-safe access to the layout's views.
public final class CommonViewholderSecondarySplitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clItemView;

  @NonNull
  public final Guideline guidelineSecText;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final View itemLeftIconBg;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final View listDividerView;

  @NonNull
  public final TextView secondaryTextLeft;

  @NonNull
  public final TextView secondaryTextRight;

  private CommonViewholderSecondarySplitBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clItemView, @NonNull Guideline guidelineSecText,
      @NonNull ImageView itemIcon, @NonNull View itemLeftIconBg, @NonNull TextView itemName,
      @NonNull View listDividerView, @NonNull TextView secondaryTextLeft,
      @NonNull TextView secondaryTextRight) {
    this.rootView = rootView;
    this.clItemView = clItemView;
    this.guidelineSecText = guidelineSecText;
    this.itemIcon = itemIcon;
    this.itemLeftIconBg = itemLeftIconBg;
    this.itemName = itemName;
    this.listDividerView = listDividerView;
    this.secondaryTextLeft = secondaryTextLeft;
    this.secondaryTextRight = secondaryTextRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

   /**
   * Inflates a new instance of this class.
   *
   * @param inflater The inflater used to inflate the layout.
   * @return A new instance of the corresponding binding class reflecting the inflated layout.
   */
  @NonNull
  public static CommonViewholderSecondarySplitBinding inflate(@NonNull LayoutInflater inflater) {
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
  public static CommonViewholderSecondarySplitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added only on request; a null parent with attachToParent true throws
    // on addView.
    View root = inflater.inflate(R.layout.common_viewholder_secondary_split, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonViewholderSecondarySplitBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, which is reported below.
    int id;
    // After the root cast, each id is checked in order and the first absent one ends the block.
    missingId: {
      // The root is itself cl_item_view, so it is cast before any lookup; a non-ConstraintLayout
      // root throws ClassCastException before any missing id is reported.
      ConstraintLayout clItemView = (ConstraintLayout) rootView;

      id = R.id.guidelineSecText;
      // Guideline is a helper view in the tree, so it is found like any other child and must be
      // present.
      Guideline guidelineSecText = ViewBindings.findChildViewById(rootView, id);
      if (guidelineSecText == null) {
        break missingId;
      }

      id = R.id.itemIcon;
      ImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.item_left_icon_bg;
      View itemLeftIconBg = ViewBindings.findChildViewById(rootView, id);
      if (itemLeftIconBg == null) {
        break missingId;
      }

      id = R.id.itemName;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.list_divider_view;
      View listDividerView = ViewBindings.findChildViewById(rootView, id);
      if (listDividerView == null) {
        break missingId;
      }

      id = R.id.secondary_text_left;
      TextView secondaryTextLeft = ViewBindings.findChildViewById(rootView, id);
      if (secondaryTextLeft == null) {
        break missingId;
      }

      id = R.id.secondary_text_right;
      TextView secondaryTextRight = ViewBindings.findChildViewById(rootView, id);
      if (secondaryTextRight == null) {
        break missingId;
      }

      return new CommonViewholderSecondarySplitBinding((ConstraintLayout) rootView,
          clItemView, guidelineSecText, itemIcon, itemLeftIconBg, itemName, listDividerView,
          secondaryTextLeft, secondaryTextRight);
    }
    // Reports only the first missing view by resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
