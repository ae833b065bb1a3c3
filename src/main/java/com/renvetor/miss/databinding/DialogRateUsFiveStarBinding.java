/*
 * Exposes the hint text and the cancel and submit buttons of the five-star rating dialog. No data
 * is bound, so rebinding only clears the dirty flags.
 */
package com.renvetor.miss.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.renvetor.miss.R;

public class DialogRateUsFiveStarBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private long dirtyFlags = -1;

    public final TextView cancelButton;

    public final TextView submitButton;

    public final TextView hintText;

    private final CardView rootCard;

    static {
        // The hint, cancel button and submit button land in slots 1, 2 and 3 by id, with the root
        // card in slot 0.
        sViewsWithIds.put(R.id.hint, 1);
        sViewsWithIds.put(R.id.btn_cancel, 2);
        sViewsWithIds.put(R.id.btn_submit, 3);
    }

    public DialogRateUsFiveStarBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Four slots, matching the casts below.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);

        this.cancelButton = (TextView) bindings[2];

        this.submitButton = (TextView) bindings[3];

        this.hintText = (TextView) bindings[1];

        this.rootCard = (CardView) bindings[0];
        this.rootCard.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Marks the single pending pass, so hasPendingBindings returns true until
            // executeBindings clears it.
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
        // The layout declares no variables, so every id is rejected.
        return false;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock; no views are updated.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    /**
     * Accepts only a root tagged "layout/dialog_rate_us_five_star_0" and otherwise throws with the
     * tag it found.
     */
    public static DialogRateUsFiveStarBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/dialog_rate_us_five_star_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogRateUsFiveStarBinding(bindingComponent, view);
    }

}
