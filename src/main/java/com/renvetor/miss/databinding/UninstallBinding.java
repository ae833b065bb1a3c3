/*
 * Gives typed access to the views of one inflated layout and binds no data, since it declares no
 * variables and observes no fields. The constructor maps four views by id and slot 0, clears slot
 * 0's tag and calls invalidateAll. executeBindings() then only copies and resets the flags, so no
 * view changes. Callers drive the public views directly, and bind() wraps an existing view whose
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
import com.renvetor.miss.keeper.core.view.AdContainer;

public class UninstallBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 4 come from these ids, and slot 0 is read with no entry here. The id content
     * feeds messageView and btn_close feeds closeButton.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ad_layout, 1);
        sViewsWithIds.put(R.id.btn_close, 2);
        sViewsWithIds.put(R.id.content, 3);
        sViewsWithIds.put(R.id.ad_container, 4);
    }

    public final AdContainer adContainer;
    public final LinearLayout adLayout;
    public final ImageView closeButton;
    public final TextView messageView;
    private final FrameLayout rootLayout;
    /**
     * executeBindings() only clears these bits. They exist so that hasPendingBindings() reports a pending pass until it runs.
     */
    private long dirtyFlags = -1;

    public UninstallBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 passed to super means no observable field slots, so onFieldChange never has a
        // model to route.
        super(bindingComponent, root, 0);
        // 5 is the highest slot, 4, plus one.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.adContainer = (AdContainer) bindings[4];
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
        // Rejects every variable id with false and leaves state unchanged.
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

    public static UninstallBinding bind(View view,
                                        DataBindingComponent bindingComponent) {
        // Only this exact tag string passes. A null or other tag throws a RuntimeException that
        // names it.
        if (!"layout/include_uninstall_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:"
                    + view.getTag());
        }
        return new UninstallBinding(bindingComponent, view);
    }
}
