/*
 * Binds an SUAdViewModel to an ad card, covering icon, cover and banner images plus title,
 * description and action text. It also holds typed references to the loading, close, refresh and
 * ad media views, which are found by resource ID. setAdModel and changes reported by the observed
 * model both set bit 1, invalidateAll sets bit 2, and executeBindings refreshes all six bound
 * views when either bit is present. Flags are read and cleared under the object's lock, so a
 * change made during a pass waits for the next one.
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

import com.facebook.ads.MediaView;
import com.renvetor.miss.BR;
import com.renvetor.miss.R;
import com.renvetor.miss.keeper.core.binding.SUAdViewModel;
import com.renvetor.miss.keeper.core.image.ImageLoader;
import com.renvetor.miss.keeper.core.utils.TextViewPlus;
import com.sydetec.suandroidbase.image.view.SUReSizeImageVIew;
import com.wang.avi.AVLoadingIndicatorView;

public class RefreshAdBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final SUReSizeImageVIew suImage;
    public final LinearLayout adChoicesContainer;
    public final MediaView adMediaView;
    /**
     * The current model; while it is null, the bound views receive null values.
     */
    private SUAdViewModel adModel;
    private final TextView actionText;
    private final SUReSizeImageVIew bannerImage;
    public final ImageView closeButton;
    private final SUReSizeImageVIew coverImage;
    public final FrameLayout commonAdImageLayout;
    private final TextViewPlus descriptionText;
    public final FrameLayout facebookAdImageLayout;
    private final SUReSizeImageVIew iconImage;
    public final LinearLayout adLayout;
    public final LinearLayout loadingLayout;
    public final TextView loadingText;
    public final AVLoadingIndicatorView loadingView;
    public final ImageView refreshButton;
    private final LinearLayout rootLayout;
    private final TextViewPlus titleText;
    private long dirtyFlags;

    static {
        // IDs map to slots 7 to 17 of the 18-slot array. Slots 0 to 6 are found by binding tag and
        // hold the root and the six bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.close, 7);
        sViewsWithIds.put(R.id.layout_loading, 8);
        sViewsWithIds.put(R.id.SUReSizeImageVIew, 9);
        sViewsWithIds.put(R.id.loading_view, 10);
        sViewsWithIds.put(R.id.loading_text, 11);
        sViewsWithIds.put(R.id.layout_ad, 12);
        sViewsWithIds.put(R.id.facebook_ad_image_layout, 13);
        sViewsWithIds.put(R.id.ad_media_view, 14);
        sViewsWithIds.put(R.id.ad_choices_container, 15);
        sViewsWithIds.put(R.id.common_ad_image_layout, 16);
        sViewsWithIds.put(R.id.refresh, 17);
    }

    public RefreshAdBinding(DataBindingComponent bindingComponent, View root) {
        // One observable local id, 0, which is used for adModel.
        super(bindingComponent, root, 1);
        // Every bit is set during wiring, and invalidateAll at the end narrows this to 2.
        this.dirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.suImage = (SUReSizeImageVIew) bindings[9];
        this.adChoicesContainer = (LinearLayout) bindings[15];
        this.adMediaView = (MediaView) bindings[14];
        this.closeButton = (ImageView) bindings[7];
        this.commonAdImageLayout = (FrameLayout) bindings[16];
        this.facebookAdImageLayout = (FrameLayout) bindings[13];
        this.adLayout = (LinearLayout) bindings[12];
        this.loadingLayout = (LinearLayout) bindings[8];
        this.loadingText = (TextView) bindings[11];
        this.loadingView = (AVLoadingIndicatorView) bindings[10];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconImage = (SUReSizeImageVIew) bindings[1];
        this.iconImage.setTag(null);
        this.coverImage = (SUReSizeImageVIew) bindings[2];
        this.coverImage.setTag(null);
        this.bannerImage = (SUReSizeImageVIew) bindings[3];
        this.bannerImage.setTag(null);
        this.titleText = (TextViewPlus) bindings[4];
        this.titleText.setTag(null);
        this.descriptionText = (TextViewPlus) bindings[5];
        this.descriptionText.setTag(null);
        this.actionText = (TextView) bindings[6];
        this.actionText.setTag(null);
        this.refreshButton = (ImageView) bindings[17];
        // Stores this binding on the root view so it can be found from that view.
        setRootTag(root);
        // Runs last because executeBindings reads the image and text fields assigned above.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 means full rebind and bit 1 means adModel changed. executeBindings() tests both at once with
            // mask 3.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Only the adModel id is accepted; any other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case BR.adModel:
                setAdModel((SUAdViewModel) variable);
                return true;
        }
        return false;
    }

    public void setAdModel(SUAdViewModel adModel) {
        // Observes the new model under id 0 and replaces any earlier registration, so its change
        // notices arrive at onChangeAdModel.
        updateRegistration(0, adModel);
        this.adModel = adModel;
        synchronized (this) {
            // This is the same bit an observed change sets, so both paths lead to the same
            // refresh.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.adModel);
        super.requestRebind();
    }

    /**
     * Returns the model last passed to setAdModel, or null before the first call.
     */
    public SUAdViewModel getAdModel() {
        return this.adModel;
    }

    /**
     * Only local id 0 is registered, by setAdModel; any other id reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeAdModel((SUAdViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeAdModel(SUAdViewModel adModel, int fieldId) {
        switch (fieldId) {
            // Property id 0 counts as a change; any other id returns false and sets nothing.
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String title = null;
        String action = null;
        String iconUrl = null;
        String description = null;
        String cover = null;
        synchronized (this) {
            // Snapshot and clear happen in one locked step, so bits set during the pass remain for
            // the next rebind.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SUAdViewModel adModel = this.adModel;
        // Example: after setAdModel alone the flags are 1 and 1 & 3 = 1, so the getters run; after
        // invalidateAll, 2 & 3 = 2 runs them too.
        if ((dirtyFlags & 3) != 0 && adModel != null) {
            title = adModel.getTitle();
            action = adModel.getActionTextUpper();
            iconUrl = adModel.getIconUrl();
            description = adModel.getDescription();
            cover = adModel.getImageUrl();
        }
        // This test is kept outside the null check, so a null model still passes null to every
        // view.
        if ((dirtyFlags & 3) != 0) {
            ImageLoader.loadImage(this.iconImage, iconUrl);
            ImageLoader.loadImage(this.coverImage, cover);
            // The banner reuses the icon URL, and only the cover view takes the image URL.
            ImageLoader.loadImage(this.bannerImage, iconUrl);
            TextViewBindingAdapter.setText(this.titleText, title);
            TextViewBindingAdapter.setText(this.descriptionText, description);
            TextViewBindingAdapter.setText(this.actionText, action);
        }
    }

    public static RefreshAdBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws unless the view's tag names this layout, and the message quotes the tag it found.
        if ("layout/activity_refresh_ad_0".equals(view.getTag())) {
            return new RefreshAdBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
