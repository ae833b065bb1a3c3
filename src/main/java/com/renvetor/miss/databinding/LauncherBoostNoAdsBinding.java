/*
 * Gives typed access to four id-mapped views and a root slot of one inflated layout, and binds no
 * data. setVariable and onFieldChange return false for every input, because the class declares no
 * variables and observes no fields. The constructor maps the views, clears slot 0's tag and calls
 * invalidateAll. After that, executeBindings() only resets the flags, and bind() wraps an existing
 * view only when its tag names this layout.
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

public class LauncherBoostNoAdsBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 4 come from these ids, and slot 0 is read with no entry here. ad_layout feeds
     * resultLayout, detail_text feeds statusText and result_text feeds valueText.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ad_layout, 1);
        sViewsWithIds.put(R.id.close_image, 2);
        sViewsWithIds.put(R.id.detail_text, 3);
        sViewsWithIds.put(R.id.result_text, 4);
    }

    public final LinearLayout resultLayout;
    public final ImageView closeIcon;
    public final TextView statusText;
    public final TextView valueText;
    private final FrameLayout rootLayout;
    /**
     * Starts with every bit set. invalidateAll narrows it to bit 0, and executeBindings() only clears it, which
     * keeps hasPendingBindings() true until the first pass.
     */
    private long dirtyFlags = -1;

    public LauncherBoostNoAdsBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 passed to super means no observable field slots, so nothing ever reaches
        // onFieldChange from a model.
        super(bindingComponent, root, 0);
        // 5 is the highest slot, 4, plus one.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.resultLayout = (LinearLayout) bindings[1];
        this.closeIcon = (ImageView) bindings[2];
        this.statusText = (TextView) bindings[3];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.valueText = (TextView) bindings[4];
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
        // Every variable id is rejected with false, and no state changes.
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

    public static LauncherBoostNoAdsBinding bind(View view,
                                                 DataBindingComponent bindingComponent) {
        // Only this exact tag string passes. A null or other tag throws a RuntimeException that
        // names it.
        if (!"layout/include_launcher_boost_no_ads_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:"
                    + view.getTag());
        }
        return new LauncherBoostNoAdsBinding(bindingComponent, view);
    }
}
