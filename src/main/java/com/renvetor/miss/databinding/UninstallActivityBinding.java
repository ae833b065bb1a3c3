/*
 * Wraps a root LinearLayout holding two included layouts, exposed as UninstallBinding and
 * UninstallNoAdsBinding, each adopted as a contained binding. The parent declares no variables.
 * invalidateAll, hasPendingBindings and executeBindings each cascade to both children, so one call
 * covers the whole screen. Observer slot 0 belongs to the first include and slot 1 to the second,
 * and a field-0 change on either sets its own dirty bit.
 */
package com.renvetor.miss.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.renvetor.miss.R;

public class UninstallActivityBinding extends ViewDataBinding {

    // views with include
    private static final IncludedLayouts INCLUDES = new IncludedLayouts(3);
    // views with id
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        // Both layouts are included under the root at index 0 and fill slots 1 and 2; null for
        // VIEWS_WITH_IDS means no id-only views.
        INCLUDES.setIncludes(0, new String[]{"include_uninstall", "include_uninstall_no_ads"}, new int[]{1, 2}, new int[]{
                R.layout.include_uninstall, R.layout.include_uninstall_no_ads});
        VIEWS_WITH_IDS = null;

    }

    public final UninstallBinding includeUninstall;
    public final UninstallNoAdsBinding includeUninstallNoAds;
    private final LinearLayout rootLayout;
    /**
     * Bits 0x1 and 0x2 track the two children and 8 marks a full refresh; executeBindings clears
     * them without reading them.
     */
    private long mDirtyFlags = -1L;

    public UninstallActivityBinding(DataBindingComponent bindingComponent, View view) {
        // 2 observer slots, one per include, matching cases 0 and 1 in onFieldChange.
        super(bindingComponent, view, 2);
        // 3 slots: root 0, includeUninstall 1, includeUninstallNoAds 2.
        final Object[] objects = mapBindings(bindingComponent, view, 3, INCLUDES, VIEWS_WITH_IDS);
        includeUninstall = (UninstallBinding) objects[1];
        setContainedBinding(includeUninstall);
        rootLayout = (LinearLayout) objects[0];
        rootLayout.setTag(null);
        includeUninstallNoAds = (UninstallNoAdsBinding) objects[2];
        setContainedBinding(includeUninstallNoAds);
        setRootTag(view);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 8 is a bit separate from the children's 0x1 and 0x2, so this value alone keeps
            // hasPendingBindings true until the next pass.
            mDirtyFlags = 8;
        }
        // Both children are invalidated so a full refresh reaches every included view.
        includeUninstall.invalidateAll();
        includeUninstallNoAds.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Checks this binding's own bits first, then each child in turn; any one of them with
            // work makes the result true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeUninstall.hasPendingBindings()) {
            return true;
        }
        if (includeUninstallNoAds.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id returns false; callers set data on the child
        // bindings directly.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Example: a field-0 change from slot 1 goes to onChangeIncludeUninstallNoAds and sets
        // 0x2; unknown slots return false.
        switch (localFieldId) {
            case 0:
                return onChangeIncludeUninstall((UninstallBinding) object, fieldId);
            case 1:
                return onChangeIncludeUninstallNoAds((UninstallNoAdsBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeIncludeUninstall(UninstallBinding binding, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    // Bit 0x1 belongs to includeUninstall.
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeIncludeUninstallNoAds(UninstallNoAdsBinding binding, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    // Bit 0x2 belongs to includeUninstallNoAds.
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs each child's pending bindings, the ad variant first; the parent has no expressions
        // of its own to apply.
        executeBindingsOn(includeUninstall);
        executeBindingsOn(includeUninstallNoAds);
    }

    public static UninstallActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws a RuntimeException with the tag found if the root was not inflated from the
        // uninstall activity layout.
        if (!"layout/activity_uninstall_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new UninstallActivityBinding(bindingComponent, view);
    }

}
