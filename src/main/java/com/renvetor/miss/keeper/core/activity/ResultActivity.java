/*
 * Shows the summary screen after a home, clean, boost, large-file, fast or cooler action. Static
 * factory methods fill a ResultControlModel with a title, a description and the visibility of each
 * shortcut button and ad card, then send it as the serializable "result" extra, some with an
 * "extra_text" extra too. onCreate reads the model back, binds it to the layout, schedules
 * staggered slide-in animations, fills the ad slot and wires the shortcut buttons. Three like
 * buttons are ticked on a timer, followed by a possible rate-us prompt. The screen registers on
 * RxBus in onCreate and unregisters in onDestroy, and it finishes itself when a notification-click
 * or ads-removed event arrives.
 */
package com.renvetor.miss.keeper.core.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.renvetor.miss.R;
import com.renvetor.miss.databinding.ActivityResultBinding;
import com.renvetor.miss.keeper.AppPrefs;
import com.renvetor.miss.keeper.analytics.AdAwarePage;
import com.renvetor.miss.keeper.analytics.Analytics;
import com.renvetor.miss.keeper.core.ad.AdCacheManager;
import com.renvetor.miss.keeper.core.ad.AdConfig;
import com.renvetor.miss.keeper.core.model.ReachResultEvent;
import com.renvetor.miss.keeper.core.model.ResultControlModel;
import com.renvetor.miss.keeper.core.model.event.AdsRemoveEvent;
import com.renvetor.miss.keeper.core.model.event.NotificationClickEvent;
import com.renvetor.miss.keeper.core.model.event.ResultBackEvent;
import com.renvetor.miss.keeper.core.binding.DailyCastAdsViewModel;
import com.renvetor.miss.keeper.core.service.StickyNotificationService;
import com.renvetor.miss.keeper.core.view.RateUsDialog;
import com.like.LikeButton;
import com.sydetec.suandroidbase.utils.ScreenUtils;

public class ResultActivity extends BaseActivity implements AdAwarePage {

    private static final String TAG = ResultActivity.class.getName();

    private ActivityResultBinding binding;
    /**
     * Read from the "result" extra in onCreate; navigateBack, setupAds and showRateUsDialog all
     * read it, so they depend on onCreate having run first.
     */
    private ResultControlModel resultModel;
    private ValueAnimator adAnimator;
    private ValueAnimator coolerAnimator, cleanAnimator, boostAnimator, removeAdsAnimator, dcAdsAnimator;
    private LikeButton firstLike, secondLike, thirdLike;

    /**
     * Home result: no description, boost hidden, clean and cooler shown. No "extra_text" is sent,
     * so showRateUsDialog passes a null description.
     */
    public static void showHome(Context context) {
        ResultControlModel rcm = new ResultControlModel();
        rcm.setSourceType(ResultControlModel.SOURCE_TYPE.HOME);
        rcm.setTitle(context.getResources().getString(R.string.result_home_title_hint));
        rcm.setDes("");
        rcm.setDesVisibility(View.GONE);
        rcm.setBoostVisibility(View.GONE);
        rcm.setCleanVisibility(View.VISIBLE);
        rcm.setCoolerVisibility(View.VISIBLE);
        applyAdsVisibility(rcm);
        Intent intent = new Intent(context, ResultActivity.class);
        // The model travels as a Serializable extra under "result", the key that onCreate and
        // startAnimations read back.
        intent.putExtra("result", rcm);
        context.startActivity(intent);
    }

