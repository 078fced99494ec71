/*
 * Concrete binding for one chat row. It reads a ChatRowViewModel's message, sender, time stamp,
 * background, alignment, gravity and paddings, and writes them into the row's views. Setting the
 * model marks dirty bit 0x1 and invalidateAll marks 0x2, and each call queues a rebind.
 * executeBindings then takes and clears the flags under a lock, reads every property from the
 * model once and applies them all together. The row root, message and timestamp each get their own
 * start and end padding, while message and sender share one alignEnd value.
 */
package com.zoho.assist.ui.streaming.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zoho.assist.ui.streaming.BR;

public class ChatRowLayoutBindingImpl extends ChatRowLayoutBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id table is needed, because every view used here is bound by tag, so mapBindings
        // fills all four slots without one.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ChatRowLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot order is 0 for the row root, 1 for the sender name, 2 for the message and 3 for the
        // timestamp; the super call reorders them to match the base constructor's parameters.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ChatRowLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // Tags used to locate the views are cleared once the views are mapped.
        this.chatMessage.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.senderName.setTag(null);
        this.timestamp.setTag(null);
        setRootTag(root);
        // Queues a first full bind, so a row with no model yet still gets empty text and zero
        // padding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x2; that still passes the 0x3 test in
                // executeBindings, so every property is rebound.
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
        // Only the chatViewModel id is accepted; any other id returns false and leaves the binding
        // unchanged.
        if (BR.chatViewModel == variableId) {
            setChatViewModel((com.zoho.assist.ui.streaming.streaming.options.chat.ChatRowViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setChatViewModel(@Nullable com.zoho.assist.ui.streaming.streaming.options.chat.ChatRowViewModel ChatViewModel) {
        this.mChatViewModel = ChatViewModel;
        synchronized(this) {
            // Example: from clean flags of 0 this gives 0x1, nonzero under the 0x3 mask, so the
            // next executeBindings reads the new model.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.chatViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding observes no fields, so there is never a field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and zeroing the flags in one locked step means a setter running meanwhile
        // re-marks the binding instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int chatViewModelTimePaddingEnd = 0;
        java.lang.String chatViewModelAlignEnd = null;
        int chatViewModelPaddingEnd = 0;
        java.lang.String chatViewModelTimeStamp = null;
        int chatViewModelChatBackground = 0;
        int chatViewModelTimePaddingStart = 0;
        int chatViewModelTimeStampGravity = 0;
        java.lang.String chatViewModelSenderName = null;
        int chatViewModelRowPaddingEnd = 0;
        int chatViewModelRowPaddingStart = 0;
        java.lang.String chatViewModelChatMessage = null;
        int chatViewModelPaddingStart = 0;
        com.zoho.assist.ui.streaming.streaming.options.chat.ChatRowViewModel chatViewModel = mChatViewModel;

        // If the model is null, every padding, gravity and background resource stays 0 and every
        // string stays null.
        if ((dirtyFlags & 0x3L) != 0) {



                // Each getter is called once per bind, and the value is reused wherever it is
                // applied below.
                if (chatViewModel != null) {
                    // read chatViewModel.timePaddingEnd
                    chatViewModelTimePaddingEnd = chatViewModel.getTimePaddingEnd();
                    // read chatViewModel.alignEnd
                    chatViewModelAlignEnd = chatViewModel.getAlignEnd();
                    // read chatViewModel.paddingEnd
                    chatViewModelPaddingEnd = chatViewModel.getPaddingEnd();
                    // read chatViewModel.timeStamp
                    chatViewModelTimeStamp = chatViewModel.getTimeStamp();
                    // read chatViewModel.chatBackground
                    chatViewModelChatBackground = chatViewModel.getChatBackground();
                    // read chatViewModel.timePaddingStart
                    chatViewModelTimePaddingStart = chatViewModel.getTimePaddingStart();
                    // read chatViewModel.timeStampGravity
                    chatViewModelTimeStampGravity = chatViewModel.getTimeStampGravity();
                    // read chatViewModel.senderName
                    chatViewModelSenderName = chatViewModel.getSenderName();
                    // read chatViewModel.rowPaddingEnd
                    chatViewModelRowPaddingEnd = chatViewModel.getRowPaddingEnd();
                    // read chatViewModel.rowPaddingStart
                    chatViewModelRowPaddingStart = chatViewModel.getRowPaddingStart();
                    // read chatViewModel.chatMessage
                    chatViewModelChatMessage = chatViewModel.getChatMessage();
                    // read chatViewModel.paddingStart
                    chatViewModelPaddingStart = chatViewModel.getPaddingStart();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Background and alignment go through the model class's own static adapters, while
            // padding and text use the library adapters.
            com.zoho.assist.ui.streaming.streaming.options.chat.ChatRowViewModelKt.setBackgroundResource(this.chatMessage, chatViewModelChatBackground);
            com.zoho.assist.ui.streaming.streaming.options.chat.ChatRowViewModelKt.setAlignEnd(this.chatMessage, chatViewModelAlignEnd);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingStart(this.chatMessage, chatViewModelPaddingStart);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingEnd(this.chatMessage, chatViewModelPaddingEnd);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.chatMessage, chatViewModelChatMessage);
            // Row padding is applied to the root RelativeLayout, separately from the message
            // view's own padding.
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingStart(this.mboundView0, chatViewModelRowPaddingStart);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingEnd(this.mboundView0, chatViewModelRowPaddingEnd);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.senderName, chatViewModelSenderName);
            // The sender gets the same alignEnd string as the message, so both follow one
            // alignment choice.
            com.zoho.assist.ui.streaming.streaming.options.chat.ChatRowViewModelKt.setAlignEnd(this.senderName, chatViewModelAlignEnd);
            // Gravity is set directly on the TextView; with a null model it becomes 0, meaning no
            // gravity.
            this.timestamp.setGravity(chatViewModelTimeStampGravity);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingStart(this.timestamp, chatViewModelTimePaddingStart);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingEnd(this.timestamp, chatViewModelTimePaddingEnd);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timestamp, chatViewModelTimeStamp);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): chatViewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
