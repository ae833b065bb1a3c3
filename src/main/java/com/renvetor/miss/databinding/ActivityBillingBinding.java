/*
 * Holds typed references to the seven views of a billing layout: a root, a close button, two
 * option rows with their badges, and a purchase button. All except the root are located by id.
 * There are no variables and no observed fields, so the binding pass only clears its pending flag
 * and never touches a view.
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

/**
 * Binds activity_billing: the yearly and monthly options with their badges, the purchase and
 * close buttons. It has no variables; BillingActivity drives every view.
 */
public class ActivityBillingBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * While this is non-zero, hasPendingBindings reports true. invalidateAll sets it to 1 and
     * executeBindings resets it to 0.
     */
    private long mDirtyFlags;
    private final LinearLayout rootLayout;
    public final ImageView closeButton;
    public final LinearLayout yearlyOption;
    public final TextView yearlyBadge;
    public final LinearLayout monthlyOption;
    public final TextView monthlyBadge;
    public final TextView purchaseButton;

    static {
        sIncludes = null;
        // view id -> index in the mapped bindings array
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_close, 1);
        sViewsWithIds.put(R.id.yearly_option, 2);
        sViewsWithIds.put(R.id.yearly_badge, 3);
        sViewsWithIds.put(R.id.monthly_option, 4);
        sViewsWithIds.put(R.id.monthly_badge, 5);
        sViewsWithIds.put(R.id.btn_purchase, 6);
    }

    public ActivityBillingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Seven slots: slot 0 is the root, found by its binding tag, and slots 1 to 6 come from
        // sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's marker tag so setRootTag can store this binding there.
        this.rootLayout.setTag(null);
        this.closeButton = (ImageView) bindings[1];
        this.yearlyOption = (LinearLayout) bindings[2];
        this.yearlyBadge = (TextView) bindings[3];
        this.monthlyOption = (LinearLayout) bindings[4];
        this.monthlyBadge = (TextView) bindings[5];
        this.purchaseButton = (TextView) bindings[6];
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
        // This layout declares no variable ids, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is data-bound, so the pass only marks the binding clean.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    /**
     * Throws on any other tag, null included, so a view inflated from another layout is never cast
     * to these view types.
     */
    public static ActivityBillingBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_billing_0".equals(view.getTag())) {
            return new ActivityBillingBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
