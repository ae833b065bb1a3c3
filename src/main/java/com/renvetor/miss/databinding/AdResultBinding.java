/*
 * Binds an AdModel to a ten-slot result-screen ad layout: title, description, action text, icon
 * and cover images, a MediaView and an ad container, plus two views located only by id. setAdModel
 * records the model, sets dirty bit 0x1 and queues a rebind. executeBindings clears the bits under
 * the lock, reads each model property once and writes them to the views. isFBAd decides whether
 * the MediaView and container or the cover image is shown. Both ad objects are registered on the
 * root layout on every pass.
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
import com.renvetor.miss.R;
import com.renvetor.miss.keeper.core.ad.model.AdModel;
import com.renvetor.miss.keeper.core.image.ImageLoader;
import com.renvetor.miss.keeper.core.binding.AdViewBinder;

public class AdResultBinding extends ViewDataBinding {

    // views with include
    private static final IncludedLayouts INCLUDES = null;
    // views with id
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        // cover_layout and ad_icon have no binding expressions; they take slots 8 and 9 and are
        // found by id.
        VIEWS_WITH_IDS.put(R.id.cover_layout, 8);
        VIEWS_WITH_IDS.put(R.id.ad_icon, 9);
    }

    public final FrameLayout adContainer;
    public final ImageView adIcon;
    public final TextView action;
    public final ImageView coverImage;
    public final FrameLayout coverLayout;
    public final TextView description;
    public final ImageView iconImage;
    private final FrameLayout rootLayout;
    public final MediaView mediaView;
    public final TextView title;
    private AdModel adModel;
    /**
     * -1 leaves every bit set until invalidateAll writes 2. 0x1 marks a new model and 0x2 a full
     * rebind.
     */
    private long mDirtyFlags = -1L;

    public AdResultBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // 10 slots: root 0, bound views 1 to 7, id-only views 8 and 9.
        final Object[] objects = mapBindings(bindingComponent, view, 10, INCLUDES, VIEWS_WITH_IDS);
        adContainer = (FrameLayout) objects[3];
        adContainer.setTag(null);
        // adIcon and coverLayout keep their tags because they were found by id, not by binding
        // tag.
        adIcon = (ImageView) objects[9];
        action = (TextView) objects[7];
        action.setTag(null);
        coverImage = (ImageView) objects[1];
        coverImage.setTag(null);
        coverLayout = (FrameLayout) objects[8];
        description = (TextView) objects[6];
        description.setTag(null);
        iconImage = (ImageView) objects[4];
        iconImage.setTag(null);
        rootLayout = (FrameLayout) objects[0];
        rootLayout.setTag(null);
        this.mediaView = (MediaView) objects[2];
        this.mediaView.setTag(null);
        title = (TextView) objects[5];
        this.title.setTag(null);
        setRootTag(view);
        // Queues an initial bind, so the views show null-model defaults until setAdModel runs.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 2 on its own satisfies the 0x3 mask, so the next pass rewrites every view.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero bits, including the starting -1, mean work is pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Only adModel is recognised; other variable ids return false.
            case BR.adModel:
                setAdModel((AdModel) variable);
                return true;
        }
        return false;
    }

    public void setAdModel(AdModel adModel) {
        // The model is stored before the dirty bit is set, so the pass triggered below always sees
        // it.
        this.adModel = adModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.adModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observer slots were reserved in the constructor, so there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The snapshot and the clear happen together under the lock; a setAdModel racing with
            // the update sets 0x1 again and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean adModelIsFBAd = false;
        int coverImageVisibility = 0;
        int adContainerVisibility = 0;
        String adModelIconUrl = null;
        com.renvetor.miss.keeper.core.ad.model.AdModel adModel = this.adModel;
        String adModelCoverUrl = null;
        int mediaViewVisibility = 0;
        java.lang.String adModelAction = null;
        java.lang.String adModelDes = null;
        com.facebook.ads.NativeAd adModelNativeAd = null;
        java.lang.String adModelTitle = null;
        com.duapps.ad.DuNativeAd adModelDuNativeAd = null;
        if ((dirtyFlags & 0x3L) != 0) {
            // If the model is null, strings and ads stay null and isFBAd stays false, which makes
            // the cover visible and hides the MediaView and container.
            if (adModel != null) {
                // read adModel.iconUrl
                adModelIconUrl = adModel.getIconUrl();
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
            this.adContainer.setVisibility(adContainerVisibility);
            // The text setters run on every pass and receive null text when the model is null.
            TextViewBindingAdapter.setText(this.action, adModelAction);
            this.coverImage.setVisibility(coverImageVisibility);
            ImageLoader.loadImage(this.coverImage, adModelCoverUrl);
            TextViewBindingAdapter.setText(this.description, adModelDes);
            ImageLoader.loadImage(this.iconImage, adModelIconUrl);
            // The DuNativeAd and NativeAd are both registered on rootLayout each pass, in that
            // order, whichever kind isFBAd reports.
            AdViewBinder.registerDuNativeAd(this.rootLayout, adModelDuNativeAd);
            AdViewBinder.registerNativeAd(this.rootLayout, adModelNativeAd);
            this.mediaView.setVisibility(mediaViewVisibility);
            // The MediaView gets the same NativeAd that was registered on the root, after its
            // visibility has been applied.
            AdViewBinder.bindMediaView(this.mediaView, adModelNativeAd);
            TextViewBindingAdapter.setText(this.title, adModelTitle);
        }
    }

    public static AdResultBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any root not tagged for this layout with a RuntimeException carrying the tag it
        // found.
        if (!"layout/ad_result_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdResultBinding(bindingComponent, view);
    }

}
