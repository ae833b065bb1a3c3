/*
 * Binds the result screen to two variables: a DailyCastAdsViewModel that fills the ad row's icon,
 * title, subtitle and click handler, and a ResultControlModel that sets the visibility of the
 * boost, clean, cooler, ad and remove-ads rows and is passed on to the two included result
 * layouts. Setters and observable callbacks only OR bits into dirtyFlags under the object's lock
 * and then request a rebind. executeBindings later takes and clears those bits and applies only
 * the groups whose mask they hit. Bit 32 is part of both masks, so invalidateAll refreshes
 * everything, and the included bindings are run at the end of every pass.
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
import com.renvetor.miss.keeper.core.binding.AdViewBinder;
import com.renvetor.miss.keeper.core.binding.DailyCastAdsViewModel;
import com.renvetor.miss.keeper.core.binding.SUAdViewModel;
import com.renvetor.miss.keeper.core.image.ImageLoader;
import com.renvetor.miss.keeper.core.model.DailyCastAds;
import com.renvetor.miss.keeper.core.model.ResultControlModel;
import com.renvetor.miss.keeper.core.view.AdContainer;

public class ActivityResultBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(15);
    private static final SparseIntArray sViewsWithIds;
    public final AdContainer adView;
    private final FrameLayout adFrame;
    /**
     * Observed under local id 1 once setDcAds has been called.
     */
    private DailyCastAdsViewModel adInfo;
    /**
     * Not observed, so it is read only when executeBindings runs.
     */
    private ResultControlModel controlModel;
    public final LinearLayout boost;
    public final LinearLayout clean;
    public final FrameLayout dcAds;
    public final ImageView back;
    public final LinearLayout cooler;
    public final ImageView decorImage;
    public final LinearLayout removeAds;
    private final LinearLayout resultLayout;
    private final TextView resultSubtitle;
    private final ImageView resultIcon;
    private final TextView resultTitle;
    public final ResultBinding likeLayout;
    public final ResultNoAdsBinding likeLayoutPremium;
    /**
     * Pending-change bits: 1, 2, 4 and 8 come from onFieldChange for local ids 0 to 3, 2 and 16
     * from the two setters, and 32 from invalidateAll.
     */
    private long dirtyFlags;

    static {
        // Slot 1, the result layout, holds two included layouts whose bindings land in slots 10
        // and 11 of the 15-slot array that mapBindings fills.
        sIncludes.setIncludes(1, new String[]{"include_result", "include_result_no_ads"}, new int[]{10, 11}, new int[]{R.layout.include_result, R.layout.include_result_no_ads});
        // Views found by resource ID rather than by binding tag go in slots 12 to 14.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ad_container, 12);
        sViewsWithIds.put(R.id.imageView2, 13);
        sViewsWithIds.put(R.id.close, 14);
    }

    public ActivityResultBinding(DataBindingComponent bindingComponent, View root) {
        // The 4 tells the base class how many observable local ids (0 to 3) onFieldChange may
        // receive.
        super(bindingComponent, root, 4);
        // Every bit is set while the views are wired, and invalidateAll at the end replaces this
        // with 32.
        this.dirtyFlags = -1;
        // Slots 0 to 9 hold tagged views, 10 and 11 the included bindings, and 12 to 14 the views
        // listed in sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.adView = (AdContainer) bindings[12];
        this.likeLayout = (ResultBinding) bindings[10];
        // Makes this binding the container of likeLayout, which executeBindings relies on when it
        // calls executeBindingsOn.
        setContainedBinding(this.likeLayout);
        this.back = (ImageView) bindings[14];
        this.decorImage = (ImageView) bindings[13];
        this.boost = (LinearLayout) bindings[9];
        // setTag(null) removes the binding tag that mapBindings used to find this view.
        this.boost.setTag(null);
        this.clean = (LinearLayout) bindings[7];
        this.clean.setTag(null);
        this.cooler = (LinearLayout) bindings[8];
        this.cooler.setTag(null);
        this.dcAds = (FrameLayout) bindings[2];
        this.dcAds.setTag(null);
        this.removeAds = (LinearLayout) bindings[6];
        this.removeAds.setTag(null);
        this.adFrame = (FrameLayout) bindings[0];
        this.adFrame.setTag(null);
        this.resultLayout = (LinearLayout) bindings[1];
        this.resultLayout.setTag(null);
        this.resultIcon = (ImageView) bindings[3];
        this.resultIcon.setTag(null);
        this.resultTitle = (TextView) bindings[4];
        this.resultTitle.setTag(null);
        this.resultSubtitle = (TextView) bindings[5];
        this.resultSubtitle.setTag(null);
        this.likeLayoutPremium = (ResultNoAdsBinding) bindings[11];
        setContainedBinding(this.likeLayoutPremium);
        // Stores this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        // Runs last, after every field is assigned, because executeBindings reads all of them.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 32 alone hits both masks in executeBindings (34 and 48), so the next pass refreshes
            // the ad row and the row visibilities.
            this.dirtyFlags = 32;
        }
        // The included layouts keep their own flags, so they are invalidated separately.
        this.likeLayout.invalidateAll();
        this.likeLayoutPremium.invalidateAll();
        requestRebind();
    }

    /**
     * The own bits are checked first, and the included layouts are asked only when none is set.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Included layouts are checked outside the lock.
        if (this.likeLayout.hasPendingBindings() || this.likeLayoutPremium.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case BR.dcAds:
                setDcAds((DailyCastAdsViewModel) variable);
                return true;
            case BR.model:
                setModel((ResultControlModel) variable);
                return true;
        }
        return false;
    }

    public void setDcAds(DailyCastAdsViewModel adInfo) {
        // Observes the new view model under id 1 and replaces any earlier registration at that id,
        // so its later changes reach onChangeAdInfo.
        updateRegistration(1, adInfo);
        this.adInfo = adInfo;
        synchronized (this) {
            // Bit 2 falls only inside mask 34, so the ad row is refreshed but the visibilities are
            // not.
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.dcAds);
        super.requestRebind();
    }

    public void setModel(ResultControlModel controlModel) {
        // Because the model is not registered as an observable, changes inside it show only after
        // setModel is called again or the whole binding is invalidated.
        this.controlModel = controlModel;
        synchronized (this) {
            // Example: flags of 16 give 48 & 16 = 16 and 34 & 16 = 0, so the visibilities and
            // included models update while the ad row is left alone.
            this.dirtyFlags |= 16;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    /**
     * Routes a change from an observed object by the local id it was registered under, and
     * returning true tells the base class a rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeIncludeResult((ResultBinding) object, fieldId);
            case 1:
                return onChangeAdInfo((DailyCastAdsViewModel) object, fieldId);
            case 2:
                return onChangeAdModel((SUAdViewModel) object, fieldId);
            case 3:
                return onChangeIncludeResultNoAds((ResultNoAdsBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeIncludeResult(ResultBinding includeResult, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeAdInfo(DailyCastAdsViewModel adInfo, int fieldId) {
        // Only property id 0 counts as a change here; any other id returns false and leaves the
        // flags as they are.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 2;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeAdModel(SUAdViewModel adModel, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 4;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeIncludeResultNoAds(ResultNoAdsBinding includeResultNoAds, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.dirtyFlags |= 8;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        String iconUrl;
        long dirtyFlags;
        DailyCastAds ad;
        int removeAdsVisibility = 0;
        int boostVisibility = 0;
        int cleanVisibility = 0;
        int coolerVisibility = 0;
        int dcAdsVisibility = 0;
        String title = null;
        String description = null;
        synchronized (this) {
            // Taking the snapshot and clearing in one locked step means a change that arrives
            // during the pass sets new bits for the next pass instead of being wiped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        DailyCastAdsViewModel adInfo = this.adInfo;
        ResultControlModel controlModel = this.controlModel;
        // With a null adInfo every value stays null, so the icon loader, the text setters and the
        // click binder all receive null.
        if ((34 & dirtyFlags) != 0 && adInfo != null) {
            iconUrl = adInfo.getIconUrl();
            ad = adInfo.getAd();
            title = adInfo.getTitle();
            description = adInfo.getDescription();
        } else {
            iconUrl = null;
            ad = null;
        }
        // With a null controlModel all five visibilities stay 0, which is View.VISIBLE.
        if ((48 & dirtyFlags) != 0 && controlModel != null) {
            removeAdsVisibility = controlModel.getRemoveAdsVisibility();
            boostVisibility = controlModel.getBoostVisibility();
            cleanVisibility = controlModel.getCleanVisibility();
            coolerVisibility = controlModel.getCoolerVisibility();
            dcAdsVisibility = controlModel.getDcAdsVisibility();
        }
        // This test is kept apart from the null check, so a null model is still pushed to both
        // included layouts and the rows are reset to 0.
        if ((48 & dirtyFlags) != 0) {
            this.likeLayout.setModel(controlModel);
            this.boost.setVisibility(boostVisibility);
            this.clean.setVisibility(cleanVisibility);
            this.cooler.setVisibility(coolerVisibility);
            this.dcAds.setVisibility(dcAdsVisibility);
            this.removeAds.setVisibility(removeAdsVisibility);
            this.likeLayoutPremium.setModel(controlModel);
        }
        if ((34 & dirtyFlags) != 0) {
            // Rebinds the click handler with the current ad, or with null when there is none.
            AdViewBinder.bindClickListener(this.dcAds, ad);
            ImageLoader.loadImage(this.resultIcon, iconUrl);
            TextViewBindingAdapter.setText(this.resultTitle, title);
            TextViewBindingAdapter.setText(this.resultSubtitle, description);
        }
        // Called on every pass, outside both masks, so the included layouts get a chance to apply
        // their own pending changes.
        executeBindingsOn(this.likeLayout);
        executeBindingsOn(this.likeLayoutPremium);
    }

    public static ActivityResultBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a root whose tag names this layout; any other view throws, and the message
        // quotes the tag it found.
        if ("layout/activity_result_0".equals(view.getTag())) {
            return new ActivityResultBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
