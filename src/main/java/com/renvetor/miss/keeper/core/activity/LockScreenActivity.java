/*
 * Shows a full-screen lock screen over the keyguard with battery status, a charging indicator and
 * a content or ad card. onCreate wires a LockServiceModel to the layout and to a battery receiver,
 * sets the window flags and creates the presenter with its action listener. It then enables
 * swipe-to-dismiss, starts the charging-dots loop and calls presenter.onStart. The content-view
 * callback decides the card: with a view model the content card is shown, and with null a native
 * ad is loaded instead. The dots loop and ad callbacks share the binding and handler, and
 * onDestroy undoes the receiver registration and the loop.
 */
package com.renvetor.miss.keeper.core.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.customtabs.CustomTabsIntent;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.duapps.ad.AdError;
import com.duapps.ad.DuAdListener;
import com.duapps.ad.DuNativeAd;
import com.renvetor.miss.R;
import com.renvetor.miss.databinding.ActivityLockBinding;
import com.renvetor.miss.keeper.AppPrefs;
import com.renvetor.miss.keeper.core.ad.AdManager;
import com.renvetor.miss.keeper.core.ad.model.SUAdModel;
import com.renvetor.miss.keeper.core.binding.SUAdViewModel;
import com.renvetor.miss.keeper.core.lockservice.LockActionListener;
import com.renvetor.miss.keeper.core.lockservice.SwipeBackLayout;
import com.renvetor.miss.keeper.core.manager.BatteryChangedReceiver;
import com.renvetor.miss.keeper.core.model.LockServiceModel;
import com.renvetor.miss.keeper.core.model.TaboolaViewModel;
import com.renvetor.miss.keeper.core.mvp.contract.LockScreenContract;
import com.renvetor.miss.keeper.core.presenter.LockScreenPresenter;
import com.sydetec.suandroidbase.statics.StatsLogger;

public class LockScreenActivity extends BaseActivity implements LockScreenContract.LockScreenView {
    private ActivityLockBinding binding;

    private SwipeBackLayout swipeBackLayout;

    private LockServiceModel model;

    private LockScreenContract.LockScreenPresenterContract presenter;

    /**
     * Main-thread handler that drives the dots loop; onDestroy removes its pending tick.
     */
    private Handler handler = new Handler();

    private BatteryChangedReceiver batteryReceiver;

    public static void start(Context context) {
        // Logs the display before starting; NEW_TASK lets a non-activity context, such as a
        // service, start this screen.
        StatsLogger.logEvent("smart_locker", "display", null);
        Intent intent = new Intent(context, LockScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Empty, so back navigation does not close the lock screen; it is left by swiping or through
     * an ad click.
     */
    @Override
    protected void navigateBack(boolean fromKeyEvent) { /* do nothing here */ }

    @Override
    protected boolean hasCustomLayout() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_lock);

        model = new LockServiceModel(this);
        // The receiver writes battery state into the same model the layout binds to. It is
        // registered here and unregistered in onDestroy, and that pairing must stay, since
        // unregistering a receiver that was never registered throws.
        batteryReceiver = new BatteryChangedReceiver(model);
        registerBatteryReceiver();

        // Lets the window appear over the lock screen and dismiss a keyguard that has no security.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        binding.setLockServiceModel(model);
        binding.lockscreenBg.setBackground(model.getBackground());

        presenter = new LockScreenPresenter(this);
        binding.setLockListener(new LockActionListener(presenter));
        // INVISIBLE keeps the card's space reserved until onAdLoaded makes it visible.
        binding.cardAdLockLifely.getRoot().setVisibility(View.INVISIBLE);

        swipeBackLayout = findViewById(R.id.swipeback);
        swipeBackLayout.setSwipeBackListener(new SwipeBackLayout.ActivitySwipeListener(this));

        startChargingDots();
        presenter.onStart();

        // When any billing SKU is held the ad container is hidden; the ad and content cards are
        // left as they are.
        if (AppPrefs.hasAnyBillingSku()) {
            binding.adContainer.setVisibility(View.GONE);
        }
    }

    public void startChargingDots() {
        // Resets to one dot and schedules the first tick 500 ms out; the loop stops itself once
        // charging ends, so only another call here restarts it.
        binding.chargingText.setText(".");
        handler.postDelayed(chargingDotsRunnable, 500);
    }

