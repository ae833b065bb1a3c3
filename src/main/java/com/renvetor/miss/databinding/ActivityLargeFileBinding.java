/*
 * Holds typed references to the large-file screen's views and sends two of its clicks to a
 * FileCallback. The constructor maps fifteen views, then builds two click adapters with source ids
 * 1 and 2; the first executeBindings, requested by invalidateAll, attaches them. setListener only
 * stores the callback and sets bit 1, because every click reads mListener when it fires, so a
 * callback set after binding, or replaced later, works without reattaching anything. None of the
 * text, list or animation views is filled here.
 */
package com.renvetor.miss.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.renvetor.miss.BR;
import com.renvetor.miss.R;
import com.renvetor.miss.keeper.core.mvp.contract.LargeFilesContract.FileCallback;

/**
 * Binds activity_large_file. selectAllIcon and deleteAllLayout send clicks through
 * _internalCallbackOnClick, which picks the branch by source id.
 */
public class ActivityLargeFileBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 3 to 14; slots 1 and 2 are found by their binding tags instead, and slot 0 is the
     * root.
     */
    private static final SparseIntArray sViewsWithIds;
    public final ImageView selectAllIcon;
    public final LinearLayout deleteAllLayout;
    public final TextView deleteButtonText;
    public final LinearLayout deleteLayout;
    public final TextView emptyHintText;
    public final ImageView emptyIcon;
    public final TextView hintText;
    public final TextView itemCountText;
    public final LottieAnimationView lottieView;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    /**
     * Bit 1 means the listener was replaced; bit 2 means a full rebind was requested.
     */
    private long mDirtyFlags;
    /**
     * Read at click time by _internalCallbackOnClick, never pushed into a view.
     */
    private FileCallback mListener;
    private final RelativeLayout rootLayout;
    public final RecyclerView recyclerView;
    public final RelativeLayout titleContent;
    public final TextView totalSizePostfixText;
    public final TextView totalSizeText;
    public final TextView deletedSizeText;

    static {
        sIncludes = null;
        // view id -> index in the mapped bindings array
        sViewsWithIds = new SparseIntArray();
        // The view with id bg_title lands in slot 3 and is stored as emptyIcon, and delete_amount
        // in slot 8 is stored as deletedSizeText; the casts depend on these indexes.
        sViewsWithIds.put(R.id.bg_title, 3);
        sViewsWithIds.put(R.id.title_content, 4);
        sViewsWithIds.put(R.id.total_size, 5);
        sViewsWithIds.put(R.id.total_size_postfix, 6);
        sViewsWithIds.put(R.id.item_count, 7);
        sViewsWithIds.put(R.id.delete_amount, 8);
        sViewsWithIds.put(R.id.recycler_view, 9);
        sViewsWithIds.put(R.id.delete_layout, 10);
        sViewsWithIds.put(R.id.btn_delete, 11);
        sViewsWithIds.put(R.id.empty_hint, 12);
        sViewsWithIds.put(R.id.lottie_view, 13);
        sViewsWithIds.put(R.id.hint, 14);
    }

    public ActivityLargeFileBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Every bit starts dirty until invalidateAll narrows it to bit 2.
        this.mDirtyFlags = -1;
        // 15 slots: 0 is the root, 1 is selectAllIcon, 2 is deleteAllLayout and 3 to 14 come from
        // sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.selectAllIcon = (ImageView) bindings[1];
        // Clearing the binding tag leaves the view's plain tag free for other use.
        this.selectAllIcon.setTag(null);
        this.deleteAllLayout = (LinearLayout) bindings[2];
        this.deleteAllLayout.setTag(null);
        this.emptyIcon = (ImageView) bindings[3];
        this.deleteButtonText = (TextView) bindings[11];
        this.deletedSizeText = (TextView) bindings[8];
        this.deleteLayout = (LinearLayout) bindings[10];
        this.emptyHintText = (TextView) bindings[12];
        this.hintText = (TextView) bindings[14];
        this.itemCountText = (TextView) bindings[7];
        this.lottieView = (LottieAnimationView) bindings[13];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[9];
        this.titleContent = (RelativeLayout) bindings[4];
        this.totalSizeText = (TextView) bindings[5];
        this.totalSizePostfixText = (TextView) bindings[6];
        setRootTag(root);
        // The second argument is the source id: 1 routes selectAllIcon clicks and 2 routes
        // deleteAllLayout clicks.
        this.mCallback1 = new OnClickListener(this, 1);
        this.mCallback2 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment drops any pending bit 1, which loses nothing because executeBindings
            // tests only bit 2.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // BR.listener is the only accepted variable; any other id returns false, so the caller
        // knows it was not applied.
        switch (variableId) {
            case BR.listener:
                setListener((FileCallback) variable);
                return true;
        }
        return false;
    }

    public void setListener(FileCallback Listener) {
        this.mListener = Listener;
        synchronized (this) {
            // executeBindings never tests this bit, but it keeps hasPendingBindings true until the
            // requested rebind has run.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.listener);
        // Only schedules executeBindings; the views are not touched inside this call.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing under one lock means a setter that runs meanwhile leaves its
            // bit for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        FileCallback Listener = this.mListener;
        // flag 2 is only set by invalidateAll: attach the click listeners once
        if ((dirtyFlags & 2) != 0) {
            // Attached only in a full rebind; the adapters stay in place across listener changes
            // because they call back into this binding.
            this.selectAllIcon.setOnClickListener(this.mCallback1);
            this.deleteAllLayout.setOnClickListener(this.mCallback2);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        boolean hasCallback = true;
        FileCallback fileCallback;
        boolean callbackPresent;
        switch (sourceId) {
            case 1:
                fileCallback = this.mListener;
                if (fileCallback == null) {
                    hasCallback = false;
                }
                if (hasCallback) {
                    fileCallback.onSelectAllClick();
                    return;
                }
                return;
            case 2:
                fileCallback = this.mListener;
                if (fileCallback == null) {
                    callbackPresent = false;
                } else {
                    callbackPresent = true;
                }
                if (callbackPresent) {
                    fileCallback.onDeleteSelectedClick();
                    return;
                }
                return;
            default:
                return;
        }
    }

    public static ActivityLargeFileBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or foreign tag skips construction and throws, so only activity_large_file's own
        // root is accepted.
        if ("layout/activity_large_file_0".equals(view.getTag())) {
            return new ActivityLargeFileBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
