/*
 * Finds graph_title and graph_recycler under source and stores them in the GraphLayout's fields;
 * unbind sets them back to null. findRequiredViewAsType throws if either view is missing or has
 * another type.
 */
package com.calvodex.desktopcentral.Common.CustomViews;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvodex.patchmanagerplus.R;

/** Binds the GraphLayout fields to views under source, as ButterKnife's generated bindings do. */
public class GraphLayout_ViewBinding implements Unbinder {
  private GraphLayout target;

  @UiThread
  public GraphLayout_ViewBinding(GraphLayout target, View source) {
    this.target = target;

    target.graphTitle = Utils.findRequiredViewAsType(source, R.id.graph_title, "field 'graphTitle'", TextView.class);
    target.graphRecycler = Utils.findRequiredViewAsType(source, R.id.graph_recycler, "field 'graphRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GraphLayout target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the views, so using GraphLayout after unbind fails.
    target.graphTitle = null;
    target.graphRecycler = null;
  }
}
