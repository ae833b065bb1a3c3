/*
 * Binds a native ad card: an icon, a title, a description, a cover image and an upper-case action
 * text, all read from one SUAdViewModel. setModel registers the model as observed field 0, so a
 * whole-object change notice from it sets bit 0x1 and schedules a rebind, while invalidateAll sets
 * 0x2. executeBindings snapshots and clears the flags under the lock. When either bit is set, it
 * reads all five values and pushes them through ImageLoader and TextViewBindingAdapter. Two frame
 * layouts are exposed by id for callers to fill, and the binding never touches them.
 */
package com.renvetor.miss.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvetor.miss.BR;
import com.renvetor.miss.R;
import com.renvetor.miss.keeper.core.binding.SUAdViewModel;
import com.renvetor.miss.keeper.core.image.ImageLoader;

/**
 * Native ad card of the lock screen, bound from an observable SUAdViewModel. ActivityLockBinding
 * includes it and rebinds it in its own pass.
 */
public class CardAdLockLifelyBinding extends ViewDataBinding {

    /**
     * Null because this card includes no nested binding layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // These ids take slots 6 and 7, after the five tag-bound views in slots 1 to 5.
        sViewsWithIds.put(R.id.facebook_ad_image_layout, 6);
        sViewsWithIds.put(R.id.common_ad_image_layout, 7);
    }

    public final FrameLayout commonAdImageLayout;
    public final FrameLayout facebookAdImageLayout;
    private final LinearLayout rootLayout;
    private final ImageView iconImage;
    private final TextView titleText;
    private final TextView descriptionText;
    private final ImageView coverImage;
    private final TextView actionText;
    /**
     * The current model, which may be null; it is read afresh in every binding pass.
     */
    private SUAdViewModel model;
    /**
     * 0x1 marks the model set or changed and 0x2 a full invalidation.
     */
    private long mDirtyFlags = -1L;

    public CardAdLockLifelyBinding(DataBindingComponent bindingComponent, View root) {
        // One observed field: model, as local field 0.
        super(bindingComponent, root, 1);
        // Eight slots: 0 is the root, 1 to 5 are the bound views found by their tags, and 6 and 7
        // are the id-mapped frames.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconImage = (ImageView) bindings[1];
        this.iconImage.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.descriptionText = (TextView) bindings[3];
        this.descriptionText.setTag(null);
        this.coverImage = (ImageView) bindings[4];
        this.coverImage.setTag(null);
        this.actionText = (TextView) bindings[5];
        this.actionText.setTag(null);
        this.facebookAdImageLayout = (FrameLayout) bindings[6];
        this.commonAdImageLayout = (FrameLayout) bindings[7];
        setRootTag(root);
        // Sets the full-rebind bit, so the first pass writes every bound view even before a model
        // arrives.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case BR.model:
                setModel((SUAdViewModel) variable);
                return true;
        }
        return false;
    }

    public void setModel(SUAdViewModel model) {
        // Moves the change listener to the new model; a null model only drops it.
        updateRegistration(0, model);
        this.model = model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    public SUAdViewModel getModel() {
        return model;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the model registered in setModel.
                return onChangeModel((SUAdViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeModel(SUAdViewModel model, int fieldId) {
        // Only the whole-object notice, field id 0, marks the model dirty.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        // Any specific property id returns false, so per-property notices from the model do not
        // schedule a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot-and-clear under the lock: a change that arrives during the pass sets fresh
            // bits and is bound in the next pass.
            mDirtyFlags = 0;
        }
        String modelIconUrl = null;
        String modelTitle = null;
        String modelDescription = null;
        String modelImageUrl = null;
        String modelActionTextUpper = null;
        SUAdViewModel model = this.model;
        // Mask 0x3 covers both the model bit and the full-rebind bit. Either one refreshes all
        // five views together, because every view depends only on the model.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null model leaves every value null, which clears the card.
            if (model != null) {
                modelIconUrl = model.getIconUrl();
                modelTitle = model.getTitle();
                modelDescription = model.getDescription();
                modelImageUrl = model.getImageUrl();
                modelActionTextUpper = model.getActionTextUpper();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Each view is set on every dirty pass even if its value is unchanged; there is no
            // per-value comparison.
            ImageLoader.loadImage(this.iconImage, modelIconUrl);
            TextViewBindingAdapter.setText(this.titleText, modelTitle);
            TextViewBindingAdapter.setText(this.descriptionText, modelDescription);
            ImageLoader.loadImage(this.coverImage, modelImageUrl);
            TextViewBindingAdapter.setText(this.actionText, modelActionTextUpper);
        }
    }

    public static CardAdLockLifelyBinding bind(View view, DataBindingComponent bindingComponent) {
        // The check runs before construction, so a wrong tag, including null, throws instead of
        // failing a cast in the constructor.
        if (!"layout/card_ad_lock_lifely_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CardAdLockLifelyBinding(bindingComponent, view);
    }

}
