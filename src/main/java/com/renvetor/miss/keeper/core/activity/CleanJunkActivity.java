/*
 * Runs a timed junk scan and clean animation over sizes drawn at random in initSizes. After a 1.5
 * s delay, scanTask raises a shared counter one step every 20 ms until 100, filling secondary
 * progress and growing the size labels, then showResult animates the total. showResult ends by
 * starting cleanTask, which counts a second value to 100 and shrinks the labels. It then records
 * the scan time and opens ResultActivity. A recent previous scan skips all of this and goes to a
 * fast-clean result. Every posted task checks isDestroyed so it stops once the activity is gone.
 */
package com.renvetor.miss.keeper.core.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;

import com.renvetor.miss.R;
import com.renvetor.miss.databinding.ActivityCleanJunkBinding;
import com.renvetor.miss.keeper.AppPrefs;
import com.renvetor.miss.keeper.analytics.AdAwarePage;
import com.renvetor.miss.keeper.analytics.Analytics;
import com.renvetor.miss.keeper.core.utils.FileSizeUtils;

import net.frakbot.jumpingbeans.JumpingBeans;

import java.util.Random;

public class CleanJunkActivity extends BaseActivity implements AdAwarePage {
    /**
     * The handler is static and shared by every instance. Tasks stop themselves through the
     * isDestroyed checks, not through onDestroy.
     */
    private static Handler handler = new Handler();

    private ActivityCleanJunkBinding binding;
    private int systemCacheSize = 0;
    private int appResidueSize = 0;
    private int uselessApkSize = 0;
    private int junkSize = 0;
    private int scanProgress = 0;
    private int cleanProgress = 0;
    private int appResidueMaxPercent = 0;
    private int uselessApkMaxPercent = 0;

    /**
     * Each tick posts itself again until the counter reaches 100. That is 100 ticks of about 20 ms
     * after the first 1.5 s delay.
     */
    private Runnable scanTask = new Runnable() {
        @Override
        public void run() {
            if (isDestroyed()) {
                handler.removeCallbacks(this);
                return;
            }

            scanProgress += 1;

            binding.scanProgressBar.setSecondaryProgress(scanProgress);
            binding.firstProgressBar.setSecondaryProgress(scanProgress);
            binding.secondProgressBar.setSecondaryProgress(scanProgress);

            updateScanSizes(scanProgress);

            // The count stops exactly at 100, so showResult runs once.
            if (scanProgress == 100) {
                handler.removeCallbacks(this);
                showResult();
            } else {
                handler.postDelayed(this, 20);
            }
        }
    };

