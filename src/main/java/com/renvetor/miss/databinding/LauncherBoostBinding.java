/*
 * Gives typed access to the views of one inflated layout and binds no data. There are no variables
 * and no observed fields, so setVariable and onFieldChange return false for every input. The
 * constructor maps five views by id plus slot 0, clears slot 0's tag and calls invalidateAll,
 * after which executeBindings() only copies and clears the flags. Callers drive the public views
 * themselves, and bind() wraps an existing view whose tag matches this layout.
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

public class LauncherBoostBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 5 come from these ids, and the constructor reads slot 0, which has no entry here.
     * Field names differ from the ids: ad_layout feeds resultLayout, detail_text feeds statusText
     * and result_text feeds valueText.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ad_layout, 1);
        sViewsWithIds.put(R.id.close_image, 2);
        sViewsWithIds.put(R.id.detail_text, 3);
        sViewsWithIds.put(R.id.result_text, 4);
        sViewsWithIds.put(R.id.ad_container, 5);
    }

    public final AdContainer adContainer;
    public final LinearLayout resultLayout;
    public final ImageView closeIcon;
    public final TextView statusText;
    public final TextView valueText;
    private final FrameLayout rootLayout;
    /**
     * Starts with every bit set. invalidateAll narrows it to bit 0, and executeBindings() clears it without updating
     * any view.
     */
    private long dirtyFlags = -1;

    public LauncherBoostBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 passed to super means no observable field slots exist, which is why onFieldChange
        // has nothing to route.
        super(bindingComponent, root, 0);
        // 6 is the highest slot, 5, plus one.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.adContainer = (AdContainer) bindings[5];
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

    public static LauncherBoostBinding bind(View view,
                                            DataBindingComponent bindingComponent) {
        // Any tag other than this exact string, null included, throws a RuntimeException that
        // names the tag it found.
        if (!"layout/include_launcher_boost_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:"
                    + view.getTag());
        }
        return new LauncherBoostBinding(bindingComponent, view);
    }
}
