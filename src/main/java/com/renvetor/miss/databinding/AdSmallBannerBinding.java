/*
 * Binds an AdModel to a seven-view banner layout: action, title and description text, a cover
 * image, a MediaView and an ad container under the root. No views are looked up by id, so every
 * slot comes from a binding expression. setAdModel stores the model, sets bit 0x1 and queues a
 * rebind; executeBindings clears the bits under the lock and pushes each model value into its
 * view. isFBAd switches between showing the MediaView with its container and showing the cover
 * image.
 */
package com.renvetor.miss.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.MediaView;
import com.renvetor.miss.BR;
import com.renvetor.miss.keeper.core.ad.model.AdModel;
import com.renvetor.miss.keeper.core.image.ImageLoader;
import com.renvetor.miss.keeper.core.binding.AdViewBinder;

public class AdSmallBannerBinding extends ViewDataBinding {

    // views with include
    private static final IncludedLayouts INCLUDES = null;
    // views with id
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        // null means this layout has no views that are reached only by id.
        VIEWS_WITH_IDS = null;
    }

    public final TextView action;
    public final FrameLayout adContainer;
    public final ImageView coverImage;
    public final TextView description;
    private final FrameLayout rootLayout;
    public final MediaView mediaView;
    public final TextView title;
    private AdModel adModel;
    /**
     * -1 keeps every bit set until invalidateAll in the constructor writes 2; 0x1 marks a new
     * model and 0x2 a full rebind.
     */
    private long mDirtyFlags = -1L;

    public AdSmallBannerBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // 7 slots: root 0, cover 1, MediaView 2, container 3, title 4, description 5, action 6.
        final Object[] objects = mapBindings(bindingComponent, view, 7, INCLUDES, VIEWS_WITH_IDS);
        action = (TextView) objects[6];
        action.setTag(null);
        adContainer = (FrameLayout) objects[3];
        adContainer.setTag(null);
        coverImage = (ImageView) objects[1];
        coverImage.setTag(null);
        description = (TextView) objects[5];
        description.setTag(null);
        rootLayout = (FrameLayout) objects[0];
        rootLayout.setTag(null);
        this.mediaView = (MediaView) objects[2];
        this.mediaView.setTag(null);
        title = (TextView) objects[4];
        title.setTag(null);
        setRootTag(view);
        // Queues the first bind, so the views show defaults for a null model until setAdModel is
        // called.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns 2 outright; it passes the 0x3 mask, so the pass rewrites every view.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit counts as a pending bind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Only the adModel variable is handled; other ids return false.
            case BR.adModel:
                setAdModel((AdModel) variable);
                return true;
        }
        return false;
    }

    public void setAdModel(AdModel adModel) {
        this.adModel = adModel;
        synchronized (this) {
            // Bit 0x1 is set under the same lock executeBindings uses to read and clear the bits,
            // so the change cannot be lost between the two.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.adModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor reserved no observer slots, so no field change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Take a snapshot and reset under the lock; a model set during the update marks 0x1
            // again for a further pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean adModelIsFBAd = false;
        int coverImageVisibility = 0;
        int adContainerVisibility = 0;
        java.lang.String adModelAction = null;
        com.renvetor.miss.keeper.core.ad.model.AdModel adModel = this.adModel;
        java.lang.String adModelDes = null;
        com.facebook.ads.NativeAd adModelNativeAd = null;
        java.lang.String adModelTitle = null;
        java.lang.String adModelCoverUrl = null;
        com.duapps.ad.DuNativeAd adModelDuNativeAd = null;
        int mediaViewVisibility = 0;
        if ((dirtyFlags & 0x3L) != 0) {
            // Unlike the larger ad layouts, no icon URL is read, because this layout has no icon
            // view.
            if (adModel != null) {
                // read adModel.action
                adModelAction = adModel.getAction();
                // read adModel.nativeAd
                adModelNativeAd = adModel.getNativeAd();
                // read adModel.title
                adModelTitle = adModel.getTitle();
                // read adModel.isFBAd
                adModelIsFBAd = adModel.isFBAd();
                // read adModel.coverUrl
                adModelCoverUrl = adModel.getCoverUrl();
                // read adModel.duNativeAd
                adModelDuNativeAd = adModel.getDuNativeAd();
                // read adModel.des
                adModelDes = adModel.getDes();
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (adModelIsFBAd) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                }
            }
            // read adModel.isFBAd ? View.INVISIBLE : View.VISIBLE
            coverImageVisibility = adModelIsFBAd ? View.INVISIBLE : View.VISIBLE;
            // read adModel.isFBAd ? View.VISIBLE : View.GONE
            adContainerVisibility = adModelIsFBAd ? View.VISIBLE : View.GONE;
            // read adModel.isFBAd ? View.VISIBLE : View.INVISIBLE
            mediaViewVisibility = adModelIsFBAd ? View.VISIBLE : View.INVISIBLE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.action, adModelAction);
            this.adContainer.setVisibility(adContainerVisibility);
            this.coverImage.setVisibility(coverImageVisibility);
            // The cover URL is loaded even when the cover is hidden; ImageLoader receives it as
            // the model returned it, null included.
            ImageLoader.loadImage(this.coverImage, adModelCoverUrl);
            TextViewBindingAdapter.setText(this.description, adModelDes);
            // Both ad objects are registered on rootLayout every pass, the DuNativeAd before the
            // NativeAd, independent of isFBAd.
            AdViewBinder.registerDuNativeAd(this.rootLayout, adModelDuNativeAd);
            AdViewBinder.registerNativeAd(this.rootLayout, adModelNativeAd);
            this.mediaView.setVisibility(mediaViewVisibility);
            AdViewBinder.bindMediaView(this.mediaView, adModelNativeAd);
            TextViewBindingAdapter.setText(this.title, adModelTitle);
        }
    }

    public static AdSmallBannerBinding bind(View view, DataBindingComponent bindingComponent) {
        // Fails with a RuntimeException naming the tag found when the root was not inflated from
        // this layout.
        if (!"layout/ad_small_banner_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdSmallBannerBinding(bindingComponent, view);
    }

}