    /**
     * Hides clean and shows boost and cooler. unit is formatted into the description and also sent
     * as "extra_text", which showRateUsDialog turns into the clean-specific prompt.
     */
    public static void showClean(Context context, String unit) {
        ResultControlModel rcm = new ResultControlModel();
        rcm.setSourceType(ResultControlModel.SOURCE_TYPE.CLEAN);
        rcm.setTitle(context.getResources().getString(R.string.result_clean_title_hint));
        rcm.setDes(context.getResources().getString(R.string.result_clean_des_hint, unit));
        rcm.setDesVisibility(View.VISIBLE);
        rcm.setBoostVisibility(View.VISIBLE);
        rcm.setCleanVisibility(View.GONE);
        rcm.setCoolerVisibility(View.VISIBLE);
        applyAdsVisibility(rcm);
        Intent intent = new Intent(context, ResultActivity.class);
        intent.putExtra("result", rcm);
        intent.putExtra("extra_text", unit);
        context.startActivity(intent);
    }

    /**
     * Hides boost and shows clean and cooler. unit goes both into the description and into
     * "extra_text", which selects the boost prompt text in showRateUsDialog.
     */
    public static void showBoost(Context context, String unit) {
        ResultControlModel rcm = new ResultControlModel();
        rcm.setSourceType(ResultControlModel.SOURCE_TYPE.BOOST);
        rcm.setTitle(context.getResources().getString(R.string.result_boost_title_hint));
        rcm.setDes(context.getResources().getString(R.string.result_boost_des_hint, unit));
        rcm.setDesVisibility(View.VISIBLE);
        rcm.setBoostVisibility(View.GONE);
        rcm.setCleanVisibility(View.VISIBLE);
        rcm.setCoolerVisibility(View.VISIBLE);
        applyAdsVisibility(rcm);
        Intent intent = new Intent(context, ResultActivity.class);
        intent.putExtra("result", rcm);
        intent.putExtra("extra_text", unit);
        context.startActivity(intent);
    }

    /**
     * Sets the fast flag, which makes navigateBack post a ResultBackEvent. It has no description
     * and no "extra_text", so the rate-us prompt gets a null description.
     */
    public static void showFastBoost(Context context) {
        ResultControlModel rcm = new ResultControlModel();
        rcm.setSourceType(ResultControlModel.SOURCE_TYPE.BOOST);
        rcm.setTitle(context.getResources().getString(R.string.result_boost_title_hint));
        rcm.setDes("");
        rcm.setFast(true);
        rcm.setDesVisibility(View.GONE);
        rcm.setBoostVisibility(View.GONE);
        rcm.setCleanVisibility(View.VISIBLE);
        rcm.setCoolerVisibility(View.VISIBLE);
        applyAdsVisibility(rcm);
        Intent intent = new Intent(context, ResultActivity.class);
        intent.putExtra("result", rcm);
        context.startActivity(intent);
    }

    /**
     * Uses the BOOST source type, so setupAds takes the boost branch for the notification and the
     * ad key. unit appears only in the description and is not sent as "extra_text".
     */
    public static void showLargeFile(Context context, String unit) {
        ResultControlModel rcm = new ResultControlModel();
        rcm.setSourceType(ResultControlModel.SOURCE_TYPE.BOOST);
        rcm.setTitle(context.getResources().getString(R.string.result_large_file_title_hint));
        rcm.setDes(context.getResources().getString(R.string.result_large_file_des_hint, unit));
        rcm.setDesVisibility(View.VISIBLE);
        rcm.setBoostVisibility(View.VISIBLE);
        rcm.setCleanVisibility(View.GONE);
        applyAdsVisibility(rcm);
        rcm.setCoolerVisibility(View.VISIBLE);
        Intent intent = new Intent(context, ResultActivity.class);
        intent.putExtra("result", rcm);
        context.startActivity(intent);
    }

    /**
     * Fast variant of the clean result with its own title. The fast flag makes navigateBack post a
     * ResultBackEvent.
     */
    public static void showFastClean(Context context) {
        ResultControlModel rcm = new ResultControlModel();
        rcm.setSourceType(ResultControlModel.SOURCE_TYPE.CLEAN);
        rcm.setTitle(context.getResources().getString(R.string.result_clean_title_fast_hint));
        rcm.setDes("");
        rcm.setFast(true);
        rcm.setDesVisibility(View.GONE);
        rcm.setBoostVisibility(View.VISIBLE);
        rcm.setCleanVisibility(View.GONE);
        rcm.setCoolerVisibility(View.VISIBLE);
        applyAdsVisibility(rcm);
        Intent intent = new Intent(context, ResultActivity.class);
        intent.putExtra("result", rcm);
        context.startActivity(intent);
    }

