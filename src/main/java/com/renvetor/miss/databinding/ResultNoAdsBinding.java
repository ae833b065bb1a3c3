/*
 * Fills a title, a description and that description's visibility from one ResultControlModel, and
 * exposes three like buttons the caller handles. setModel keeps the model, ORs in bit 0 and
 * requests a rebind, while invalidateAll sets bit 1 and requests one too. executeBindings() copies
 * and clears the flags under the lock, and if either bit is set it writes the model's values into
 * the two text views. The constructor finishes with invalidateAll so a first pass is requested,
 * and bind() wraps an existing view after checking its tag.
 */
package com.renvetor.miss.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvetor.miss.BR;
import com.renvetor.miss.R;
import com.renvetor.miss.keeper.core.model.ResultControlModel;
import com.renvetor.miss.keeper.core.utils.TextViewPlus;
import com.like.LikeButton;

public class ResultNoAdsBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers don't follow the button names: like2 is slot 3, like1 slot 4 and
     * like3 slot 5. Slots 1 and 2 are title and description.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.like_button_2, 3);
        sViewsWithIds.put(R.id.like_button_1, 4);
        sViewsWithIds.put(R.id.like_button_3, 5);
    }

    public final TextView description;
    public final LikeButton like1;
    public final LikeButton like2;
    public final LikeButton like3;
    public final TextViewPlus title;
    private final LinearLayout rootLayout;
    /**
     * setModel sets bit 0 and invalidateAll sets bit 1. The -1 start keeps hasPendingBindings()
     * true until the constructor narrows it.
     */
    private long dirtyFlags = -1;
    private ResultControlModel model;

    public ResultNoAdsBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 passed to super means there are no observable field slots, and setModel registers
        // nothing.
        super(bindingComponent, root, 0);
        // 6 is the highest slot, 5, plus one.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.description = (TextView) bindings[2];
        this.description.setTag(null);
        this.like1 = (LikeButton) bindings[4];
        this.like2 = (LikeButton) bindings[3];
        this.like3 = (LikeButton) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.title = (TextViewPlus) bindings[1];
        this.title.setTag(null);
        setRootTag(root);
        // Comes last so the pass it requests runs only after description and title are assigned,
        // because executeBindings() writes to both of them.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with bit 1 alone. That bit is inside mask 0x3, so the next
            // pass rewrites both text views.
            this.dirtyFlags = 2;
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
        // Only BR.model is accepted. A value of another type throws ClassCastException from the
        // cast, and other ids return false.
        switch (variableId) {
            case BR.model:
                setModel((ResultControlModel) variable);
                return true;
        }
        return false;
    }

    /**
     * Only this call marks the model dirty. onFieldChange(int, Object, int) always returns false, so changes
     * made inside the model are not rebound until setModel runs again.
     */
    public void setModel(ResultControlModel model) {
        this.model = model;
        synchronized (this) {
            // OR keeps a pending invalidateAll bit, so flags 2 become 3.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String des = null;
        // If the model is null, this stays 0, the value of View.VISIBLE, so the description is
        // shown with null text instead of being hidden.
        int desVisibility = 0;
        String title = null;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Copying and zeroing under one lock means a setModel call landing during this pass
            // sets a new bit and asks for another pass.
            this.dirtyFlags = 0;
        }
        ResultControlModel model = this.model;

        // Rebind when the model changed or everything was invalidated.
        if ((dirtyFlags & 0x3L) != 0) {

            if (model != null) {
                des = model.getDes();
                title = model.getTitle();
                desVisibility = model.getDesVisibility();
            }
        }
        // Flags of 1, 2 or 3 each give a nonzero result and rewrite both views, while 0 skips
        // them.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.description, des);
            this.description.setVisibility(desVisibility);
            TextViewBindingAdapter.setText(this.title, title);
        }
    }

    public static ResultNoAdsBinding bind(View view,
                                          DataBindingComponent bindingComponent) {
        // Only this exact tag string passes. A null or other tag throws a RuntimeException that
        // names it.
        if (!"layout/include_result_no_ads_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:"
                    + view.getTag());
        }
        return new ResultNoAdsBinding(bindingComponent, view);
    }
}
