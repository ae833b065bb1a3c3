/*
 * Shows one native ad inside a FrameLayout, using one of three data-bound layouts, and loads ads
 * through a fallback chain. The XML attribute read in the constructor picks layoutType, and only
 * the binding for that type is inflated; every later switch on layoutType writes to that binding
 * alone. loadAd stores the three ids in fields and tries a Facebook NativeAd first. An empty id or
 * a load error moves on to loadAdMobAd, which moves on to loadDuAd in the same way. Native and DU
 * successes are set on the binding and reported to loadListener, while an AdMob success replaces
 * all children with its own view. Clicking any ad calls loadAd again with the same ids, so a fresh
 * ad takes the clicked one's place.
 */
package com.renvetor.miss.keeper.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.duapps.ad.DuAdListener;
import com.duapps.ad.DuNativeAd;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.renvetor.miss.R;
import com.renvetor.miss.databinding.AdBoostBinding;
import com.renvetor.miss.databinding.AdResultBinding;
import com.renvetor.miss.databinding.AdSmallBannerBinding;
import com.renvetor.miss.keeper.core.ad.model.AdModel;

public class AdContainer extends FrameLayout {

    private AdSmallBannerBinding smallBannerBinding;
    private AdResultBinding resultBinding;
    private AdBoostBinding boostBinding;

    /**
     * May be null; each use checks it first. onLoaded fires after a Facebook native or DU success,
     * and onLoadFailed only on a DU error.
     */
    private AdLoadListener loadListener;

    /**
     * 1 is result, 2 is small banner and 3 is boost. Any other value inflates nothing and leaves
     * all three bindings null.
     */
    private int layoutType = 1;
    /**
     * These three ids are saved by loadAd so that the AdMob and DU fallbacks and the click
     * handlers can read them later. A duPlacementId of 0 means there is no DU fallback.
     */
    private String fbPlacementId;
    private String adMobId;
    private int duPlacementId;

    private boolean adClicked = false;

    public AdContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public AdContainer(@NonNull Context context) {
        this(context, null);
    }

