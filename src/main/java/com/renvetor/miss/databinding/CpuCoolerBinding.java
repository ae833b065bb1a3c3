/*
 * Holds typed references to the CPU cooler layout's seven views: the root, a close button, a
 * TickerView for the temperature, its unit text, a fan image, and two status texts. All views
 * except the root are found by id, and none is data-bound. executeBindings therefore only clears
 * the pending flag and never writes a view.
 */
package com.renvetor.miss.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvetor.miss.R;
import com.robinhood.ticker.TickerView;

/**
 * Binds activity_cpu_cooler: the temperature ticker with its unit, the spinning fan and the
 * status texts. It has no variables; CpuCoolerActivity drives every view.
 */
public class CpuCoolerBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Non-zero while a pass is pending; invalidateAll sets it to 1.
     */
    private long mDirtyFlags;
    private final LinearLayout rootLayout;
    public final ImageView closeButton;
    public final TickerView temperatureTicker;
    public final TextView unitText;
    public final ImageView fanView;
    public final TextView statusText;
    public final TextView dotsText;

    static {
        sIncludes = null;
        // view id -> index in the mapped bindings array
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_close, 1);
        sViewsWithIds.put(R.id.temperature_ticker, 2);
        sViewsWithIds.put(R.id.unit_text, 3);
        sViewsWithIds.put(R.id.fan_view, 4);
        sViewsWithIds.put(R.id.status_text, 5);
        sViewsWithIds.put(R.id.dots_text, 6);
    }

    public CpuCoolerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Seven slots: the root at 0 and the six id-mapped views at 1 to 6, as listed in
        // sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's marker tag so that setRootTag can store this binding on the root.
        this.rootLayout.setTag(null);
        this.closeButton = (ImageView) bindings[1];
        this.temperatureTicker = (TickerView) bindings[2];
        this.unitText = (TextView) bindings[3];
        this.fanView = (ImageView) bindings[4];
        this.statusText = (TextView) bindings[5];
        this.dotsText = (TextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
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
        // No variables are declared for this layout, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change can schedule a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to evaluate; the pass only marks the binding clean.
            this.mDirtyFlags = 0;
        }
    }

    /**
     * Accepts only a root tagged for the CPU cooler layout; any other tag, or a null one, throws.
     */
    public static CpuCoolerBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_cpu_cooler_0".equals(view.getTag())) {
            return new CpuCoolerBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
