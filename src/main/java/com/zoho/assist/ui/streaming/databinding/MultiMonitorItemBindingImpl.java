/*
 * Pushes a MultiMonitorItemViewModel's index text, background drawable and click handler into the
 * views of multi_monitor_item. Setting the model or invalidating sets bits in mDirtyFlags and
 * requests a rebind. executeBindings later snapshots and clears those bits under the object's
 * lock, reads the model's values, and applies them to the ImageView and TextView. One
 * OnClickListenerImpl is created lazily and reused, repointed at whichever model is current.
 * mDirtyFlags starts with every bit set, so a fresh binding reports pending work.
 */
package com.zoho.assist.ui.streaming.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zoho.assist.ui.streaming.BR;

public class MultiMonitorItemBindingImpl extends MultiMonitorItemBinding  {

    /**
     * Null tells mapBindings there are no included layouts and no extra id-only views to collect.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // listeners
    @Nullable
    private OnClickListenerImpl mMonitorItemViewModelOnItemClickedAndroidViewViewOnClickListener;

    public MultiMonitorItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and returns an array of 3 views, indexed by their
        // layout tags, which the private constructor then casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MultiMonitorItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means no observable objects are tracked, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the layout tags that mapBindings used to locate each view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        // Attaches this binding to the root view so later lookups on it find this instance.
        setRootTag(root);
        // Schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 0x2 alone passes the 0x3 check in executeBindings,
                // so every view is rewritten.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True before the first executeBindings, because the flags start with every bit set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the monitorItemViewModel id is accepted. Any other id returns false so the caller
        // knows the variable does not belong to this layout.
        if (BR.monitorItemViewModel == variableId) {
            setMonitorItemViewModel((com.zoho.assist.ui.streaming.streaming.options.multimonitor.MultiMonitorItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMonitorItemViewModel(@Nullable com.zoho.assist.ui.streaming.streaming.options.multimonitor.MultiMonitorItemViewModel MonitorItemViewModel) {
        this.mMonitorItemViewModel = MonitorItemViewModel;
        synchronized(this) {
            // Bit 0x1 marks that the view model changed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.monitorItemViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshotting and clearing under the lock means a change arriving during this pass
            // sets fresh bits and triggers another pass instead of being lost.
            mDirtyFlags = 0;
        }
        java.lang.String monitorItemViewModelMonitorIndex = null;
        OnClickListenerImpl oldListener = null;
        int monitorItemViewModelBackgroundDrawable = 0;
        com.zoho.assist.ui.streaming.streaming.options.multimonitor.MultiMonitorItemViewModel monitorItemViewModel = mMonitorItemViewModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model the defaults stay: text null, drawable 0 and listener null.
                // The views then get empty text, resource 0 and no click handler.
                if (monitorItemViewModel != null) {
                    // read monitorItemViewModel.monitorIndex
                    monitorItemViewModelMonitorIndex = monitorItemViewModel.getMonitorIndex();
                    // read monitorItemViewModel.backgroundDrawable
                    monitorItemViewModelBackgroundDrawable = monitorItemViewModel.getBackgroundDrawable();
                }


                // Reuses the lazily created listener and repoints it at the current model.
                // setValue returns the same instance for a non-null model.
                if (monitorItemViewModel != null) {
                    // read monitorItemViewModel::onItemClicked
                    oldListener = ((mMonitorItemViewModelOnItemClickedAndroidViewViewOnClickListener == null) ? (mMonitorItemViewModelOnItemClickedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mMonitorItemViewModelOnItemClickedAndroidViewViewOnClickListener).setValue(monitorItemViewModel);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView1.setOnClickListener(((android.view.View.OnClickListener)oldListener));
            com.zoho.assist.ui.streaming.BindingAdaptersKt.setImageResource(this.mboundView1, monitorItemViewModelBackgroundDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, monitorItemViewModelMonitorIndex);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The model that clicks are forwarded to, replaced on each binding pass.
         */
        private com.zoho.assist.ui.streaming.streaming.options.multimonitor.MultiMonitorItemViewModel value;
        public OnClickListenerImpl setValue(com.zoho.assist.ui.streaming.streaming.options.multimonitor.MultiMonitorItemViewModel value) {
            this.value = value;
            // Returning null for a null model lets the caller hand null straight to
            // setOnClickListener, clearing the handler.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the model's onItemClicked.
            this.value.onItemClicked(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): monitorItemViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
