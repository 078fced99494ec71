/*
 * Gives typed, final references to the child views of the msp_instance_cell layout, so callers
 * reach each view through a field instead of repeated id lookups. Both inflate overloads build the
 * view tree and pass its root to bind. bind looks up every required child by id and hands all of
 * them to the private constructor. Once built, the object only holds these references and calls
 * nothing on the views. If any child is absent, bind throws before an object exists, so every
 * binding that is returned has all of its fields set.
 */
package com.calvodex.uem.uisdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calvodex.uem.uisdk.R;

import io.supercharge.shimmerlayout.ShimmerLayout;

/**
 * Instances can only come from bind, through the static methods. The fields are public and final,
 * so callers can read the views directly but cannot replace them.
 */
public final class MspInstanceCellBinding implements ViewBinding {
    /**
     * getRoot exposes this field with the narrower ConstraintLayout type, which still meets the
     * ViewBinding contract.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout actualTextRow;

    @NonNull
    public final ConstraintLayout bottomDescContainer;

    @NonNull
    public final ImageView customerInfo;

    /**
     * Declared as plain View, so any view class the layout places under this id is accepted. For
     * the fields declared with a narrower type, bind throws ClassCastException if the found view
     * has another class.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final TextView instanceDescription;

    @NonNull
    public final View instanceDescriptionShimmer;

    @NonNull
    public final ImageView instanceLogo;

    @NonNull
    public final TextView instanceName;

    @NonNull
    public final TextView missingPatchesKey;

    @NonNull
    public final TextView missingPatchesValue;

    @NonNull
    public final TextView prohibitedSoftwareKey;

    @NonNull
    public final TextView prohibitedSoftwareValue;

    /**
     * ShimmerLayout comes from the io.supercharge.shimmerlayout library, so the layout must
     * declare that class under these ids for the casts in bind to succeed.
     */
    @NonNull
    public final ShimmerLayout shimmerDescription;

    @NonNull
    public final ShimmerLayout shimmerLoader1;

    @NonNull
    public final ShimmerLayout shimmerLoader2;

    @NonNull
    public final ShimmerLayout shimmerLoader3;

    @NonNull
    public final LinearLayout shimmerLoaderRow;

    @NonNull
    public final TextView softwareKey;

    @NonNull
    public final TextView softwareValue;

    @NonNull
    public final View titleLoader1;

    @NonNull
    public final View titleLoader2;

    @NonNull
    public final View titleLoader3;

    @NonNull
    public final ConstraintLayout topDescContainer;

    @NonNull
    public final View valueLoader1;

    @NonNull
    public final View valueLoader2;

    @NonNull
    public final View valueLoader3;