    /**
     * Hides cooler and is marked fast, so going back posts a ResultBackEvent. The description
     * needs no argument, and no "extra_text" is sent.
     */
    public static void showCooler(Context context) {
        ResultControlModel rcm = new ResultControlModel();
        rcm.setSourceType(ResultControlModel.SOURCE_TYPE.COOLER);
        rcm.setTitle(context.getResources().getString(R.string.result_cooler_title_hint));
        rcm.setDes(context.getResources().getString(R.string.result_cooler_des_hint));
        rcm.setDesVisibility(View.VISIBLE);
        rcm.setBoostVisibility(View.VISIBLE);
        rcm.setCleanVisibility(View.VISIBLE);
        rcm.setFast(true);
        rcm.setCoolerVisibility(View.GONE);
        applyAdsVisibility(rcm);
        Intent intent = new Intent(context, ResultActivity.class);
        intent.putExtra("result", rcm);
        context.startActivity(intent);
    }

    /**
     * Same buttons as showCooler but not fast. drop fills the description and is sent as
     * "extra_text", so the rate-us prompt uses the cool-down text.
     */
    public static void showDrop(Context context, String drop) {
        ResultControlModel rcm = new ResultControlModel();
        rcm.setSourceType(ResultControlModel.SOURCE_TYPE.COOLER);
        rcm.setTitle(context.getResources().getString(R.string.result_cooler_title_hint));
        rcm.setDes(context.getResources().getString(R.string.result_drop_des_hint, drop));
        rcm.setDesVisibility(View.VISIBLE);
        rcm.setBoostVisibility(View.VISIBLE);
        rcm.setCleanVisibility(View.VISIBLE);
        rcm.setCoolerVisibility(View.GONE);
        applyAdsVisibility(rcm);
        Intent intent = new Intent(context, ResultActivity.class);
        intent.putExtra("result", rcm);
        intent.putExtra("extra_text", drop);
        context.startActivity(intent);
    }

