/*
 * Shows a splash screen that may display a native ad before handing over to HomeActivity. onCreate
 * blocks back presses. For users without billing SKUs it requests a Facebook native ad and falls
 * back to a preloaded DU native ad on error; either success sets adLoaded and fills the ad card.
 * Each onResume starts a 3-second timer that either reveals the ad with a 5-second countdown or
 * leaves at once. Every exit, whether skip, timer or premium user, goes through the overridden
 * finish, which cancels both timers and starts HomeActivity.
 */
package com.renvetor.miss.keeper.core.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.duapps.ad.DuAdListener;
import com.duapps.ad.DuNativeAd;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.renvetor.miss.R;
import com.renvetor.miss.databinding.SplashActivityBinding;
import com.renvetor.miss.keeper.AppPrefs;
import com.renvetor.miss.keeper.analytics.AdAwarePage;
import com.renvetor.miss.keeper.core.ad.model.SUAdModel;
import com.renvetor.miss.keeper.core.ad.AdManager;
import com.renvetor.miss.keeper.core.binding.SUAdViewModel;

public class SplashActivity extends BaseActivity implements AdAwarePage {
    private SplashActivityBinding binding;
    private CountDownTimer splashTimer;
    private CountDownTimer countdownTimer;
    /**
     * Set by either ad callback but read only once, when the splash timer ends, so an ad that
     * loads after that point is not shown.
     */
    private boolean adLoaded = false;

    @Override
    protected boolean hasCustomLayout() {
        return true;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash);
        binding.cardAdBig.adContent.setVisibility(View.GONE);
        binding.timeDownView.setVisibility(View.GONE);

        // loadDuAd reads the splash ad object from AdManager.nativeAds, so the preload runs first.
        AdManager.preloadDuAds(this);
        addBackHandler(backPressBlocker);

        // Users with any billing SKU skip the ad, and finish takes them straight to HomeActivity.
        if (AppPrefs.hasAnyBillingSku()) {
            finish();
        } else {
            loadFacebookAd();
        }

        binding.skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Three seconds with one-second ticks that do nothing; only onFinish acts.
        splashTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                if (adLoaded) {
                    showAdAndStartCountdown();
                } else {
                    finish();
                }
            }
        };

        splashTimer.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onResume starts a new timer, so the one of this visit must not fire as well.
        if (splashTimer != null) splashTimer.cancel();
    }

    /**
     * Reveals the ad card and counts down five seconds before finishing. The label shows whole
     * seconds left minus one; for example, millisUntilFinished 4998 gives 4998/1000 - 1 = 3, shown
     * as "3s". The countdown row becomes visible on the first tick.
     */
    private void showAdAndStartCountdown() {
        binding.cardAdBig.adContent.setVisibility(View.VISIBLE);
        countdownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                binding.timeDownView.setVisibility(View.VISIBLE);
                binding.time.setText(String.valueOf((millisUntilFinished / 1000) - 1) + "s");
            }

            @Override
            public void onFinish() {
                finish();
            }
        };

        countdownTimer.start();
    }

    /**
     * Each way out of the splash ends here. Both timers are cancelled so neither fires after
     * leaving, and HomeActivity is started with the incoming "traceKey" extra passed on as
     * "splashKey" before the activity finishes.
     */
    @Override
    public void finish() {
        if (splashTimer != null) splashTimer.cancel();
        if (countdownTimer != null) countdownTimer.cancel();
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("splashKey", getIntent().getStringExtra("traceKey"));
        startActivity(intent);
        super.finish();
    }

    @Override
    public void onDestroy() {
        // Resets adLoaded and removes the back handler that onCreate added.
        super.onDestroy();
        adLoaded = false;
        removeBackHandler(backPressBlocker);
    }

    // Consumes back presses while the splash screen is shown.
    private BaseActivity.BackHandler backPressBlocker = new BaseActivity.BackHandler() {
        @Override
        public boolean handleBack(boolean fromKeyEvent) {
            return true;
        }
    };

    /**
     * Requests a native ad with the key AdManager.getRemoteAdKey returns for "ad_place_splash";
     * any error hands over to loadDuAd.
     */
    private void loadFacebookAd() {
        final NativeAd nativeAd = new NativeAd(SplashActivity.this, AdManager.getRemoteAdKey("ad_place_splash"));
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                loadDuAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                adLoaded = true;
                // Unregisters any earlier view before rebinding and reuses the card's view model
                // when one exists. It then shows the Facebook layout, hides the DU one and
                // replaces the AdChoices icon so only one is present, before registering the whole
                // card for clicks.
                nativeAd.unregisterView();
                if (binding.cardAdBig.getViewModel() == null) {
                    binding.cardAdBig.setViewModel(new SUAdViewModel(new SUAdModel(nativeAd)));
                } else {
                    binding.cardAdBig.getViewModel().setModel(new SUAdModel(nativeAd));
                }
                binding.cardAdBig.facebookLayout.setVisibility(View.VISIBLE);
                binding.cardAdBig.duLayout.setVisibility(View.GONE);
                binding.cardAdBig.mediaView.setNativeAd(nativeAd);
                binding.cardAdBig.adChoicesContainer.removeAllViews();
                binding.cardAdBig.adChoicesContainer.addView(new AdChoicesView(binding.getRoot().getContext(), nativeAd, true));
                nativeAd.registerViewForInteraction(binding.cardAdBig.getRoot());

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        nativeAd.loadAd();
    }

    /**
     * Uses the DU ad stored under "ad_place_splash" and fills the card the same way as the
     * Facebook path. On error adLoaded stays false, so when the splash timer ends it calls finish
     * directly.
     */
    private void loadDuAd() {
        DuNativeAd ad = AdManager.nativeAds.get("ad_place_splash");
        ad.setMobulaAdListener(new DuAdListener() {
            @Override
            public void onError(DuNativeAd duNativeAd, com.duapps.ad.AdError error) {
                adLoaded = false;
            }

            @Override
            public void onAdLoaded(DuNativeAd duNativeAd) {
                adLoaded = true;
                duNativeAd.unregisterView();
                if (binding.cardAdBig.getViewModel() == null) {
                    binding.cardAdBig.setViewModel(new SUAdViewModel(new SUAdModel(duNativeAd)));
                } else {
                    binding.cardAdBig.getViewModel().setModel(new SUAdModel(duNativeAd));
                }
                binding.cardAdBig.facebookLayout.setVisibility(View.GONE);
                binding.cardAdBig.duLayout.setVisibility(View.VISIBLE);
                duNativeAd.registerViewForInteraction(binding.cardAdBig.getRoot());
            }

            @Override
            public void onClick(DuNativeAd duNativeAd) {

            }
        });

        ad.load();
    }

    @Override
    public String getPageName() {
        return "splash";
    }

    @Override
    public boolean isTrackable() {
        return true;
    }
}
