/*
 * Runs a timed boost over the launchable user apps that are neither this app nor ignored. It
 * records available memory and shows a scan phase and a slowed-apps phase for one second each. It
 * then calls killBackgroundProcesses on each app 100 ms apart and finally reports how much
 * available memory rose. Every step is chained through one main-thread Handler, so the steps run
 * in order and onDestroy can cancel whatever is still pending. When AppPrefs reports a boost
 * already happened, the fast result opens and the activity finishes before any of this.
 */
package com.renvetor.miss.keeper.core.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;

import com.renvetor.miss.R;
import com.renvetor.miss.databinding.PhoneBoostBinding;
import com.renvetor.miss.keeper.AppPrefs;
import com.renvetor.miss.keeper.core.utils.FileSizeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Scans the installed user apps (minus the ignore list), shows their count and the used memory,
 * kills their background processes one by one, then opens the boost result with the memory freed.
 * A boost within the recent window goes straight to the fast result.
 */
public class PhoneBoostActivity extends BaseActivity {

    /**
     * Created on the main thread, so every posted step runs there and may touch the views.
     */
    private final Handler handler = new Handler();

    private PhoneBoostBinding binding;
    private ActivityManager activityManager;
    /**
     * Filled by scan before boostTask first runs; boostTask indexes it with boosted.
     */
    private List<ApplicationInfo> apps;
    /**
     * Available memory at scan time, subtracted in showResult to get the freed amount.
     */
    private long availMemBefore;
    /**
     * Index of the next app to kill, which is also the count killed so far.
     */
    private int boosted = 0;

    public static void start(Context context) {
        Intent intent = new Intent(context, PhoneBoostActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean hasCustomLayout() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Returns before setContentView, so binding and activityManager stay unset on this path.
        if (AppPrefs.isBoostedAlready()) {
            ResultActivity.showFastBoost(this);
            finish();
            return;
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_phone_boost);
        activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

        binding.iconBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        scan();
    }

    private void scan() {
        apps = loadApps();
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        availMemBefore = memoryInfo.availMem;
        // Used memory is total minus available: 4 GB total with 1.5 GB available shows 2.5 GB.
        String used = FileSizeUtils.formatSize(memoryInfo.totalMem - memoryInfo.availMem);

        binding.scanNumText.setText(String.valueOf(apps.size()));
        binding.scanUsedText.setText(getString(R.string.phone_boost_scanning, used));
        binding.slowText.setText(getString(R.string.phone_boost_slowed, apps.size()));
        binding.numUsedText.setText(used);

        binding.scanLayout.setVisibility(View.VISIBLE);
        binding.slowedLayout.setVisibility(View.GONE);
        binding.boostLayout.setVisibility(View.GONE);
        binding.lottieView.playAnimation();

        // Scan for 1 s, show the slowing apps for 1 s, then boost them.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                binding.scanLayout.setVisibility(View.GONE);
                binding.slowedLayout.setVisibility(View.VISIBLE);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        binding.slowedLayout.setVisibility(View.GONE);
                        binding.boostLayout.setVisibility(View.VISIBLE);
                        // Timeline for 10 apps: the first kill happens at 2000 ms, the tenth at
                        // 2900 ms, the end check at 3000 ms and showResult at 3500 ms.
                        handler.post(boostTask);
                    }
                }, 1000);
            }
        }, 1000);
    }

    // Installed, launchable, non-system apps other than this one and the ignored ones.
    private List<ApplicationInfo> loadApps() {
        PackageManager pm = getPackageManager();
        Set<String> ignored = AppPrefs.getIgnoredPackages();
        List<ApplicationInfo> result = new ArrayList<>();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            // A package passes only when the FLAG_SYSTEM bit is clear, it is not this app, it is
            // not ignored and the package manager has a launch intent for it.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0
                    && !info.packageName.equals(getPackageName())
                    && !ignored.contains(info.packageName)
                    && pm.getLaunchIntentForPackage(info.packageName) != null) {
                result.add(info);
            }
        }
        return result;
    }

    // Kills one app every 100 ms, showing its icon, its name and the percent done.
    private Runnable boostTask = new Runnable() {
        @Override
        public void run() {
            // With an empty list the first run goes straight to the else branch, so the percent
            // division below never sees zero.
            if (boosted < apps.size()) {
                ApplicationInfo app = apps.get(boosted);
                binding.icon.setImageDrawable(app.loadIcon(getPackageManager()));
                binding.textPlus.setText(app.loadLabel(getPackageManager()));
                activityManager.killBackgroundProcesses(app.packageName);
                boosted++;
                // Integer percent of apps done: with 3 apps it shows 33%, 66%, then 100%.
                binding.pointText.setText(boosted * 100 / apps.size() + "%");
                handler.postDelayed(this, 100);
            } else {
                // Waits 500 ms after the last kill before leaving, so 100% stays on screen for
                // that time.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showResult();
                    }
                }, 500);
            }
        }
    };

    private void showResult() {
        AppPrefs.setLastBoosterTime();
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // Clamped at zero because available memory can fall during the boost: 1.2 GB before and
        // 1.5 GB after gives 300 MB, while 1.4 GB before and 1.3 GB after gives 0.
        long freed = Math.max(0, memoryInfo.availMem - availMemBefore);
        binding.lottieView.cancelAnimation();
        ResultActivity.showBoost(this, FileSizeUtils.formatSize(freed));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops every pending step, so no posted runnable touches the views or starts
        // ResultActivity after the screen is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