    // Cycles the dots after the charging state every 500 ms while charging
    private Runnable chargingDotsRunnable = new Runnable() {
        @Override
        public void run() {
            // Compares against literal English text, so other status wording does not match.
            if (binding.batteryStatusText.getText().equals("Charging")) {
                binding.batteryIcon.setVisibility(View.VISIBLE);
                String text = binding.chargingText.getText().toString();
                String newText;
                // Cycles one, two, three dots and back to one; any other text, such as the empty
                // string left after charging stopped, also restarts at one.
                if (text.equals(".")) {
                    newText = "..";
                } else if (text.equals("..")) {
                    newText = "...";
                } else {
                    newText = ".";
                }
                binding.chargingText.setText(newText);
                handler.postDelayed(this, 500);
            } else {
                binding.batteryIcon.setVisibility(View.GONE);
                binding.chargingText.setText("");
            }
            // Checked after the branch above, which would hide the icon again.
            if (binding.batteryStatusText.getText().equals("Charge completed")) {
                binding.batteryIcon.setVisibility(View.VISIBLE);
            }
        }
    };

    private void loadAd() {
        // Requests a native ad for the lock-screen placement; failures are only logged, and the
        // card stays invisible.
        DuNativeAd ad = AdManager.getNativeAd(this, "ad_place_lock_screen");
        ad.setMobulaAdListener(new DuAdListener() {
            @Override
            public void onError(DuNativeAd duNativeAd, AdError adError) {
                Log.d("LockScreen", "onError: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(DuNativeAd duNativeAd) {
                binding.cardAdLockLifely.getRoot().setVisibility(View.VISIBLE);
                showAd(new SUAdModel(duNativeAd));
            }

            @Override
            public void onClick(DuNativeAd duNativeAd) {
                // Clicking the ad opens the home screen through the presenter and closes the lock
                // screen.
                presenter.openHomeActivity(null);
                LockScreenActivity.this.finish();
            }
        });
        ad.load();
    }

    private void showAd(SUAdModel model) {
        // Both branches set a new SUAdViewModel, so the card is rebound on every load; the ad
        // model then attaches its media and choices views and the card's root view.
        if (binding.getLockCard() == null) {
            binding.setLockCard(new SUAdViewModel(model));
        } else {
            binding.setLockCard(new SUAdViewModel(model));
        }
        model.bindMediaViewAndAdChoices(binding.cardAdLockLifely.facebookAdImageLayout, binding.cardAdLockLifely.commonAdImageLayout);
        model.bindView(binding.cardAdLockLifely.getRoot());
    }

    public void registerBatteryReceiver() {
        registerReceiver(batteryReceiver, createBatteryFilter());
    }

    public void unregisterBatteryReceiver() {
        unregisterReceiver(batteryReceiver);
    }

    private IntentFilter createBatteryFilter() {
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
        // state as soon as it registers, not only on the next change.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_BATTERY_LOW);
        filter.addAction(Intent.ACTION_BATTERY_OKAY);
        return filter;
    }

    @Override
    protected void onDestroy() {
        // Done before super.onDestroy; removing the pending tick stops the dots loop from touching
        // the binding after the activity ends.
        unregisterBatteryReceiver();
        handler.removeCallbacks(chargingDotsRunnable);
        super.onDestroy();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void setPresenter(LockScreenContract.LockScreenPresenterContract presenter) {
        // Replaces the presenter used by the ad click handler; the action listener built in
        // onCreate was given the earlier instance.
        this.presenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showTaboolaView(final TaboolaViewModel viewModel) {
        // A view model shows the content card, and a tap opens its URL in a custom tab with the
        // primary colour; null hides the card and falls back to loading a native ad.
        if (viewModel != null) {
            //show taboolaPlugin view to adLockTaboola
            binding.adLockTaboola.getRoot().setVisibility(View.VISIBLE);
            binding.adLockTaboola.setViewModel(viewModel);

            binding.adLockTaboola.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(getResources().getColor(R.color.colorPrimary));
                    CustomTabsIntent customTabsIntent = builder.build();
                    // The URL is read at tap time from the view model captured here.
                    customTabsIntent.launchUrl(LockScreenActivity.this, Uri.parse(viewModel.getUrl()));
                }
            });
        } else {
            loadAd();
            binding.adLockTaboola.getRoot().setVisibility(View.GONE);
        }
    }

}
