/*
 * Plays a timed boost sequence opened from a desktop shortcut. onCreate picks which of two
 * included layouts to use, starts the animation and fades in the boosting text after 1.2 s. It
 * also logs the shortcut click and, when the ad layout is used, loads an ad. scheduleBoost then
 * draws a random value and shows it 4.8 s later: the animation shrinks and the value or an
 * already-boosted message is set. A further 700 ms on, the result layout replaces the boost layout
 * and grows into view.
 */
package com.renvetor.miss.keeper.core.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvetor.miss.R;
import com.renvetor.miss.databinding.ActivityLauncherBinding;
import com.renvetor.miss.keeper.AppPrefs;
import com.renvetor.miss.keeper.analytics.Analytics;
import com.renvetor.miss.keeper.core.ad.AdConfig;
import com.renvetor.miss.keeper.core.ad.AdManager;
import com.renvetor.miss.keeper.core.view.AdContainer;

import java.util.Random;

/**
 * Shows the boost animation started from the desktop shortcut, then the boost result.
 */

public class LauncherBoostActivity extends BaseActivity {

    private ActivityLauncherBinding binding;

    /**
     * Point into whichever included layout bindViews chose; adContainer stays null for the no-ads
     * layout.
     */
    private ImageView closeIcon;
    private AdContainer adContainer;
    private LinearLayout resultLayout;
    private TextView valueText;
    private TextView statusText;

    /**
     * Random value drawn by scheduleBoost and shown in MB by showBoostResult.
     */
    private int boostValue;

    @Override
    protected boolean hasCustomLayout() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_launcher);

        binding.lottieView.setImageAssetsFolder("Image.Boost");
        binding.lottieView.playAnimation();
        // Must run before the click listener below, because it assigns closeIcon.
        bindViews();

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LauncherBoostActivity.this.finish();
            }
        });
        //delay 1200
        binding.boostingText.animate().setStartDelay(1200).setDuration(500).alpha(1).start();

        AdManager.preloadDuAds(this);

        scheduleBoost();
        // Null when bindViews chose the no-ads layout, so no ad is loaded then.
        if (adContainer != null) {
            adContainer.loadAd(AdConfig.getNativeAdPlace(), null, 137290);
        }

        Analytics.logEvent("desktop_shortcut", "click_boost", null);
    }

    private void bindViews() {
        // Both included layouts expose views under the same names, so once these fields are set
        // the rest of the class works with either.
        if (AppPrefs.hasAnyBillingSku()) {
            binding.includeLauncherBoost.getRoot().setVisibility(View.GONE);
            binding.includeLauncherBoostNoAds.getRoot().setVisibility(View.VISIBLE);

            closeIcon = binding.includeLauncherBoostNoAds.closeIcon;
            resultLayout = binding.includeLauncherBoostNoAds.resultLayout;
            valueText = binding.includeLauncherBoostNoAds.valueText;
            statusText = binding.includeLauncherBoostNoAds.statusText;
        } else {
            binding.includeLauncherBoost.getRoot().setVisibility(View.VISIBLE);
            binding.includeLauncherBoostNoAds.getRoot().setVisibility(View.GONE);

            closeIcon = binding.includeLauncherBoost.closeIcon;
            resultLayout = binding.includeLauncherBoost.resultLayout;
            valueText = binding.includeLauncherBoost.valueText;
            statusText = binding.includeLauncherBoost.statusText;
            adContainer = binding.includeLauncherBoost.adContainer;
        }
    }

    private void scheduleBoost() {
        // nextInt(200) gives 0 to 199, so the value lies in 400 to 599; a draw of 137 shows 537MB.
        boostValue = new Random().nextInt(200) + 400;
        // Fires 6000 − 1200 = 4800 ms after onCreate; the Handler is created on the main thread,
        // so the runnable runs there, and the isDestroyed check skips it if the screen was closed
        // meanwhile.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isDestroyed()) {
                    showBoostResult();
                    // Stored after showBoostResult has read isBoostedAlready, so that check sees
                    // the state from before this run.
                    AppPrefs.setLastBoosterTime();
                }
            }
        }, 6000 - 1200);
    }

    private void showBoostResult() {
        // Shrinks the animation to 10% about its centre over 800 ms, and fillAfter keeps it shrunk
        // afterwards.
        Animation shrink = new ScaleAnimation(
                1, 0.1f,
                1, 0.1f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        shrink.setDuration(800);
        shrink.setRepeatMode(Animation.REVERSE);
        shrink.setFillAfter(true);
        binding.lottieView.startAnimation(shrink);// start animation

        //value
        if (!AppPrefs.isBoostedAlready()) {
            // The already-boosted branch replaces the number with a fixed message and hides the
            // status line.
            valueText.setText(String.valueOf(boostValue) + "MB");
        } else {
            valueText.setText("Already Boosted!");
            statusText.setVisibility(View.GONE);
        }

        // Starts 700 ms in, before the 800 ms shrink ends, swapping the boost layout for the
        // result layout and growing it from 10% to full size about its centre.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.boostLayout.setVisibility(View.GONE);
                resultLayout.setVisibility(View.VISIBLE);
                Animation grow = new ScaleAnimation(
                        0.1f, 1,
                        0.1f, 1,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                grow.setDuration(800);
                grow.setRepeatMode(Animation.REVERSE);
                grow.setFillAfter(true);
                resultLayout.startAnimation(grow);
            }
        }, 700);
    }
}
