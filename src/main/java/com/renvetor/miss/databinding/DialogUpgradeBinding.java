/*
 * Exposes the title, message, upgrade button and later button of the upgrade dialog for callers to
 * fill in and wire up. It binds no data, so the dirty flags only record whether the first pass has
 * run.
 */
package com.renvetor.miss.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvetor.miss.R;

public class DialogUpgradeBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private long dirtyFlags = -1;

    public final TextView laterButton;

    public final TextView upgradeButton;

    private final LinearLayout rootLayout;

    public final TextView messageText;

    public final TextView titleText;

    static {
        // The title, message, upgrade button and later button go to slots 1 to 4 by id; slot 0 is
        // the root layout.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.message, 2);
        sViewsWithIds.put(R.id.button_upgrade, 3);
        sViewsWithIds.put(R.id.button_later, 4);
    }

    public DialogUpgradeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Five slots, cast below in the order of that table, so the table and the casts must
        // change together.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);

        this.laterButton = (TextView) bindings[4];

        this.upgradeButton = (TextView) bindings[3];

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.messageText = (TextView) bindings[2];

        this.titleText = (TextView) bindings[1];

        setRootTag(root);

        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // One bit covers the only pass this binding ever needs.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // With no variables, every id is rejected.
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

    public static DialogUpgradeBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/dialog_upgrade_0".equals(view.getTag())) {
            // Accepts only a root tagged "layout/dialog_upgrade_0" and otherwise throws with the
            // tag it found.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogUpgradeBinding(bindingComponent, view);
    }

}
