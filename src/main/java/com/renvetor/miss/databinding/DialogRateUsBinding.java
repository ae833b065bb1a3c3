/*
 * Exposes the rating bar, the two hint texts and the cancel and submit buttons of the rate-us
 * dialog for callers to wire up. It binds no data, and its rebind pass only clears the pending
 * flags.
 */
package com.renvetor.miss.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.renvetor.miss.R;
import com.willy.ratingbar.ScaleRatingBar;

public class DialogRateUsBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private long dirtyFlags = -1;

    public final TextView cancelButton;

    public final TextView submitButton;

    public final TextView hintText;

    private final CardView rootCard;

    public final ScaleRatingBar ratingBar;

    public final TextView starHintText;

    static {
        // The hint, star hint, rating bar, cancel button and submit button are found by id and
        // placed in slots 1 to 5; slot 0 is the root card.
        sViewsWithIds.put(R.id.hint, 1);
        sViewsWithIds.put(R.id.star_hint, 2);
        sViewsWithIds.put(R.id.rating_bar, 3);
        sViewsWithIds.put(R.id.btn_cancel, 4);
        sViewsWithIds.put(R.id.btn_submit, 5);
    }

    public DialogRateUsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Six slots, cast below according to the table; for example, slot 3 must be the
        // ScaleRatingBar.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);

        this.cancelButton = (TextView) bindings[4];

        this.submitButton = (TextView) bindings[5];

        this.hintText = (TextView) bindings[1];

        this.rootCard = (CardView) bindings[0];
        this.rootCard.setTag(null);

        ratingBar = (ScaleRatingBar) bindings[3];

        this.starHintText = (TextView) bindings[2];

        setRootTag(root);

        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // One bit marks the single pass needed after construction.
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
        // No variables exist in this layout, so every id returns false.
        return false;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change requests a rebind.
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

    /**
     * Accepts only a root tagged "layout/dialog_rate_us_0" and otherwise throws with the tag it
     * found.
     */
    public static DialogRateUsBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/dialog_rate_us_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogRateUsBinding(bindingComponent, view);
    }

}