    private void readAttributes(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.AdContainer);
        // The layout type defaults to 1 (result). It has to be read before
        // inflateLayout because it picks the layout.
        layoutType = typedArray.getInt(R.styleable.AdContainer_adLayoutType, 1);
        typedArray.recycle();
        // Inflating here means the bound layout is already a child once construction finishes.
        inflateLayout();
    }

    /**
     * Inflates with a null parent and attachToRoot false, then adds the root with default
     * FrameLayout params. A second call, made by loadAd after all children were removed, replaces
     * the binding field with a new one.
     */
    private void inflateLayout() {
        switch (layoutType) {
            case 1:
                resultBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.ad_result, null, false);
                addView(resultBinding.getRoot());
                break;
            case 2:
                smallBannerBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.ad_small_banner, null, false);
                addView(smallBannerBinding.getRoot());
                break;
            case 3:
                boostBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.ad_boost, null, false);
                addView(boostBinding.getRoot());
                break;
        }
    }

    /**
     * Shows an AdModel that has already loaded, without fetching anything. The model is set on the
     * binding first, then the first non-null ad in the model (Facebook native, then express, then
     * DU) gets its extra view and click handling.
     */
    public void bindAd(final AdModel adModel) {

        switch (layoutType) {
            case 1:
                resultBinding.setAdModel(adModel);
                break;
            case 2:
                smallBannerBinding.setAdModel(adModel);
                break;
            case 3:
                boostBinding.setAdModel(adModel);
                break;
        }
        if (adModel.getNativeAd() != null) {
            AdChoicesView adChoicesView = new AdChoicesView(getContext(), adModel.getNativeAd(), true);
            switch (layoutType) {
                case 1:
                    // Clearing first stops repeated binds from stacking several AdChoicesView
                    // badges in the same slot.
                    resultBinding.adContainer.removeAllViews();
                    resultBinding.adContainer.addView(adChoicesView);
                    break;
                case 2:
                    smallBannerBinding.adContainer.removeAllViews();
                    smallBannerBinding.adContainer.addView(adChoicesView);
                    break;
                case 3:
                    boostBinding.adContainer.removeAllViews();
                    boostBinding.adContainer.addView(adChoicesView);
            }
            adModel.getNativeAd().setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {
                    adClicked = true;
                    // Reloads with the ids carried by the model rather than the fields, so a
                    // container that never called loadAd can still refresh.
                    loadAd(adModel.getFbPlacementId(), adModel.getAdMobId(), adModel.getDuPlacementId());
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
        } else if (adModel.getNativeExpressAdView() != null) {
            NativeExpressAdView adView = adModel.getNativeExpressAdView();
            // A View can have only one parent, and addView would throw IllegalStateException
            // otherwise. Note that this clears every child of the old parent, not only this view.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeAllViews();
            }
            // Drops the bound layout so that only the express view is shown.
            removeAllViews();
            addView(adView);
        } else if (adModel.getDuNativeAd() != null) {
            final DuNativeAd duNativeAd = adModel.getDuNativeAd();
            duNativeAd.setMobulaAdListener(new DuAdListener() {
                @Override
                public void onError(DuNativeAd duNativeAd, com.duapps.ad.AdError adError) {
                    adClicked = false;
                }

                @Override
                public void onAdLoaded(DuNativeAd duNativeAd) {
                    adClicked = true;
                }

                @Override
                public void onClick(DuNativeAd duNativeAd) {
                    loadAd(adModel.getFbPlacementId(), adModel.getAdMobId(), adModel.getDuPlacementId());
                }
            });
        }
    }

    /**
     * Entry point for loading. For example, loadAd("", "x", 0) skips Facebook and goes to AdMob.
     * If AdMob then fails, loadDuAd returns at once because the id is 0, and no listener is
     * called.
     */
    public void loadAd(final String fbPlacementId, final String adMobId, final int duPlacementId) {
        this.fbPlacementId = fbPlacementId;
        this.adMobId = adMobId;
        this.duPlacementId = duPlacementId;
        // The AdMob click handler removes every child, so the layout is inflated again here before
        // new data is bound to it.
        if (getChildCount() == 0) {
            inflateLayout();
        }
        if (TextUtils.isEmpty(fbPlacementId)) {
            loadAdMobAd();
            return;
        }
        // A new NativeAd is created on each call. Its listener captures the final parameters, not
        // the fields.
        final NativeAd nativeAd = new NativeAd(getContext(), fbPlacementId);
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Any exception thrown while starting the AdMob fallback is logged under the tag
                // "AD" and swallowed.
                try {
                    loadAdMobAd();
                } catch (Exception e) {
                    Log.d("AD", e.toString());
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                adClicked = true;
                // The ids go into the model so that bindAd can reload on a later click.
                AdModel adModel = new AdModel(nativeAd, fbPlacementId, adMobId, duPlacementId);
                AdChoicesView adChoicesView = new AdChoicesView(getContext(), nativeAd, true);

                switch (layoutType) {
                    case 1:
                        resultBinding.setAdModel(adModel);
                        resultBinding.adContainer.removeAllViews();
                        resultBinding.adContainer.addView(adChoicesView);
                        break;
                    case 2:
                        smallBannerBinding.setAdModel(adModel);
                        smallBannerBinding.adContainer.removeAllViews();
                        smallBannerBinding.adContainer.addView(adChoicesView);
                        break;
                    case 3:
                        boostBinding.setAdModel(adModel);
                        boostBinding.adContainer.removeAllViews();
                        boostBinding.adContainer.addView(adChoicesView);
                        break;
                }
                if (loadListener != null) {
                    loadListener.onLoaded(adModel);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                loadAd(fbPlacementId, adMobId, duPlacementId);
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        nativeAd.loadAd();
    }

    /**
     * Reads the ids stored by the latest loadAd call.
     */
    private void loadAdMobAd() {
        if (TextUtils.isEmpty(adMobId)) {
            loadDuAd();
            return;
        }
        final NativeExpressAdView adView = new NativeExpressAdView(getContext());
        // The AdSize height is in dp, so this asks for a full-width ad 380 dp tall.
        adView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 380));
        adView.setAdUnitId(adMobId);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The express view is added only once it has loaded, so the bound layout stays
                // visible until then.
                removeAllViews();
                addView(adView);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                loadDuAd();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                // Emptying the container makes loadAd see zero children and inflate the layout
                // again before reloading.
                removeAllViews();
                loadAd(fbPlacementId, adMobId, duPlacementId);
            }
        });
        adView.loadAd(adRequest);
    }

    private void loadDuAd() {
        // A zero id ends the chain quietly; onLoadFailed is not called on this path.
        if (duPlacementId == 0) return;
        DuNativeAd duNativeAd = new DuNativeAd(getContext(), duPlacementId);
        duNativeAd.setMobulaAdListener(new DuAdListener() {
            @Override
            public void onError(DuNativeAd duNativeAd, com.duapps.ad.AdError adError) {
                adClicked = false;
                if (loadListener != null) {
                    loadListener.onLoadFailed();
                }
            }

            @Override
            public void onAdLoaded(DuNativeAd duNativeAd) {
                adClicked = true;
                // DU ads get no AdChoicesView; only the model is bound.
                AdModel adModel = new AdModel(duNativeAd, fbPlacementId, adMobId, duPlacementId);
                switch (layoutType) {
                    case 1:
                        resultBinding.setAdModel(adModel);
                        break;
                    case 2:
                        smallBannerBinding.setAdModel(adModel);
                        break;
                    case 3:
                        boostBinding.setAdModel(adModel);
                        break;
                }
                if (loadListener != null) {
                    loadListener.onLoaded(adModel);
                }
            }

            @Override
            public void onClick(DuNativeAd duNativeAd) {
                loadAd(fbPlacementId, adMobId, duPlacementId);
            }
        });
        duNativeAd.load();
    }

    public void setOnAdLoadListener(AdLoadListener listener) {
        this.loadListener = listener;
    }

    public interface AdLoadListener {

        void onLoaded(AdModel adModel);

        void onLoadFailed();
    }
}
