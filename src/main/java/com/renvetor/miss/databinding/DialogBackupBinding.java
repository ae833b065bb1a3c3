/*
 * Binds an SUAdViewModel to the backup dialog's ad area. setItem stores the model, registers to
 * observe it and marks it dirty. A rebind then copies its title, action text, description and two
 * image URLs into the matching views. Changes the model reports later come back through
 * onFieldChange and onChangeItem, which set the same dirty bit. The other views, such as the
 * progress bar, hint texts, cancel and close buttons and ad containers, are only looked up and
 * exposed for callers to drive.
 */
package com.renvetor.miss.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.ads.MediaView;
import com.renvetor.miss.BR;
import com.renvetor.miss.R;
import com.renvetor.miss.keeper.core.image.ImageLoader;
import com.renvetor.miss.keeper.core.binding.SUAdViewModel;
import com.sydetec.suandroidbase.image.view.SUReSizeImageVIew;

public class DialogBackupBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    private SUAdViewModel item;

    /**
     * Bit 0x1 marks a changed item and bit 0x2 a full rebind. Starting at -1 keeps
     * hasPendingBindings true until the constructor's invalidateAll sets 0x2.
     */
    private long dirtyFlags = -1;

    public final LinearLayout adChoicesContainer;

    public final CardView adLayout;

    public final MediaView adMediaView;

    public final TextView titleText;

    public final TextView cancelButton;

    public final ImageView closeButton;

    private final TextView descriptionText;

    public final TextView actionText;

    public final FrameLayout commonAdImageLayout;

    public final FrameLayout facebookAdImageLayout;

    public final TextView hintText;

    public final ImageView iconImage;

    public final LinearLayout layoutAd;

    private final LinearLayout rootLayout;

    private final SUReSizeImageVIew previewImage;

    public final ProgressBar progressBar;

    public final TextView savedHintText;

    static {
        sViewsWithIds.put(R.id.hint, 6);
        sViewsWithIds.put(R.id.progress_bar, 7);
        sViewsWithIds.put(R.id.saved_hint, 8);
        sViewsWithIds.put(R.id.btn_cancel, 9);
        sViewsWithIds.put(R.id.btn_close, 10);
        sViewsWithIds.put(R.id.ad_layout, 11);
        sViewsWithIds.put(R.id.layout_ad, 12);
        sViewsWithIds.put(R.id.facebook_ad_image_layout, 13);
        sViewsWithIds.put(R.id.ad_media_view, 14);
        sViewsWithIds.put(R.id.ad_choices_container, 15);
        sViewsWithIds.put(R.id.common_ad_image_layout, 16);
    }

    public DialogBackupBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observed-field slot, which setItem uses as local field id 0.
        super(bindingComponent, root, 1);

        // Seventeen slots: slot 0 is the root, slots 1 to 5 are the bound views whose tags are
        // cleared, and slots 6 to 16 come from the id table.
        Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);

        this.adChoicesContainer = (LinearLayout) bindings[15];

        this.adLayout = (CardView) bindings[11];

        this.adMediaView = (MediaView) bindings[14];

        this.titleText = (TextView) bindings[3];
        this.titleText.setTag(null);

        this.cancelButton = (TextView) bindings[9];

        this.closeButton = (ImageView) bindings[10];

        this.actionText = (TextView) bindings[5];
        this.actionText.setTag(null);

        this.commonAdImageLayout = (FrameLayout) bindings[16];

        this.facebookAdImageLayout = (FrameLayout) bindings[13];

        this.hintText = (TextView) bindings[6];

        this.iconImage = (ImageView) bindings[2];
        this.iconImage.setTag(null);

        this.layoutAd = (LinearLayout) bindings[12];

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.previewImage = (SUReSizeImageVIew) bindings[1];
        this.previewImage.setTag(null);

        this.descriptionText = (TextView) bindings[4];
        this.descriptionText.setTag(null);

        this.progressBar = (ProgressBar) bindings[7];

        this.savedHintText = (TextView) bindings[8];

        setRootTag(root);

        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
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
        // Moves observation in slot 0 to the new model before the field is replaced, so change
        // notifications follow the current item.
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
        // Slot 0 is the only observed field, and notifications for other slots are ignored.
        switch (localFieldId) {
            case 0:
                return onChangeItem((SUAdViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItem(SUAdViewModel object, int fieldId) {
        // Only field id 0 marks the item dirty and returns true to request a rebind; any other
        // field id changes nothing.
        switch (fieldId) {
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
        String itemActionTextUpper = null;
        String itemIconUrl = null;
        String itemImageUrl = null;
        String itemDescription = null;
        SUAdViewModel item = this.item;

        // The mask 0x3 covers both bits, so either a new or changed item (0x1) or invalidateAll
        // (0x2) refreshes all five views together. Right after construction the flags are 0x2, and
        // 0x2 & 0x3 is 2, so the views are filled even before any item is set.
        if ((dirtyFlags & 0x3L) != 0) {

            // With no item, all five values stay null, so the texts are cleared and the image
            // loader gets null URLs.
            if (item != null) {
                itemTitle = item.getTitle();
                itemActionTextUpper = item.getActionTextUpper();
                itemIconUrl = item.getIconUrl();
                itemDescription = item.getDescription();
                itemImageUrl = item.getImageUrl();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, itemTitle);
            TextViewBindingAdapter.setText(this.actionText, itemActionTextUpper);
            ImageLoader.loadImage(this.iconImage, itemIconUrl);
            ImageLoader.loadImage(this.previewImage, itemImageUrl);
            TextViewBindingAdapter.setText(this.descriptionText, itemDescription);
        }
    }

    /**
     * Accepts only a root tagged "layout/dialog_backup_0" and otherwise throws with the tag it
     * found.
     */
    public static DialogBackupBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/dialog_backup_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogBackupBinding(bindingComponent, view);
    }

}
