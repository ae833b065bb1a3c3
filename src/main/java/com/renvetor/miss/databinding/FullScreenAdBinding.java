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
 * Binds the full-screen ad page from one observable SUAdViewModel.
 */
public class FullScreenAdBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private SUAdViewModel item;

    /**
     * All bits start set, so a pass is pending before any item is given.
     */
    private long dirtyFlags = -1;

    public final ImageView adImage;

    public final FrameLayout commonAdImageLayout;

    public final LinearLayout adLayout;

    public final FrameLayout facebookAdImageLayout;

    public final TextView bodyText;

    public final TextView callToActionButton;

    public final TextView closeButton;

    public final ImageView iconImage;

    private final FrameLayout rootLayout;

    public final TextView socialContextText;

    public final TextView titleText;

    static {
        sViewsWithIds.put(R.id.btn_close, 6);
        sViewsWithIds.put(R.id.layout_ad, 7);
        sViewsWithIds.put(R.id.facebook_ad_image_layout, 8);
        sViewsWithIds.put(R.id.common_ad_image_layout, 9);
        sViewsWithIds.put(R.id.social_context, 10);
    }

    public FullScreenAdBinding(DataBindingComponent bindingComponent, View root) {
        // 1 is the number of observed objects; the item is local field 0.
        super(bindingComponent, root, 1);

        // Slots 1 to 5 are the tagged views executeBindings fills, 6 to 10 are mapped by id.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);

        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);

        this.bodyText = (TextView) bindings[2];
        this.bodyText.setTag(null);

        this.callToActionButton = (TextView) bindings[3];
        this.callToActionButton.setTag(null);

        this.iconImage = (ImageView) bindings[4];
        this.iconImage.setTag(null);

        this.adImage = (ImageView) bindings[5];
        this.adImage.setTag(null);

        this.closeButton = (TextView) bindings[6];

        this.adLayout = (LinearLayout) bindings[7];

        this.facebookAdImageLayout = (FrameLayout) bindings[8];

        this.commonAdImageLayout = (FrameLayout) bindings[9];

        this.socialContextText = (TextView) bindings[10];

        setRootTag(root);

        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 forces a full rebind and bit 0x1 marks an item change.
            dirtyFlags = 0x2L;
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
        switch (variableId) {
            case BR.item:
                setItem((SUAdViewModel) variable);
                return true;
        }
        return false;
    }

    public void setItem(SUAdViewModel item) {
        // Observes the new item and drops the old one.
        updateRegistration(0, item);

        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    public SUAdViewModel getItem() {
        return item;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItem((SUAdViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItem(SUAdViewModel object, int fieldId) {
        switch (fieldId) {
            // Field id 0 is a change notified for the whole object.
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String itemTitle = null;
        String itemDescription = null;
        String itemActionTextUpper = null;
        String itemIconUrl = null;
        String itemImageUrl = null;
        String itemBranding = null;
        SUAdViewModel item = this.item;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null item the values stay null and the views are cleared.
            if (item != null) {
                itemTitle = item.getTitle();
                itemDescription = item.getDescription();
                itemActionTextUpper = item.getActionTextUpper();
                itemIconUrl = item.getIconUrl();
                itemImageUrl = item.getImageUrl();
                itemBranding = item.getBranding();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, itemTitle);
            TextViewBindingAdapter.setText(this.bodyText, itemDescription);
            TextViewBindingAdapter.setText(this.callToActionButton, itemActionTextUpper);
            TextViewBindingAdapter.setText(this.socialContextText, itemBranding);
            ImageLoader.loadImage(this.iconImage, itemIconUrl);
            ImageLoader.loadImage(this.adImage, itemImageUrl);
        }
    }

    public static FullScreenAdBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_fullscreen_ad_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FullScreenAdBinding(bindingComponent, view);
    }

}
