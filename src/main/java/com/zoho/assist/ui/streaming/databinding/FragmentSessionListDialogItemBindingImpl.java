/*
 * Binds a SessionListDialogItemViewModel to one list item: title text, icon resource, icon color
 * filter and a click listener on the root layout. Setting the model or calling invalidateAll sets
 * a bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears the flags
 * under the instance lock, reads the model once and pushes its values onto the views. Bit 0 stands
 * for the model and bit 1 for a full invalidation, as the flag mapping at the end records. A
 * single cached OnClickListenerImpl is repointed at each new model instead of being recreated.
 */
package com.zoho.assist.ui.streaming.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zoho.assist.ui.streaming.BR;
import com.zoho.assist.ui.streaming.R;

public class FragmentSessionListDialogItemBindingImpl extends FragmentSessionListDialogItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bottom_bar_menu_icon_holder, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    @Nullable
    private OnClickListenerImpl mSessionListDialogItemViewModelOnItemClickedAndroidViewViewOnClickListener;
    // dirty flag bits, see the flag mapping below
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentSessionListDialogItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a four-slot array from the view tree: tagged views by their binding
        // tags and the holder by its id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentSessionListDialogItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the binding tags that mapBindings used to find these views.
        this.bottomBarMenuIcon.setTag(null);
        this.bottomBarMenuTitle.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root so the library can find it again from that view.
        setRootTag(root);
        // Forces a first pass that applies the model's values, or zero and null defaults if no
        // model is set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing. Bit 1 alone passes the 0x3 check in executeBindings,
                // so every view is rewritten.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the single variable this layout declares is accepted; other ids return false so the
        // caller can tell it was ignored. A non-null value of another type fails the cast with
        // ClassCastException.
        if (BR.sessionListDialogItemViewModel == variableId) {
            setSessionListDialogItemViewModel((com.zoho.assist.ui.streaming.streaming.options.session.SessionListDialogItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSessionListDialogItemViewModel(@Nullable com.zoho.assist.ui.streaming.streaming.options.session.SessionListDialogItemViewModel SessionListDialogItemViewModel) {
        this.mSessionListDialogItemViewModel = SessionListDialogItemViewModel;
        synchronized(this) {
            // ORing keeps a pending full invalidation: for example, 0x2 becomes 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Tells property-change listeners on this binding that the variable changed, then asks for
        // a rebind.
        notifyPropertyChanged(BR.sessionListDialogItemViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed up is 0, so there are no observed fields and no field
        // change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags together means a setter that runs during this pass sets a
        // fresh bit and earns another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults reach the views when the model is null: icon 0, color filter 0, a null
        // title and a null listener.
        int sessionListDialogItemViewModelItemIcon = 0;
        java.lang.String sessionListDialogItemViewModelItemTitle = null;
        int sessionListDialogItemViewModelColorFilter = 0;
        com.zoho.assist.ui.streaming.streaming.options.session.SessionListDialogItemViewModel sessionListDialogItemViewModel = mSessionListDialogItemViewModel;
        OnClickListenerImpl sessionListDialogItemViewModelOnItemClickedAndroidViewViewOnClickListener = null;

        // Either bit, the model (0x1) or a full invalidation (0x2), makes the model's getters run.
        if ((dirtyFlags & 0x3L) != 0) {



                if (sessionListDialogItemViewModel != null) {
                    // read sessionListDialogItemViewModel.itemTitle
                    sessionListDialogItemViewModelItemTitle = sessionListDialogItemViewModel.getItemTitle();
                    // read sessionListDialogItemViewModel.colorFilter
                    sessionListDialogItemViewModelColorFilter = sessionListDialogItemViewModel.getColorFilter();


                    // read sessionListDialogItemViewModel::onItemClicked
                    sessionListDialogItemViewModelOnItemClickedAndroidViewViewOnClickListener = (((mSessionListDialogItemViewModelOnItemClickedAndroidViewViewOnClickListener == null) ? (mSessionListDialogItemViewModelOnItemClickedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mSessionListDialogItemViewModelOnItemClickedAndroidViewViewOnClickListener).setValue(sessionListDialogItemViewModel));

                    // read sessionListDialogItemViewModel.itemIcon
                    sessionListDialogItemViewModelItemIcon = sessionListDialogItemViewModel.getItemIcon();
                }
        }
        // Both flags lead to the same writes, so a new model and a full invalidation refresh all
        // four bindings alike.
        if ((dirtyFlags & 0x3L) != 0) {

            com.zoho.assist.ui.streaming.BindingAdaptersKt.setColorFilter(this.bottomBarMenuIcon, sessionListDialogItemViewModelColorFilter);
            com.zoho.assist.ui.streaming.BindingAdaptersKt.setImageResource(this.bottomBarMenuIcon, sessionListDialogItemViewModelItemIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bottomBarMenuTitle, sessionListDialogItemViewModelItemTitle);
            // A null listener here removes any click handler left from an earlier model.
            this.mboundView0.setOnClickListener(sessionListDialogItemViewModelOnItemClickedAndroidViewViewOnClickListener);
        }
    }
    /**
     * Forwards a click on the item root to the current model's onItemClicked.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.zoho.assist.ui.streaming.streaming.options.session.SessionListDialogItemViewModel value;
        public OnClickListenerImpl setValue(com.zoho.assist.ui.streaming.streaming.options.session.SessionListDialogItemViewModel value) {
            this.value = value;
            // Returning null for a null model makes executeBindings clear the root's listener
            // instead of installing this one without a target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // executeBindings attaches this listener only after setValue has given it a non-null
            // model, and it passes the clicked view through unchanged.
            this.value.onItemClicked(arg0); 
        }
    }

    /* flag mapping
        flag 0 (0x1L): sessionListDialogItemViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
