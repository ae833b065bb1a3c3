/*
 * Wraps an inflated backup screen layout, exposing its views as fields and sending clicks on the
 * delete button to a BackupAppListener. The constructor maps the view tree once through
 * mapBindings, creates a numbered click callback, and calls invalidateAll so the first
 * executeBindings attaches that callback to the button. setListener only stores the listener and
 * flags a rebind, because the click handler reads the field at click time. Every read and write of
 * mDirtyFlags happens under the instance lock.
 */
package com.renvetor.miss.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvetor.miss.BR;
import com.renvetor.miss.R;
import com.renvetor.miss.keeper.core.mvp.contract.BackupContract;

/**
 * Binds activity_backup: the backup list, the selection bar with its count and the delete button,
 * whose click goes to the BackupAppListener.
 */
public class ActivityBackupBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final View.OnClickListener mCallback1;
    /**
     * Bit set of pending work: 1 for a new listener, 2 for a full rebind; zero means nothing is
     * pending.
     */
    private long mDirtyFlags;
    private BackupContract.BackupAppListener mListener;
    private final LinearLayout rootLayout;
    public final RelativeLayout actionBar;
    public final ImageView deleteButton;
    public final TextView itemCountText;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefreshLayout;

    static {
        // Stays null because this layout includes no nested binding layouts.
        sIncludes = null;
        // view id -> index in the mapped bindings array; slot 1 is the tagged delete button
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.action_bar, 2);
        sViewsWithIds.put(R.id.item_count, 3);
        sViewsWithIds.put(R.id.swipe_refresh_layout, 4);
        sViewsWithIds.put(R.id.recycler_view, 5);
    }

    public ActivityBackupBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Six slots: 0 (root) and 1 (delete button) are found by their binding tags, and slots 2
        // to 5 are found by id through sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.deleteButton = (ImageView) bindings[1];
        this.deleteButton.setTag(null);
        this.actionBar = (RelativeLayout) bindings[2];
        this.itemCountText = (TextView) bindings[3];
        this.swipeRefreshLayout = (SwipeRefreshLayout) bindings[4];
        this.recyclerView = (RecyclerView) bindings[5];
        // Stores this binding on the root as its tag after the tagged views have had their marker
        // tags cleared.
        setRootTag(root);
        // Source id 1 is the value _internalCallbackOnClick checks to recognise the delete button.
        this.mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the full rebind, bit 1 belongs to setListener.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case BR.listener:
                setListener((BackupContract.BackupAppListener) variable);
                return true;
        }
        return false;
    }

    /**
     * The listener is read at click time, so a new one applies from the next click.
     */
    public void setListener(BackupContract.BackupAppListener listener) {
        this.mListener = listener;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.listener);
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
            dirtyFlags = this.mDirtyFlags;
            // The flags are copied and cleared under the lock, so a change that arrives during the
            // pass sets new bits and schedules another pass instead of being lost.
            this.mDirtyFlags = 0;
        }
        // the click listener is attached once, on the full rebind
        if ((dirtyFlags & 2) != 0) {
            this.deleteButton.setOnClickListener(this.mCallback1);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        BackupContract.BackupAppListener listener = this.mListener;
        // Without a listener the click is dropped.
        if (sourceId == 1 && listener != null) {
            listener.deleteCheckedBackups();
        }
    }

    /**
     * Accepts only a root tagged with this layout's marker; any other tag, including null, throws
     * before the constructor's casts run.
     */
    public static ActivityBackupBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_backup_0".equals(view.getTag())) {
            return new ActivityBackupBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
