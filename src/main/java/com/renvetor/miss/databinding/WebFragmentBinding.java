/*
 * Gives typed access to a WebView and a LinearLayout root of one inflated layout, and binds no
 * data. The constructor maps slot 0 and, by id, slot 1, clears slot 0's tag and calls
 * invalidateAll; executeBindings() then only resets the dirty flags. setVariable and onFieldChange
 * reject every input, and bind() wraps an existing view only when its tag matches this layout.
 */
package com.renvetor.miss.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.renvetor.miss.R;

public class WebFragmentBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.web_view, 1);
    }

    public final WebView webView;
    private final LinearLayout rootLayout;
    /**
     * invalidateAll sets bit 0, and executeBindings() only clears it, so the flag just keeps hasPendingBindings() true until the
     * first pass.
     */
    private long dirtyFlags = -1;

    public WebFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 passed to super means no observable field slots.
        super(bindingComponent, root, 0);
        // 2 is the highest slot, 1, plus one.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.webView = (WebView) bindings[1];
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
        // No variable id is accepted, so any call returns false and changes nothing.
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

    public static WebFragmentBinding bind(View view,
                                          DataBindingComponent bindingComponent) {
        // Only this exact tag string passes. A null or other tag throws a RuntimeException that
        // names it.
        if (!"layout/fragment_web_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:"
                    + view.getTag());
        }
        return new WebFragmentBinding(bindingComponent, view);
    }
}
