/*
 * Gives typed access to the views of the activity_home layout. The constructor collects the tagged
 * root and four id-carrying views into a five-slot array, and bind() checks the root tag before
 * building a binding. There are no variables or observed fields, so the dirty flag only records
 * whether the first full rebind is still pending, and executeBindings just clears it.
 */
package com.renvetor.miss.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renvetor.miss.R;

public class ActivityHomeBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its slot in the array that mapBindings fills; the constructor's casts read
     * the same slot numbers.
     */
    private static final SparseIntArray sViewsWithIds;
    public final ImageView btnDrawer;
    public final FrameLayout contentFrame;
    public final DrawerLayout drawerLayout;
    private long mDirtyFlags;
    private final FrameLayout mRootLayout;
    public final NavigationView navigationView;

    static {
        sIncludes = null;
        // view id -> index in the mapped bindings array
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 4 come from ids; slot 0 is kept for the root view.
        sViewsWithIds.put(R.id.drawer_layout, 1);
        sViewsWithIds.put(R.id.content_frame, 2);
        sViewsWithIds.put(R.id.btn_drawer, 3);
        sViewsWithIds.put(R.id.navigation_view, 4);
    }

    public ActivityHomeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // -1 marks every bit dirty until invalidateAll, a few lines below, narrows it to the
        // single full-rebind bit.
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btnDrawer = (ImageView) bindings[3];
        this.contentFrame = (FrameLayout) bindings[2];
        this.drawerLayout = (DrawerLayout) bindings[1];
        this.mRootLayout = (FrameLayout) bindings[0];
        // Clears the layout marker tag that bind() checked on the root; setRootTag then stores
        // this binding on the root under its own key.
        this.mRootLayout.setTag(null);
        this.navigationView = (NavigationView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only flag this binding uses, so plain assignment is enough.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from invalidateAll until the next executeBindings resets the flag.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is refused with false.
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

    public static ActivityHomeBinding bind(View view, DataBindingComponent bindingComponent) {
        // A missing tag (null, which equals() rejects) or any other layout's tag throws, so only
        // the root inflated from activity_home can be bound.
        if ("layout/activity_home_0".equals(view.getTag())) {
            return new ActivityHomeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
