/*
 * Implements the row binding: the constructor pulls the ten views out of the inflated layout, and
 * executeBindings copies FileTransferRowViewModel values onto them whenever a dirty flag is set.
 * Two flag bits are used, 0x1 when the model is replaced through setFileTransferRowViewModel and
 * 0x2 for invalidateAll, and either bit leads to the same full refresh of every view. mDirtyFlags
 * is read and cleared under the object's lock. Clicks go through two reusable listener objects
 * that forward to the model's cancelClicked and openClicked.
 */
package com.zoho.assist.ui.streaming.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zoho.assist.ui.streaming.BR;

public class FragmentFileTransferRowItemBindingImpl extends FragmentFileTransferRowItemBinding  {

    /**
     * Null here means the layout has no included layouts and no views found by id alone, so
     * mapBindings locates all ten views through their binding tags.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // variables
    private OnClickListenerImpl mFileTransferRowViewModelCancelClickedAndroidViewViewOnClickListener;
    /**
     * Cached listener for the open button, created on the first bind and then reused with the
     * current model; the cancel listener above is cached the same way.
     */
    private OnClickListenerImpl1 mFileTransferRowViewModelOpenClickedAndroidViewViewOnClickListener;

    public FragmentFileTransferRowItemBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for an array of 10 views, one per view field; the index each view gets
        // is the one the private constructor below casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentFileTransferRowItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (com.airbnb.lottie.LottieAnimationView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ProgressBar) bindings[3]
            , (com.zoho.assist.ui.streaming.base.ProgressFloatingActionButton) bindings[2]
            );
        // Clearing the tags removes the binding markers that mapBindings used, so the views' tags
        // are free for other use after binding.
        this.cancelAction.setTag(null);
        this.completedAnimation.setTag(null);
        this.fileTransferItem.setTag(null);
        this.fileTransferOpenFileButton.setTag(null);
        this.labelFileTransferFileName.setTag(null);
        this.labelFileTransferFileSize.setTag(null);
        this.labelFileTransferMode.setTag(null);
        this.labelFileTransferTimeRemaining.setTag(null);
        this.progressBarFileItem.setTag(null);
        this.progressLayout.setTag(null);
        // setRootTag stores this binding on the root view, so a later bind or
        // DataBindingUtil.getBinding on that view can find it.
        setRootTag(root);
        // Marks everything dirty so the first pass shows the model's values, or the defaults if no
        // model is set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs, since 0x2 already means refresh everything; a pending
                // 0x1 is absorbed because executeBindings treats both bits alike.
                mDirtyFlags = 0x2L;
        }
        // requestRebind schedules executeBindings rather than running it now, so several
        // invalidations before the next frame collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True whenever any flag bit is set; the field starts at all ones, but the
            // constructor's invalidateAll call resets it to 0x2.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only this one variable id is recognised; any other id returns false, so a caller setting
        // variables by id can tell the value was not used.
        if (BR.fileTransferRowViewModel == variableId) {
            setFileTransferRowViewModel((com.zoho.assist.ui.streaming.streaming.options.filetransfer.viewmodel.FileTransferRowViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFileTransferRowViewModel(@Nullable com.zoho.assist.ui.streaming.streaming.options.filetransfer.viewmodel.FileTransferRowViewModel FileTransferRowViewModel) {
        this.mFileTransferRowViewModel = FileTransferRowViewModel;
        synchronized(this) {
            // Sets bit 0x1 before notifying listeners and requesting the rebind, so the pending
            // executeBindings sees the new model.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.fileTransferRowViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: the binding observes no fields of the model (zero local fields), so
        // changes inside the model do not trigger a rebind; setting the model again is what
        // refreshes the row.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock lets a setter that runs during this pass set its
            // bit again and get a rebind of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String fileTransferRowViewModelFileName = null;
        com.zoho.assist.ui.streaming.streaming.options.filetransfer.viewmodel.FileTransferRowViewModel fileTransferRowViewModel = mFileTransferRowViewModel;
        boolean fileTransferRowViewModelCompletedAnimationPlayActivation = false;
        int fileTransferRowViewModelCompletedAnimationVisibility = 0;
        android.view.View.OnClickListener fileTransferRowViewModelCancelClickedAndroidViewViewOnClickListener = null;
        int fileTransferRowViewModelTransferProgress = 0;
        int fileTransferRowViewModelCancelButtonSrc = 0;
        android.view.View.OnClickListener fileTransferRowViewModelOpenClickedAndroidViewViewOnClickListener = null;
        java.lang.String fileTransferRowViewModelFileSize = null;
        java.lang.String fileTransferRowViewModelTransferTimeRemaining = null;
        int fileTransferRowViewModelOpenButtonVisibility = 0;
        int fileTransferRowViewModelTransferTimeVisibility = 0;
        int fileTransferRowViewModelProgressBarVisibility = 0;
        java.lang.String fileTransferRowViewModelFiletransferStatus = null;

        // 0x3 covers both flag bits, so either a new model or invalidateAll leads to reading every
        // getter; with a null model every local keeps its default.
        if ((dirtyFlags & 0x3L) != 0) {



                // The two listener objects are created once and then pointed at each new model
                // with setValue, so rebinding does not allocate new listeners.
                if (fileTransferRowViewModel != null) {
                    // read fileTransferRowViewModel.fileName
                    fileTransferRowViewModelFileName = fileTransferRowViewModel.getFileName();
                    // read fileTransferRowViewModel.completedAnimationPlayActivation
                    fileTransferRowViewModelCompletedAnimationPlayActivation = fileTransferRowViewModel.getCompletedAnimationPlayActivation();
                    // read fileTransferRowViewModel.completedAnimationVisibility
                    fileTransferRowViewModelCompletedAnimationVisibility = fileTransferRowViewModel.getCompletedAnimationVisibility();
                    // read fileTransferRowViewModel::cancelClicked
                    fileTransferRowViewModelCancelClickedAndroidViewViewOnClickListener = (((mFileTransferRowViewModelCancelClickedAndroidViewViewOnClickListener == null) ? (mFileTransferRowViewModelCancelClickedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mFileTransferRowViewModelCancelClickedAndroidViewViewOnClickListener).setValue(fileTransferRowViewModel));
                    // read fileTransferRowViewModel.transferProgress
                    fileTransferRowViewModelTransferProgress = fileTransferRowViewModel.getTransferProgress();
                    // read fileTransferRowViewModel.cancelButtonSrc
                    fileTransferRowViewModelCancelButtonSrc = fileTransferRowViewModel.getCancelButtonSrc();
                    // read fileTransferRowViewModel::openClicked
                    fileTransferRowViewModelOpenClickedAndroidViewViewOnClickListener = (((mFileTransferRowViewModelOpenClickedAndroidViewViewOnClickListener == null) ? (mFileTransferRowViewModelOpenClickedAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mFileTransferRowViewModelOpenClickedAndroidViewViewOnClickListener).setValue(fileTransferRowViewModel));
                    // read fileTransferRowViewModel.fileSize
                    fileTransferRowViewModelFileSize = fileTransferRowViewModel.getFileSize();
                    // read fileTransferRowViewModel.transferTimeRemaining
                    fileTransferRowViewModelTransferTimeRemaining = fileTransferRowViewModel.getTransferTimeRemaining();
                    // read fileTransferRowViewModel.openButtonVisibility
                    fileTransferRowViewModelOpenButtonVisibility = fileTransferRowViewModel.getOpenButtonVisibility();
                    // read fileTransferRowViewModel.transferTimeVisibility
                    fileTransferRowViewModelTransferTimeVisibility = fileTransferRowViewModel.getTransferTimeVisibility();
                    // read fileTransferRowViewModel.progressBarVisibility
                    fileTransferRowViewModelProgressBarVisibility = fileTransferRowViewModel.getProgressBarVisibility();
                    // read fileTransferRowViewModel.filetransferStatus
                    fileTransferRowViewModelFiletransferStatus = fileTransferRowViewModel.getFiletransferStatus();
                }
        }
        // Applies all values together; for a null model this sets null text, progress 0, no
        // listeners, visibility 0 and image resource 0 through the custom adapter.
        if ((dirtyFlags & 0x3L) != 0) {

            this.cancelAction.setOnClickListener(fileTransferRowViewModelCancelClickedAndroidViewViewOnClickListener);
            // setImageResource and setLottiePlay are adapters in FileTransferRowViewModelKt that
            // receive the resource id and the play flag read above.
            com.zoho.assist.ui.streaming.streaming.options.filetransfer.viewmodel.FileTransferRowViewModelKt.setImageResource(this.cancelAction, fileTransferRowViewModelCancelButtonSrc);
            com.zoho.assist.ui.streaming.streaming.options.filetransfer.viewmodel.FileTransferRowViewModelKt.setLottiePlay(this.completedAnimation, fileTransferRowViewModelCompletedAnimationPlayActivation);
            this.completedAnimation.setVisibility(fileTransferRowViewModelCompletedAnimationVisibility);
            this.fileTransferOpenFileButton.setOnClickListener(fileTransferRowViewModelOpenClickedAndroidViewViewOnClickListener);
            this.fileTransferOpenFileButton.setVisibility(fileTransferRowViewModelOpenButtonVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelFileTransferFileName, fileTransferRowViewModelFileName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelFileTransferFileSize, fileTransferRowViewModelFileSize);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelFileTransferMode, fileTransferRowViewModelFiletransferStatus);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelFileTransferTimeRemaining, fileTransferRowViewModelTransferTimeRemaining);
            this.labelFileTransferTimeRemaining.setVisibility(fileTransferRowViewModelTransferTimeVisibility);
            // ProgressBar clamps a value outside its min to max range, so an out-of-range
            // transferProgress shows as empty or full.
            this.progressBarFileItem.setProgress(fileTransferRowViewModelTransferProgress);
            this.progressLayout.setVisibility(fileTransferRowViewModelProgressBarVisibility);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Model the click is forwarded to; setValue returns null for a null model, so the view
         * gets no listener rather than one holding null.
         */
        private com.zoho.assist.ui.streaming.streaming.options.filetransfer.viewmodel.FileTransferRowViewModel value;
        public OnClickListenerImpl setValue(com.zoho.assist.ui.streaming.streaming.options.filetransfer.viewmodel.FileTransferRowViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.cancelClicked(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.zoho.assist.ui.streaming.streaming.options.filetransfer.viewmodel.FileTransferRowViewModel value;
        /**
         * Same pattern as OnClickListenerImpl, forwarding to openClicked instead.
         */
        public OnClickListenerImpl1 setValue(com.zoho.assist.ui.streaming.streaming.options.filetransfer.viewmodel.FileTransferRowViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.openClicked(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): fileTransferRowViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