    /**
     * Private so that only bind can call it, and only after every lookup has succeeded. It stores
     * the arguments as given and checks nothing itself.
     */
    private MspInstanceCellBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout actualTextRow, @NonNull ConstraintLayout bottomDescContainer,
            @NonNull ImageView customerInfo, @NonNull View divider,
            @NonNull TextView instanceDescription, @NonNull View instanceDescriptionShimmer,
            @NonNull ImageView instanceLogo, @NonNull TextView instanceName,
            @NonNull TextView missingPatchesKey, @NonNull TextView missingPatchesValue,
            @NonNull TextView prohibitedSoftwareKey, @NonNull TextView prohibitedSoftwareValue,
            @NonNull ShimmerLayout shimmerDescription, @NonNull ShimmerLayout shimmerLoader1,
            @NonNull ShimmerLayout shimmerLoader2, @NonNull ShimmerLayout shimmerLoader3,
            @NonNull LinearLayout shimmerLoaderRow, @NonNull TextView softwareKey,
            @NonNull TextView softwareValue, @NonNull View titleLoader1, @NonNull View titleLoader2,
            @NonNull View titleLoader3, @NonNull ConstraintLayout topDescContainer,
            @NonNull View valueLoader1, @NonNull View valueLoader2, @NonNull View valueLoader3) {
        this.rootView = rootView;
        this.actualTextRow = actualTextRow;
        this.bottomDescContainer = bottomDescContainer;
        this.customerInfo = customerInfo;
        this.divider = divider;
        this.instanceDescription = instanceDescription;
        this.instanceDescriptionShimmer = instanceDescriptionShimmer;
        this.instanceLogo = instanceLogo;
        this.instanceName = instanceName;
        this.missingPatchesKey = missingPatchesKey;
        this.missingPatchesValue = missingPatchesValue;
        this.prohibitedSoftwareKey = prohibitedSoftwareKey;
        this.prohibitedSoftwareValue = prohibitedSoftwareValue;
        this.shimmerDescription = shimmerDescription;
        this.shimmerLoader1 = shimmerLoader1;
        this.shimmerLoader2 = shimmerLoader2;
        this.shimmerLoader3 = shimmerLoader3;
        this.shimmerLoaderRow = shimmerLoaderRow;
        this.softwareKey = softwareKey;
        this.softwareValue = softwareValue;
        this.titleLoader1 = titleLoader1;
        this.titleLoader2 = titleLoader2;
        this.titleLoader3 = titleLoader3;
        this.topDescContainer = topDescContainer;
        this.valueLoader1 = valueLoader1;
        this.valueLoader2 = valueLoader2;
        this.valueLoader3 = valueLoader3;
    }

    /**
     * Returns the same root object that was passed to bind, which is the view the fields point
     * into.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MspInstanceCellBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent goes to the inflater only so the root gets layout params generated from it. If
     * attachToParent is true, parent must be non-null, or addView throws NullPointerException.
     */
    @NonNull
    public static MspInstanceCellBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here because LayoutInflater returns parent, not the inflated
        // root, when attaching. bind would then search the wrong view.
        View root = inflater.inflate(R.layout.msp_instance_cell, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the view is attached, so a missing child still throws even though the
        // root has already been added to parent.
        return bind(root);
    }

    /**
     * Every successful path returns from inside the labeled block. The code after the block
     * therefore runs only after a break, and id still holds the id that failed. Only the first
     * missing view is reported, even when several are absent.
     */
    @NonNull
    public static MspInstanceCellBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so a missing view can be named in the exception.
        int id;
        missingId: {
            id = R.id.actualTextRow;
            // findChildViewById returns null when no child of rootView has the id. Its result is
            // cast to the local's declared type, so a view of the wrong class throws
            // ClassCastException, not the missing-view message.
            LinearLayout actualTextRow = ViewBindings.findChildViewById(rootView, id);
            if (actualTextRow == null) {
                break missingId;
            }

            id = R.id.bottomDescContainer;
            ConstraintLayout bottomDescContainer = ViewBindings.findChildViewById(rootView, id);
            if (bottomDescContainer == null) {
                break missingId;
            }

            // Example: if actualTextRow and bottomDescContainer are found but customerInfo is
            // absent, this check breaks with id equal to R.id.customerInfo. The exception names
            // that view, and divider is never looked up.
            id = R.id.customerInfo;
            ImageView customerInfo = ViewBindings.findChildViewById(rootView, id);
            if (customerInfo == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.instanceDescription;
            TextView instanceDescription = ViewBindings.findChildViewById(rootView, id);
            if (instanceDescription == null) {
                break missingId;
            }

            id = R.id.instanceDescriptionShimmer;
            View instanceDescriptionShimmer = ViewBindings.findChildViewById(rootView, id);
            if (instanceDescriptionShimmer == null) {
                break missingId;
            }

            id = R.id.instanceLogo;
            ImageView instanceLogo = ViewBindings.findChildViewById(rootView, id);
            if (instanceLogo == null) {
                break missingId;
            }

            id = R.id.instanceName;
            TextView instanceName = ViewBindings.findChildViewById(rootView, id);
            if (instanceName == null) {
                break missingId;
            }

            id = R.id.missingPatchesKey;
            TextView missingPatchesKey = ViewBindings.findChildViewById(rootView, id);
            if (missingPatchesKey == null) {
                break missingId;
            }

            id = R.id.missingPatchesValue;
            TextView missingPatchesValue = ViewBindings.findChildViewById(rootView, id);
            if (missingPatchesValue == null) {
                break missingId;
            }

            id = R.id.prohibitedSoftwareKey;
            TextView prohibitedSoftwareKey = ViewBindings.findChildViewById(rootView, id);
            if (prohibitedSoftwareKey == null) {
                break missingId;
            }

            id = R.id.prohibitedSoftwareValue;
            TextView prohibitedSoftwareValue = ViewBindings.findChildViewById(rootView, id);
            if (prohibitedSoftwareValue == null) {
                break missingId;
            }

            id = R.id.shimmerDescription;
            ShimmerLayout shimmerDescription = ViewBindings.findChildViewById(rootView, id);
            if (shimmerDescription == null) {
                break missingId;
            }

            id = R.id.shimmerLoader1;
            ShimmerLayout shimmerLoader1 = ViewBindings.findChildViewById(rootView, id);
            if (shimmerLoader1 == null) {
                break missingId;
            }

            id = R.id.shimmerLoader2;
            ShimmerLayout shimmerLoader2 = ViewBindings.findChildViewById(rootView, id);
            if (shimmerLoader2 == null) {
                break missingId;
            }

            id = R.id.shimmerLoader3;
            ShimmerLayout shimmerLoader3 = ViewBindings.findChildViewById(rootView, id);
            if (shimmerLoader3 == null) {
                break missingId;
            }

            id = R.id.shimmerLoaderRow;
            LinearLayout shimmerLoaderRow = ViewBindings.findChildViewById(rootView, id);
            if (shimmerLoaderRow == null) {
                break missingId;
            }

            id = R.id.softwareKey;
            TextView softwareKey = ViewBindings.findChildViewById(rootView, id);
            if (softwareKey == null) {
                break missingId;
            }

            id = R.id.softwareValue;
            TextView softwareValue = ViewBindings.findChildViewById(rootView, id);
            if (softwareValue == null) {
                break missingId;
            }

            id = R.id.titleLoader1;
            View titleLoader1 = ViewBindings.findChildViewById(rootView, id);
            if (titleLoader1 == null) {
                break missingId;
            }

            id = R.id.titleLoader2;
            View titleLoader2 = ViewBindings.findChildViewById(rootView, id);
            if (titleLoader2 == null) {
                break missingId;
            }

            id = R.id.titleLoader3;
            View titleLoader3 = ViewBindings.findChildViewById(rootView, id);
            if (titleLoader3 == null) {
                break missingId;
            }

            // The lookups follow field names alphabetically, not their position in the layout.
            // Reordering them changes only which missing view is reported first.
            id = R.id.topDescContainer;
            ConstraintLayout topDescContainer = ViewBindings.findChildViewById(rootView, id);
            if (topDescContainer == null) {
                break missingId;
            }

            id = R.id.valueLoader1;
            View valueLoader1 = ViewBindings.findChildViewById(rootView, id);
            if (valueLoader1 == null) {
                break missingId;
            }

            id = R.id.valueLoader2;
            View valueLoader2 = ViewBindings.findChildViewById(rootView, id);
            if (valueLoader2 == null) {
                break missingId;
            }

            id = R.id.valueLoader3;
            View valueLoader3 = ViewBindings.findChildViewById(rootView, id);
            if (valueLoader3 == null) {
                break missingId;
            }

            // The root is cast only after every child has been found, and a root that is not a
            // ConstraintLayout throws ClassCastException here. Many arguments share a type, such
            // as the TextViews, so swapping two would still compile but would bind views to the
            // wrong fields.
            return new MspInstanceCellBinding((ConstraintLayout) rootView, actualTextRow,
                    bottomDescContainer, customerInfo, divider, instanceDescription,
                    instanceDescriptionShimmer, instanceLogo, instanceName, missingPatchesKey,
                    missingPatchesValue, prohibitedSoftwareKey, prohibitedSoftwareValue,
                    shimmerDescription, shimmerLoader1, shimmerLoader2, shimmerLoader3,
                    shimmerLoaderRow, softwareKey, softwareValue, titleLoader1, titleLoader2,
                    titleLoader3, topDescContainer, valueLoader1, valueLoader2, valueLoader3);
        }
        // getResourceName returns a full package:type/entry name. A missing instanceLogo, for
        // example, gives a message ending in :id/instanceLogo.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here keeps the @NonNull return honest: a caller never receives a partly bound
        // object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
