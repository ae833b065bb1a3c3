/*
 * Gives typed access to three id-mapped views and a root slot of one inflated layout, and binds no
 * data. With no variables and no observed fields, setVariable and onFieldChange return false for
 * every input. The constructor maps the views, clears slot 0's tag and calls invalidateAll, after
 * which executeBindings() only resets the flags. bind() wraps an existing view, but only one whose
 * tag names this layout.
 */
package com.renvetor.miss.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvetor.miss.R;

public class UninstallNoAdsBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 3 come from these ids, and slot 0 is read with no entry here. content feeds
     * messageView and btn_close feeds closeButton.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ad_layout, 1);
        sViewsWithIds.put(R.id.btn_close, 2);
        sViewsWithIds.put(R.id.content, 3);
    }

    public final LinearLayout adLayout;
    public final ImageView closeButton;
    public final TextView messageView;
    private final FrameLayout rootLayout;
    /**
     * invalidateAll sets bit 0, and executeBindings() clears it without touching any view.
     */
    private long dirtyFlags = -1;

    public UninstallNoAdsBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 passed to super means no observable field slots are registered.
        super(bindingComponent, root, 0);
        // 4 is the highest slot, 3, plus one.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.adLayout = (LinearLayout) bindings[1];
        this.closeButton = (ImageView) bindings[2];
        this.messageView = (TextView) bindings[3];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted, so every call returns false and changes no state.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public static UninstallNoAdsBinding bind(View view,
                                             DataBindingComponent bindingComponent) {
        // Any tag other than this exact string, null included, throws a RuntimeException that
        // names it.
        if (!"layout/include_uninstall_no_ads_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:"
                    + view.getTag());
        }
        return new UninstallNoAdsBinding(bindingComponent, view);
    }
}
