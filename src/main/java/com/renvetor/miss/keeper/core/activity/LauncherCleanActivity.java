/*
 * Plays a timed clean sequence opened from a desktop shortcut. It uses the same launcher layout as
 * the boost screen but loads a clean animation and cleaning text into it. onCreate picks the
 * included layout, plays the animation and fades the text in after 1 s, then logs the click and
 * loads an ad when the ad layout is in use. scheduleClean draws a random size and shows it 5 s
 * later: the animation shrinks and the size or an already-cleaned message is set. 700 ms after
 * that, the result layout takes over the screen.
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
 * Shows the clean animation started from the desktop shortcut, then the clean result.
 */

public class LauncherCleanActivity extends BaseActivity {

    private ActivityLauncherBinding binding;

    /**
     * Bound by bindViews to one of the two included layouts; adContainer is only set for the
     * layout with ads.
     */
    private ImageView closeIcon;
    private AdContainer adContainer;
    private LinearLayout resultLayout;
    private TextView valueText;
    private TextView statusText;

    /**
     * Random size in GB set by scheduleClean and read by showCleanResult.
     */
    private float cleanValue;

    @Override
    protected boolean hasCustomLayout() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_launcher);

        // Set before playAnimation below, so playback already uses this animation file and image
        // folder.
        binding.lottieView.setAnimation("Clean.json");
        binding.lottieView.setImageAssetsFolder("Image.Clean");
        binding.boostingText.setText(R.string.shortcut_cleaning);

        binding.lottieView.playAnimation();
        // Must run before the click listener below, because it assigns closeIcon.
        bindViews();

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LauncherCleanActivity.this.finish();
            }
        });
        //delay 1000
        binding.boostingText.animate().setStartDelay(1000).setDuration(500).alpha(1).start();

        AdManager.preloadDuAds(this);

        scheduleClean();
        // Skipped for the no-ads layout, where bindViews leaves adContainer null.
        if (adContainer != null) {
            adContainer.loadAd(AdConfig.getNativeAdPlace(), null, 137290);
        }

        Analytics.logEvent("desktop_shortcut", "click_cleaner", null);
    }

    private void bindViews() {
        // Chooses the no-ads layout when AppPrefs reports any billing SKU; the two layouts name
        // their views alike, so the fields work the same either way.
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

    private void scheduleClean() {
        // nextInt(15) is 0 to 14, so the numerator is 8 to 22 and the float division gives 0.8 to
        // 2.2; a draw of 7 yields 15 / 10 = 1.5, shown as 1.5GB.
        cleanValue = (new Random().nextInt(15) + 8) / 10.f;
        // Runs 6000 − 1000 = 5000 ms after onCreate on the main thread; the isDestroyed check
        // drops it if the screen closed first.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isDestroyed()) {
                    showCleanResult();
                    // Saved after showCleanResult has read isJunkScanRecent, so that check
                    // reflects the state before this run.
                    AppPrefs.setLastJunkScanTime();
                }
            }
        }, 6000 - 1000);
    }

    private void showCleanResult() {
        // Shrinks the animation to a tenth of its size about the centre over 800 ms and holds it
        // there.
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
        if (!AppPrefs.isJunkScanRecent()) {
            // Once a scan counts as recent, a fixed message takes the place of the size and the
            // status line is hidden.
            valueText.setText(String.valueOf(cleanValue) + "GB");
        } else {
            valueText.setText("Already Cleaned!");
            statusText.setVisibility(View.GONE);
        }

        // Fires 700 ms later, while the shrink is still running, and replaces the clean layout
        // with the result layout as it grows back to full size.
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
