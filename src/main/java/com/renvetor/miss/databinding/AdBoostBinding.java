/*
 * Binds an AdModel to a native-ad layout of nine mapped views: title, description, action text,
 * icon and cover images, a MediaView and an ad container. setAdModel stores the model, sets dirty
 * bit 0x1 and requests a rebind. executeBindings later takes a snapshot of the dirty bits under
 * the lock and clears them, reads each model property once and pushes the values into the views.
 * The model's isFBAd flag chooses the media path: the MediaView and ad container when it is true,
 * the cover image when it is false. Both ad objects are registered on the root layout on every
 * pass, even when the model returns null for them.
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

public class AdBoostBinding extends ViewDataBinding {

    // views with include
    private static final IncludedLayouts INCLUDES = null;
    // views with id
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        // cover_layout has an id but no binding expression, so it is located by id and stored at
        // slot 8; slots 0 to 7 hold the root and the bound views.
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.cover_layout, 8);
    }

    public final FrameLayout adContainer;
    public final ImageView coverImage;
    public final FrameLayout coverLayout;
    public final TextView description;
    public final ImageView iconImage;
    private final FrameLayout rootLayout;
    private final TextView title;
    private final TextView action;
    public final MediaView mediaView;
    private AdModel adModel;
    /**
     * -1 keeps every bit set until the constructor's invalidateAll replaces it with 2. Bit 0x1
     * means the model was replaced and 0x2 means a full rebind; executeBindings acts when either
     * is set.
     */
    private long mDirtyFlags = -1L;

    public AdBoostBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // 9 is the slot count: root at 0, bound views at 1 to 7, and the id-only cover_layout at
        // 8.
        final Object[] objects = mapBindings(bindingComponent, view, 9, INCLUDES, VIEWS_WITH_IDS);
        // Each view that has a binding expression gets its tag reset to null after lookup;
        // coverLayout keeps its tag because it was found by id.
        adContainer = (FrameLayout) objects[3];
        adContainer.setTag(null);
        coverImage = (ImageView) objects[1];
        coverImage.setTag(null);
        coverLayout = (FrameLayout) objects[8];
        description = (TextView) objects[6];
        description.setTag(null);
        iconImage = (ImageView) objects[4];
        iconImage.setTag(null);
        rootLayout = (FrameLayout) objects[0];
        rootLayout.setTag(null);
        title = (TextView) objects[5];
        title.setTag(null);
        action = (TextView) objects[7];
        action.setTag(null);
        this.mediaView = (MediaView) objects[2];
        this.mediaView.setTag(null);
        setRootTag(view);
        // Queues the first bind straight away, so the views are filled with null-model defaults
        // even before setAdModel is called.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; 2 alone still passes the 0x3 test in executeBindings, so a
            // full pass runs against whatever model is set.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the initial -1, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Only the adModel variable is accepted; any other id returns false, telling the
            // caller that this layout does not declare it.
            case BR.adModel:
                setAdModel((AdModel) variable);
                return true;
        }
        return false;
    }

    public void setAdModel(AdModel adModel) {
        // The field is written outside the lock; it is the flag set under the lock that makes the
        // next executeBindings read the new model.
        this.adModel = adModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.adModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 observer slots to the superclass, so no field change can arrive
        // here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking the snapshot and clearing it together under the lock means a setAdModel call
            // that lands mid-update sets 0x1 again and gets its own pass, instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean adModelIsFBAd = false;
        int adContainerVisibility = 0;
        String adModelIconUrl = null;
        com.renvetor.miss.keeper.core.ad.model.AdModel adModel = this.adModel;
        String adModelCoverUrl = null;
        int coverImageVisibility = 0;
        int mediaViewVisibility = 0;
        java.lang.String adModelAction = null;
        java.lang.String adModelDes = null;
        com.facebook.ads.NativeAd adModelNativeAd = null;
        java.lang.String adModelTitle = null;
        com.duapps.ad.DuNativeAd adModelDuNativeAd = null;
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null model every local keeps its default: strings and ads null, isFBAd false.
            // That shows the cover image and hides the container and MediaView.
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
            // read adModel.isFBAd ? View.VISIBLE : View.GONE
            adContainerVisibility = adModelIsFBAd ? View.VISIBLE : View.GONE;
            // read adModel.isFBAd ? View.INVISIBLE : View.VISIBLE
            coverImageVisibility = adModelIsFBAd ? View.INVISIBLE : View.VISIBLE;
            // read adModel.isFBAd ? View.VISIBLE : View.INVISIBLE
            mediaViewVisibility = adModelIsFBAd ? View.VISIBLE : View.INVISIBLE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.adContainer.setVisibility(adContainerVisibility);
            this.coverImage.setVisibility(coverImageVisibility);
            // The cover URL is loaded even when the cover is hidden for a NativeAd; ImageLoader
            // receives the URL exactly as the model returned it, null included.
            ImageLoader.loadImage(this.coverImage, adModelCoverUrl);
            TextViewBindingAdapter.setText(this.description, adModelDes);
            ImageLoader.loadImage(this.iconImage, adModelIconUrl);
            // Both registrations target the same rootLayout, the DuNativeAd first and then the
            // NativeAd, on every pass regardless of isFBAd.
            AdViewBinder.registerDuNativeAd(this.rootLayout, adModelDuNativeAd);
            AdViewBinder.registerNativeAd(this.rootLayout, adModelNativeAd);
            TextViewBindingAdapter.setText(this.title, adModelTitle);
            TextViewBindingAdapter.setText(this.action, adModelAction);
            this.mediaView.setVisibility(mediaViewVisibility);
            // The MediaView is bound to the NativeAd after its visibility is set, using the same
            // object that was registered on the root.
            AdViewBinder.bindMediaView(this.mediaView, adModelNativeAd);
        }
    }

    public static AdBoostBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root view must carry this layout's tag; a view inflated from another layout fails at
        // once with a RuntimeException that shows the tag it found.
        if (!"layout/ad_boost_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AdBoostBinding(bindingComponent, view);
    }

}