    /**
     * Uses its own counter and sets primary progress, which fills over the secondary progress the
     * scan left at 100.
     */
    private Runnable cleanTask = new Runnable() {
        @Override
        public void run() {
            if (isDestroyed()) {
                handler.removeCallbacks(this);
                return;
            }

            // The check comes before the increment, so the green colours and dots are applied on
            // the second tick, when the counter is 1.
            if (cleanProgress == 1) {
                int greenColor = getResources().getColor(R.color.colorCleaned);
                binding.firstSizeText.setTextColor(greenColor);
                binding.totalSizeText.setTextColor(greenColor);
                binding.secondSizeText.setTextColor(greenColor);
                JumpingBeans.with(binding.statusText).appendJumpingDots().build();
            }

            cleanProgress += 1;

            binding.scanProgressBar.setProgress(cleanProgress);
            binding.firstProgressBar.setProgress(cleanProgress);
            binding.secondProgressBar.setProgress(cleanProgress);

            updateCleanSizes(cleanProgress);

            // Each sub-label reads cleaned when the counter reaches that label's maximum percent.
            // A maximum of 0 never matches, because the counter is at least 1 here.
            if (cleanProgress == appResidueMaxPercent) {
                binding.firstSizeText.setText(R.string.clean_junk_cleaned);
            }

            if (cleanProgress == uselessApkMaxPercent) {
                binding.secondSizeText.setText(R.string.clean_junk_cleaned);
            }

            // At 100 the last scan time is saved, so isJunkScanRecent can take the fast path next
            // time.
            if (cleanProgress == 100) {
                AppPrefs.setLastJunkScanTime();

                handler.removeCallbacks(this);
                binding.totalSizeText.setText(R.string.clean_junk_cleaned);
                // The 400 ms delay leaves the cleaned state on screen before ResultActivity opens
                // with the formatted total.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isDestroyed()) {
                            ResultActivity.showClean(CleanJunkActivity.this, FileSizeUtils.formatSize(junkSize));
                            finish();
                        }
                    }
                }, 400);
            } else {
                handler.postDelayed(this, 20);
            }
        }
    };

    public static void start(Context context) {
        Intent intent = new Intent(context, CleanJunkActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean hasCustomLayout() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_clean_junk);

        initSizes();
        setupViews();
    }

    private void setupViews() {
        binding.ufoAnimation.setImageAssetsFolder("Image.UFO");
        binding.ufoAnimation.playAnimation();

        JumpingBeans.with(binding.statusText).appendJumpingDots().build();

        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.firstProgressBar.setMax(appResidueMaxPercent);
        binding.secondProgressBar.setMax(uselessApkMaxPercent);

        startScan();
    }

    // The junk sizes are randomly generated, in bytes
    private void initSizes() {
        // The two fractions are kept because the same random value sets both a size and that
        // label's progress maximum.
        double appResidueFraction = new Random().nextDouble();
        double uselessApkFraction = new Random().nextDouble();
        // The cast applies to the sum before scaling, so sizes are whole MiB. For example, a draw
        // of 0.5 gives (int)325 MiB, which is 340787200 bytes. The largest total, 499 + 149 + 349
        // MiB, is 1045430272 bytes and still fits in an int.
        systemCacheSize = (int) (150 + 350 * new Random().nextDouble()) * 1024 * 1024;
        appResidueSize = (int) (50 + 100 * appResidueFraction) * 1024 * 1024;
        uselessApkSize = (int) (100 + 250 * uselessApkFraction) * 1024 * 1024;
        junkSize = systemCacheSize + appResidueSize + uselessApkSize;
        // For example, a fraction of 0.3 gives a maximum of 30, so the first bar is full at tick
        // 30 while the total bar continues to 100. Any fraction below 0.01 gives 0.
        appResidueMaxPercent = (int) (100 * appResidueFraction);
        uselessApkMaxPercent = (int) (100 * uselessApkFraction);
    }

    private void startScan() {
        // A recent scan shows the default size text and, after 1.5 s, a fast-clean result instead
        // of running the scan.
        if (AppPrefs.isJunkScanRecent()) {
            binding.statusText.setVisibility(View.INVISIBLE);
            binding.cleanView.setVisibility(View.VISIBLE);

            binding.hintText.setVisibility(View.INVISIBLE);
            binding.junkSizeText.setText(R.string.clean_junk_default_size);

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isDestroyed()) {
                        ResultActivity.showFastClean(CleanJunkActivity.this);
                        CleanJunkActivity.this.finish();
                    }
                }
            }, 1500);
        } else {
            handler.postDelayed(scanTask, 1500);
        }
    }

    private void startClean() {
        handler.postDelayed(cleanTask, 50);
    }

    /**
     * Progress is a float, so size times progress is computed in float, cast to long, and then
     * divided as an integer. For example, 340787200 at 50 gives 170393600.
     */
    private void updateScanSizes(float progress) {
        long total = (long) (systemCacheSize * progress) / 100;
        binding.totalSizeText.setText(FileSizeUtils.formatSize(total));

        if (progress <= appResidueMaxPercent) {
            // Reaches the full size exactly at the maximum percent. With 83886080 bytes and a
            // maximum of 30, tick 15 shows 41943040. The condition progress <= maximum is false
            // for a maximum of 0, so this division never runs with 0.
            long first = (long) (appResidueSize * progress) / appResidueMaxPercent;
            binding.firstSizeText.setText(FileSizeUtils.formatSize(first));
        }

        if (progress <= uselessApkMaxPercent) {
            long second = (long) (uselessApkSize * progress) / uselessApkMaxPercent;
            binding.secondSizeText.setText(FileSizeUtils.formatSize(second));
        }
    }

    /**
     * Mirrors updateScanSizes by subtracting the same proportion from each size, so labels fall
     * from full to 0 as the counter moves.
     */
    private void updateCleanSizes(float progress) {
        long total = systemCacheSize - (long) (systemCacheSize * progress) / 100;
        binding.totalSizeText.setText(FileSizeUtils.formatSize(total));

        if (progress <= appResidueMaxPercent) {
            long first = appResidueSize - (long) (appResidueSize * progress) / appResidueMaxPercent;
            binding.firstSizeText.setText(FileSizeUtils.formatSize(first));
        }

        if (progress <= uselessApkMaxPercent) {
            long second = uselessApkSize - (long) (uselessApkSize * progress) / uselessApkMaxPercent;
            binding.secondSizeText.setText(FileSizeUtils.formatSize(second));
        }
    }

    private void showResult() {
        binding.junkSizeText.setText(FileSizeUtils.formatSize(junkSize));
        binding.statusText.setVisibility(View.INVISIBLE);

        binding.cleanView.setVisibility(View.VISIBLE);
        // The view starts almost at zero scale so it can grow to full size over 500 ms.
        binding.cleanView.setScaleY(0.01f);
        binding.cleanView.setScaleX(0.01f);
        binding.cleanView.animate().scaleX(1f).scaleY(1f).setDuration(500).withEndAction(new Runnable() {
            @Override
            public void run() {
                // The second animation waits 1 s, fades out over 500 ms, and only then starts
                // cleaning, so the scan result stays readable first.
                binding.cleanView.animate().alpha(0f).setDuration(500).setStartDelay(1000).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        int greenColor = getResources().getColor(R.color.colorCleaned);
                        binding.cleanView.setVisibility(View.INVISIBLE);
                        binding.statusText.setVisibility(View.VISIBLE);
                        binding.statusText.setText(R.string.clean_junk_clean_hint);
                        binding.statusText.setTextColor(greenColor);

                        startClean();
                    }
                }).start();
            }
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page is tracked on each resume under the name returned by getPageName.
        Analytics.trackPage(getPageName());
    }

    @Override
    public String getPageName() {
        return "junk clean";
    }

    @Override
    public boolean isTrackable() {
        return true;
    }
}
