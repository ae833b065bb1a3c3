/*
 * Holds the same two views, a swipe-refresh container and its list, for the activity_ignore_select
 * layout, taken from a three-slot array whose slot 0 is the root. With no variables or observed
 * fields, the one dirty bit only marks that the first rebind has not yet run, and that rebind
 * resets it.
 */
package com.renvetor.miss.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.renvetor.miss.R;

public class ActivityIgnoreSelectBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;
    private final LinearLayout rootLayout;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefreshLayout;

    static {
        sIncludes = null;
        // view id -> index in the mapped bindings array
        sViewsWithIds = new SparseIntArray();
        // Slot indexes fixed here are the ones the constructor casts; changing one means changing
        // both.
        sViewsWithIds.put(R.id.swipe_refresh_layout, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
    }

    public ActivityIgnoreSelectBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // -1 sets every bit; invalidateAll below reduces it to bit 1.
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout marker tag once mapping has found it; the binding is kept by
        // setRootTag.
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[2];
        this.swipeRefreshLayout = (SwipeRefreshLayout) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 1 is ever used, so it is assigned directly.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports work pending between invalidateAll and the next executeBindings.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is rejected because the layout has none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public static ActivityIgnoreSelectBinding bind(View view, DataBindingComponent bindingComponent) {
        // equals() on the literal tolerates a null tag, which then falls through to the exception.
        if ("layout/activity_ignore_select_0".equals(view.getTag())) {
            return new ActivityIgnoreSelectBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