    @Override
    protected boolean hasCustomLayout() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_result);
        // Starting this screen without the "result" extra leaves resultModel null, and the lines
        // below dereference it.
        resultModel = (ResultControlModel) getIntent().getSerializableExtra("result");

        // The daily-cast card is bound and logged only when HomeActivity holds a daily-cast ad and
        // the model asked for the card. With no ad held, the card is forced GONE in the model
        // before it is bound, so the layout hides it.
        if (HomeActivity.dailyCastAd != null) {
            if (resultModel.getDcAdsVisibility() == View.VISIBLE) {
                binding.setDcAds(new DailyCastAdsViewModel(HomeActivity.dailyCastAd));
                Analytics.logEvent("result", "show", HomeActivity.dailyCastAd.title);
            }
        } else {
            resultModel.setDcAdsVisibility(View.GONE);
        }

        if (resultModel.getRemoveAdsVisibility() == View.VISIBLE) {
            Analytics.logEvent("result", "show", "remove ads");
        }

        // The bound model drives the title, the description and the visibility of the buttons and
        // ad cards in the layout.
        binding.setModel(resultModel);

        // setupLikeLayout must run before startAnimations, since it assigns the like buttons that
        // the delayed runnables click at 1400, 1800 and 2200 ms.
        setupLikeLayout();
        startAnimations();
        setupAds();

        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Analytics.trackView(binding.getRoot());

        // Each shortcut opens its feature screen and finishes this one, so the result page does
        // not stay on the back stack.
        binding.boost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logEvent("phone_boost", "click", "result_page");
                PhoneBoostActivity.start(ResultActivity.this);
                finish();
            }
        });

        binding.clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.logEvent("junk","click","result_page");
                CleanJunkActivity.start(ResultActivity.this);
                finish();
            }
        });

        binding.cooler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.logEvent("cpu_cooler","click","result_page");
                // The cooler screen starts with the last CPU temperature stored in AppPrefs.
                CpuCoolerActivity.start(ResultActivity.this, AppPrefs.getLastCpuTemperature());
                finish();
            }
        });

        // Remove-ads opens billing without finishing. If an AdsRemoveEvent arrives on the bus
        // later, onAdsRemoved closes this screen.
        binding.removeAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BillingActivity.start(v.getContext());
                Analytics.logEvent("result", "click", "remove ads");
            }
        });

        // Registration comes before the post and stays in place until onDestroy, so the two
        // @Subscribe methods below receive events for the whole life of the screen.
        RxBus.get().register(this);
        RxBus.get().post(new ReachResultEvent());
    }

    /**
     * Users with any billing SKU get the premium like layout and no ad view; all other users get
     * the regular like layout and the ad view. The like fields point into whichever layout is
     * visible, so the timed clicks animate that one.
     */
    private void setupLikeLayout() {
        if (AppPrefs.hasAnyBillingSku()) {
            binding.adView.setVisibility(View.GONE);
            binding.likeLayout.getRoot().setVisibility(View.GONE);
            binding.likeLayoutPremium.getRoot().setVisibility(View.VISIBLE);
            firstLike = binding.likeLayoutPremium.like1;
            secondLike = binding.likeLayoutPremium.like2;
            thirdLike = binding.likeLayoutPremium.like3;

        } else {
            binding.adView.setVisibility(View.VISIBLE);
            binding.likeLayout.getRoot().setVisibility(View.VISIBLE);
            binding.likeLayoutPremium.getRoot().setVisibility(View.GONE);
            firstLike = binding.likeLayout.like1;
            secondLike = binding.likeLayout.like2;
            thirdLike = binding.likeLayout.like3;
        }
    }

    @Override
    protected void navigateBack(boolean fromKeyEvent) {
        super.navigateBack(fromKeyEvent);
        if (resultModel.isFast()) {
            RxBus.get().post(new ResultBackEvent());
        }
    }

    // Slides the view up from the bottom of the screen to its place.
    private ValueAnimator createTranslateAnimator(final View view, int duration) {
        // Runs translationY from the screen height down to 0 at a linear rate. For example, on a
        // 1920-pixel screen with a 500 ms duration the view moves about 384 pixels every 100 ms.
        // The animator is only built here; callers choose when to start it.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(ScreenUtils.getScreenHeight(getApplicationContext()), 0);
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                view.setTranslationY(value);
            }
        });

        return valueAnimator;
    }

    /**
     * When the remote config flag result_use_admob is true, a fixed placement id is passed to
     * loadAd; otherwise the id stays null. Each source type reports its result to
     * StickyNotificationService. Then, for users without billing SKUs, the code binds the ad that
     * AdCacheManager already holds or, if none is held, loads one with the key and number for that
     * type.
     */
    private void setupAds() {
        String placementId = null;
        if (FirebaseRemoteConfig.getInstance().getBoolean("result_use_admob")) placementId = "ca-app-pub-0000000000000000/0000000000";
        switch (resultModel.getSourceType()) {
            case HOME:
                StickyNotificationService.onHomeResult(this);
                if (!AppPrefs.hasAnyBillingSku()) {
                    if (AdCacheManager.getCachedAd() != null) {
                        binding.adView.bindAd(AdCacheManager.getCachedAd());
                    } else {
                        binding.adView.loadAd(AdConfig.getBoosterResultKey(), placementId,135848);
                    }
                }
                break;
            case CLEAN:
                StickyNotificationService.onCleanResult(this);
                if (!AppPrefs.hasAnyBillingSku()) {
                    if (AdCacheManager.getCachedAd() != null) {
                        binding.adView.bindAd(AdCacheManager.getCachedAd());
                    } else {
                        binding.adView.loadAd(AdConfig.getJunkCleanResultKey(), placementId,136007);
                    }
                }
                break;
            // Large-file results also land here, because showLargeFile sets the BOOST source type.
            case BOOST:
                StickyNotificationService.onBoostResult(this);
                if (!AppPrefs.hasAnyBillingSku()) {
                    if (AdCacheManager.getCachedAd() != null) {
                        binding.adView.bindAd(AdCacheManager.getCachedAd());
                    } else {
                        binding.adView.loadAd(AdConfig.getPhoneBoostResultKey(), placementId,136008);
                    }
                }
                break;
            case COOLER:
                StickyNotificationService.onCoolerResult(this);
                if (!AppPrefs.hasAnyBillingSku()) {

                    if (AdCacheManager.getCachedAd() != null) {
                        binding.adView.bindAd(AdCacheManager.getCachedAd());
                    } else {
                        binding.adView.loadAd(AdConfig.getCpuCoolerResultKey(), placementId,136009);
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Tracked on every resume, not only on the first show.
        Analytics.trackPage(getPageName());
    }

    @Override
    public String getPageName() {
        return "result_page";
    }

    @Override
    public boolean isTrackable() {
        return true;
    }

    /**
     * Builds a 500 ms slide-in for each card and button, then posts them on the root view with
     * staggered delays. Each of the daily-cast and remove-ads cards takes 400 ms when visible and
     * pushes the shortcut buttons back by that much. For example, with boost hidden and both cards
     * visible, clean starts at 400+400+400 = 1200 ms and cooler at 800+400+400 = 1600 ms; with
     * neither card, clean and cooler start at 400 and 800 ms.
     */
    private void startAnimations() {
        adAnimator = createTranslateAnimator(binding.adView, 500);
        cleanAnimator = createTranslateAnimator(binding.clean, 500);
        coolerAnimator = createTranslateAnimator(binding.cooler, 500);
        boostAnimator = createTranslateAnimator(binding.boost, 500);
        dcAdsAnimator = createTranslateAnimator(binding.dcAds, 500);
        removeAdsAnimator = createTranslateAnimator(binding.removeAds, 500);

        long cleanDelay = 0;
        long coolerDelay = 0;
        long boostDelay = 0;
        long dcDelay = 0;
        long removeAdsDelay = 0;

        ResultControlModel rcm = (ResultControlModel) getIntent().getSerializableExtra("result");

        if (rcm.getDcAdsVisibility() == View.VISIBLE) {
            dcDelay = 400;
        }

        if (rcm.getRemoveAdsVisibility() == View.VISIBLE) {
            removeAdsDelay = 400;
        }

        // Every factory above hides exactly one of boost, cooler and clean, so one of these
        // branches applies. The hidden button keeps a delay of 0, and its animator is never
        // started.
        if (rcm.getBoostVisibility() == View.GONE) {
            cleanDelay = 400 + dcDelay + removeAdsDelay;
            coolerDelay = 800 + dcDelay + removeAdsDelay;
        } else if(rcm.getCoolerVisibility() == View.GONE) {
            cleanDelay = 400 + dcDelay + removeAdsDelay;
            boostDelay = 800 + dcDelay + removeAdsDelay;
        } else if(rcm.getCleanVisibility() == View.GONE) {
            coolerDelay = 400 + dcDelay + removeAdsDelay;
            boostDelay = 800 + dcDelay + removeAdsDelay;
        }

        binding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Calling onClick plays the like toggle, and disabling the button afterwards stops
                // the user from unticking it.
                firstLike.onClick(firstLike);
                firstLike.setEnabled(false);
            }
        }, 1400);

        binding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                secondLike.onClick(secondLike);
                secondLike.setEnabled(false);
            }
        }, 1800);

        binding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                thirdLike.onClick(thirdLike);
                thirdLike.setEnabled(false);
                // 500 ms after the third like, 2700 ms after setup, the rate-us check runs and the
                // result-show count goes up, whether or not the dialog appears.
                binding.getRoot().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showRateUsDialog();
                        AppPrefs.incrementResultShowCount();
                    }
                },500);
            }
        }, 2200);


        // The ad view slides in at once, but only for users without billing SKUs, for whom
        // setupLikeLayout made it visible.
        if (!AppPrefs.hasAnyBillingSku()) {
            binding.getRoot().postDelayed(new Runnable() {
                @Override
                public void run() {
                    adAnimator.start();
                }
            }, 0);
        }

        // A delay of 0 marks a card or button that is not shown, so its post is skipped.
        if (removeAdsDelay > 0) {
            binding.getRoot().postDelayed(new Runnable() {
                @Override
                public void run() {
                    removeAdsAnimator.start();
                }
            }, removeAdsDelay);
        }

        if (dcDelay > 0) {
            binding.getRoot().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dcAdsAnimator.start();
                }
            }, dcDelay);
        }

        if (cleanDelay > 0) {
            binding.getRoot().postDelayed(new Runnable() {
                @Override
                public void run() {
                    cleanAnimator.start();
                }
            }, cleanDelay);
        }

        if (coolerDelay > 0) {
            binding.getRoot().postDelayed(new Runnable() {
                @Override
                public void run() {
                    coolerAnimator.start();
                }
            }, coolerDelay);
        }

        if (boostDelay > 0) {
            binding.getRoot().postDelayed(new Runnable() {
                @Override
                public void run() {
                    boostAnimator.start();
                }
            }, boostDelay);
        }
    }

    /**
     * Closes the result screen when a NotificationClickEvent is posted on RxBus.
     */
    @Subscribe
    public void onNotificationClick(NotificationClickEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the cached ad stops a later result screen from binding the same one.
        // Unregistering matches the register call in onCreate.
        AdCacheManager.clearCachedAd();
        RxBus.get().unregister(this);
    }

    /**
     * Shown only when AppPrefs allows it, the activity is not yet destroyed (this runs 2.7 s after
     * setup, possibly after the screen has closed) and HomeActivity has not set rateUsShown.
     * Without "extra_text" the description is null. With it, the source type picks the text; for
     * example, a clean result with "120 MB" gets rate_us_hint_clean formatted with "120 MB". A
     * HOME source leaves des null.
     */
    private void showRateUsDialog() {

        String unit = getIntent().getStringExtra("extra_text");

        if (AppPrefs.shouldShowRateUs() && !isDestroyed() && !HomeActivity.rateUsShown) {

            String des = null;
            if (TextUtils.isEmpty(unit)) {
                RateUsDialog.show(this, des);
            } else {
                switch (resultModel.getSourceType()) {
                    case CLEAN:
                        des = getResources().getString(R.string.rate_us_hint_clean, unit);
                        break;
                    case BOOST:
                        des = getResources().getString(R.string.rate_us_hint_boost, unit);
                        break;
                    case COOLER:
                        des = getResources().getString(R.string.rate_us_hint_cool_down, unit);
                        break;
                }

                RateUsDialog.show(this, des);
            }
        }
    }

    /**
     * Users with any billing SKU see neither the daily-cast card nor the remove-ads card; other
     * users see each card only when its AppPrefs flag is true. Every factory calls this, so the
     * choice is fixed when the Intent is built.
     */
    private static void applyAdsVisibility(ResultControlModel rcm) {
        if (AppPrefs.hasAnyBillingSku()) {
            rcm.setDcAdsVisibility(View.GONE);
            rcm.setRemoveAdsVisibility(View.GONE);
        } else {
            rcm.setDcAdsVisibility(AppPrefs.shouldShowDailyCastAds()
                    ? View.VISIBLE : View.GONE);
            rcm.setRemoveAdsVisibility(AppPrefs.shouldShowRemoveAds()
                    ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Closes this screen when an AdsRemoveEvent is posted on RxBus.
     */
    @Subscribe
    public void onAdsRemoved(AdsRemoveEvent event) {
        finish();
    }
}
