/*
 * Concrete binding for a bottom app bar menu item that copies a BottomAppBarNavigationViewModel's
 * icon, color filter and title into the item's views, and routes clicks on the item's root back to
 * the model. Changes are tracked in a dirty-flag long: setting the model sets bit 0x1,
 * invalidateAll sets 0x2, and both queue a rebind. The rebind runs executeBindings, which takes
 * and clears the flags under a lock and then rewrites every bound view together. The click
 * listener object is created lazily and reused across rebinds, with only the model it forwards to
 * replaced.
 */
package com.zoho.assist.ui.streaming.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zoho.assist.ui.streaming.BR;
import com.zoho.assist.ui.streaming.R;

public class BottomAppMenuItemBindingImpl extends BottomAppMenuItemBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the icon holder needs an id lookup, into slot 3; the root, icon and title fill
        // slots 0, 1 and 2 through mapBindings without this table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bottom_bar_menu_icon_holder, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    private com.zoho.assist.ui.streaming.databinding.BottomAppMenuItemBindingImpl.OnClickListenerImpl mBottomItemViewModelOnItemClickedAndroidViewViewOnClickListener;

    public BottomAppMenuItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus the three views the base class exposes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private BottomAppMenuItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means no observable fields are tracked, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Tags are cleared after mapping so the tags used to locate the views do not stay on them.
        this.bottomBarMenuIcon.setTag(null);
        this.bottomBarMenuTitle.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Queues a first full bind, so the views reflect the model, or its absence, before any
        // setter is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, dropping a pending 0x1 bit; 0x2 alone still passes the
                // 0x3 test in executeBindings, so everything is rebound anyway.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id returns false and changes nothing.
        if (BR.bottomItemViewModel == variableId) {
            setBottomItemViewModel((com.zoho.assist.ui.streaming.streaming.stream.BottomAppBarNavigationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBottomItemViewModel(@Nullable com.zoho.assist.ui.streaming.streaming.stream.BottomAppBarNavigationViewModel BottomItemViewModel) {
        this.mBottomItemViewModel = BottomItemViewModel;
        synchronized(this) {
            // Example: with no pending work the flags go from 0 to 0x1; 0x1 masked with 0x3 is
            // nonzero, so the next executeBindings applies the new model.
            mDirtyFlags |= 0x1L;
        }
        // Observers of the @Bindable property are notified before the rebind is queued.
        notifyPropertyChanged(BR.bottomItemViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags together under the lock means a setter that runs meanwhile
        // marks the binding dirty again instead of losing its change.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String bottomItemViewModelItemTitle = null;
        int colorFilter = 0;
        com.zoho.assist.ui.streaming.streaming.stream.BottomAppBarNavigationViewModel bottomItemViewModel = mBottomItemViewModel;
        int bottomItemViewModelItemIcon = 0;
        android.view.View.OnClickListener bottomItemViewModelOnItemClickedAndroidViewViewOnClickListener = null;

        // Either dirty bit triggers a rebind; if the model is null every value keeps its default:
        // 0 for icon and color filter, null for title and listener.
        if ((dirtyFlags & 0x3L) != 0) {



                // The listener instance is reused across binds; only the model it calls is swapped
                // through setValue.
                if (bottomItemViewModel != null) {
                    // read bottomItemViewModel.itemIcon
                    bottomItemViewModelItemIcon = bottomItemViewModel.getItemIcon();
                    // read bottomItemViewModel.itemTitle
                    bottomItemViewModelItemTitle = bottomItemViewModel.getItemTitle();
                    // read BottomItemViewModel::onItemClicked
                    bottomItemViewModelOnItemClickedAndroidViewViewOnClickListener = (((mBottomItemViewModelOnItemClickedAndroidViewViewOnClickListener == null) ? (mBottomItemViewModelOnItemClickedAndroidViewViewOnClickListener = new com.zoho.assist.ui.streaming.databinding.BottomAppMenuItemBindingImpl.OnClickListenerImpl()) : mBottomItemViewModelOnItemClickedAndroidViewViewOnClickListener).setValue(bottomItemViewModel));
                    // read bottomItemViewModel.colorFilter
                    colorFilter = bottomItemViewModel.getColorFilter();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.zoho.assist.ui.streaming.BindingAdaptersKt.setColorFilter(this.bottomBarMenuIcon, colorFilter);
            com.zoho.assist.ui.streaming.BindingAdaptersKt.setImageResource(this.bottomBarMenuIcon, bottomItemViewModelItemIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bottomBarMenuTitle, bottomItemViewModelItemTitle);
            // A null listener, which comes from a null model, removes any earlier click handler
            // from the root.
            this.mboundView0.setOnClickListener(bottomItemViewModelOnItemClickedAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.zoho.assist.ui.streaming.streaming.stream.BottomAppBarNavigationViewModel value;
        /**
         * Returns this only when a model is present, so a missing model yields no listener at all.
         */
        public OnClickListenerImpl setValue(com.zoho.assist.ui.streaming.streaming.stream.BottomAppBarNavigationViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view to the model that setValue last stored.
            this.value.onItemClicked(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bottomItemViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
