/*
 * Exposes the swipe-refresh container and the list inside it for the activity_ignore_list layout,
 * mapped from a three-slot array with the root in slot 0. Nothing is bound from data: the single
 * dirty bit marks the first rebind, which only clears it again.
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

public class ActivityIgnoreListBinding extends ViewDataBinding {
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
        // These slot numbers must agree with the indexes the constructor casts; slot 0 is the
        // root.
        sViewsWithIds.put(R.id.swipe_refresh_layout, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
    }

    public ActivityIgnoreListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // All bits start dirty; invalidateAll then replaces them with the one bit this binding
        // tracks.
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the layout marker tag after mapping so the root keeps no binding-layout tag of
        // its own; setRootTag stores the binding separately.
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[2];
        this.swipeRefreshLayout = (SwipeRefreshLayout) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than OR-ed, since bit 1 is the only state kept.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true until executeBindings runs and writes 0.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids exist for this layout; callers get false for all of them.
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

    public static ActivityIgnoreListBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this exact tag; a null or different tag ends in the RuntimeException
        // below.
        if ("layout/activity_ignore_list_0".equals(view.getTag())) {
            return new ActivityIgnoreListBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
