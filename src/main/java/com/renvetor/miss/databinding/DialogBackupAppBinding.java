/*
 * Holds direct references to the install and delete buttons of the backup-app dialog layout and
 * binds no data, so its rebind pass only clears the pending flags.
 */
package com.renvetor.miss.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.renvetor.miss.R;

public class DialogBackupAppBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private long dirtyFlags = -1;

    public final TextView deleteButton;

    public final TextView installButton;

    private final CardView rootCard;

    static {
        // The install and delete buttons are found by id and placed in slots 1 and 2; slot 0 holds
        // the root card.
        sViewsWithIds.put(R.id.btn_install, 1);
        sViewsWithIds.put(R.id.btn_delete, 2);
    }

    public DialogBackupAppBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);

        // Three slots: the root card and the two buttons mapped by id above.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);

        this.deleteButton = (TextView) bindings[2];

        this.installButton = (TextView) bindings[1];

        this.rootCard = (CardView) bindings[0];
        this.rootCard.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets the single flag bit, so hasPendingBindings reports true until executeBindings
            // has run once.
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
        // No layout variables exist here, so every id is rejected.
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

    /**
     * Accepts only a view tagged "layout/dialog_backup_app_0" and otherwise throws, naming the tag
     * that was found.
     */
    public static DialogBackupAppBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/dialog_backup_app_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogBackupAppBinding(bindingComponent, view);
    }

}
