/*
 * Exposes the title, message, negative button and positive button views of a generic dialog
 * layout. It binds no data, so the dirty flags only track whether the first rebind pass has run.
 */
package com.renvetor.miss.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvetor.miss.R;

public class DialogBaseBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private long dirtyFlags = -1;

    public final TextView negativeButton;

    public final TextView titleText;

    private final LinearLayout rootLayout;

    public final TextView positiveButton;

    public final TextView messageText;

    static {
        // The title, message, negative and positive views go to slots 1 to 4; the root layout sits
        // in slot 0.
        sViewsWithIds.put(R.id.dialog_title, 1);
        sViewsWithIds.put(R.id.dialog_message, 2);
        sViewsWithIds.put(R.id.negative_button, 3);
        sViewsWithIds.put(R.id.positive_button, 4);
    }

    public DialogBaseBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Five slots in total, cast below according to the table above.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);

        this.negativeButton = (TextView) bindings[3];

        this.titleText = (TextView) bindings[1];

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.positiveButton = (TextView) bindings[4];

        this.messageText = (TextView) bindings[2];

        setRootTag(root);

        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // One flag bit is enough because there is nothing to bind beyond the initial pass.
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
        // This layout declares no variables, so every id returns false.
        return false;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Only takes and clears the flags; no view is changed here.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    /**
     * Accepts only a root tagged "layout/dialog_base_0" and otherwise throws with the tag it
     * found.
     */
    public static DialogBaseBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/dialog_base_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogBaseBinding(bindingComponent, view);
    }

}
