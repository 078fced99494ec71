/*
 * Binds the common_actions_item layout, whose root is a RelativeLayout, to a progress container
 * and two nested bindings. bind finds the commonViewHolder view and wraps it with
 * CommonItemHolderCongestedBinding.bind before it looks up progress. It then finds status and
 * wraps it with CommonActionsStatusBinding.bind, so the nested bindings are built in that order as
 * the lookups pass. inflate only creates the layout and defers to bind.
 */
package com.calvodex.uem.uisdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.uem.uisdk.R;

public final class CommonActionsItemBinding implements ViewBinding {
  private final RelativeLayout rootView;

  /**
   * A binding object rather than a view; its root is the view found under the commonViewHolder id.
   */
  public final CommonItemHolderCongestedBinding commonViewHolder;

  public final ConstraintLayout progress;

  public final CommonActionsStatusBinding status;

  private CommonActionsItemBinding(RelativeLayout rootView,
      CommonItemHolderCongestedBinding commonViewHolder, ConstraintLayout progress,
      CommonActionsStatusBinding status) {
    this.rootView = rootView;
    this.commonViewHolder = commonViewHolder;
    this.progress = progress;
    this.status = status;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonActionsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonActionsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_actions_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonActionsItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.commonViewHolder;
      View commonViewHolder = ViewBindings.findChildViewById(rootView, id);
      if (commonViewHolder == null) {
        break missingId;
      }
      // Runs before the progress lookup, so this nested binding is created even when a later check
      // fails and bind throws.
      CommonItemHolderCongestedBinding binding_commonViewHolder = CommonItemHolderCongestedBinding.bind(commonViewHolder);

      id = R.id.progress;
      ConstraintLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.status;
      View status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }
      // Built only after progress and status have both been found, so it is the last object
      // created before the constructor runs.
      CommonActionsStatusBinding binding_status = CommonActionsStatusBinding.bind(status);

      return new CommonActionsItemBinding((RelativeLayout) rootView, binding_commonViewHolder,
          progress, binding_status);
    }
    // id here is one of the three assigned in this method: commonViewHolder, progress or status.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
