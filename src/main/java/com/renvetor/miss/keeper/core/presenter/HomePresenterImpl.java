/*
 * Gathers the figures the home screen shows, each computed when the view asks, except the
 * temperature. The temperature arrives through a battery broadcast receiver registered between
 * start and stop. Memory use gives a score from 0 to 100, and two thresholds map that score to a
 * color, a status text and a button image. The app counts and the app list all come from one
 * filter over installed packages. The junk size is the recursive size of the app's internal and
 * external cache directories.
 */
package com.renvetor.miss.keeper.core.presenter;

import android.Manifest;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.support.v4.content.ContextCompat;

import com.renvetor.miss.R;
import com.renvetor.miss.keeper.AppPrefs;
import com.renvetor.miss.keeper.core.mvp.contract.home.HomePresenter;
import com.renvetor.miss.keeper.core.mvp.contract.home.HomeView;
import com.renvetor.miss.keeper.core.utils.AppInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Reads the home figures from the device: memory use for the score, installed user apps for the
 * boost and auto-kill counts, the app's cache directories for the junk size and the battery
 * broadcast for the temperature.
 */
public class HomePresenterImpl implements HomePresenter {

    /**
     * Lower bounds of the good and fair bands; anything under SCORE_FAIR is poor.
     */
    private static final int SCORE_GOOD = 80;
    private static final int SCORE_FAIR = 60;

    private final HomeView view;
    private final Context context;

    /**
     * Every battery change (the sticky one included, on registration) updates the temperature.
     */
    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        // E.g. an extra of 356 shows 35: integer division drops the tenths, and a missing extra
        // shows 0.
        @Override
        public void onReceive(Context context, Intent intent) {
            // EXTRA_TEMPERATURE is in tenths of a degree Celsius.
            view.showTemperature(intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10);
        }
    };
    /**
     * Guards stop, so stop without an earlier start does nothing.
     */
    private boolean receiverRegistered = false;

    public HomePresenterImpl(HomeView view) {
        this.view = view;
        // The application context is kept, so the receiver registration does not rest on the
        // view's own context.
        this.context = view.getContext().getApplicationContext();
    }

    @Override
    public void start() {
        context.registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        receiverRegistered = true;
    }

    @Override
    public void stop() {
        if (receiverRegistered) {
            context.unregisterReceiver(batteryReceiver);
            receiverRegistered = false;
        }
    }

    /**
     * Counts every app that getUserApps returns, not only running ones.
     */
    @Override
    public int getBoostedCount(Context context) {
        return getUserApps(context).size();
    }

    /**
     * User apps that start themselves at boot.
     */
    @Override
    public int getAutoKillCount(Context context) {
        PackageManager packageManager = context.getPackageManager();
        int count = 0;
        for (ApplicationInfo info : getUserApps(context)) {
            // Counts the apps granted RECEIVE_BOOT_COMPLETED.
            if (packageManager.checkPermission(Manifest.permission.RECEIVE_BOOT_COMPLETED, info.packageName)
                    == PackageManager.PERMISSION_GRANTED) {
                count++;
            }
        }
        return count;
    }

    @Override
    public float getJunkSize(Context context) {
        // getExternalCacheDir can return null when external storage is unavailable, and sizeOf
        // turns null into 0.
        long bytes = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        // Converts bytes to mebibytes as a float, e.g. 5,242,880 bytes gives 5.0.
        return bytes / (1024f * 1024f);
    }

    @Override
    public List<AppInfo> loadInstalledApps() {
        PackageManager packageManager = context.getPackageManager();
        List<AppInfo> apps = new ArrayList<>();
        for (ApplicationInfo info : getUserApps(context)) {
            // Only the base APK's length counts, and an app without a sourceDir gets 0.
            long size = info.sourceDir != null ? new File(info.sourceDir).length() : 0;
            apps.add(new AppInfo(info.packageName, String.valueOf(info.loadLabel(packageManager)),
                    info.loadIcon(packageManager), size));
        }
        return apps;
    }

    /**
     * 100 minus the percentage of memory in use.
     */
    @Override
    public int getScore() {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // Guards the division below; with no memory figure the score is the best one.
        if (memoryInfo.totalMem <= 0) {
            return 100;
        }
        // The product is computed in long before dividing, e.g. 4 GB total with 1 GB available is
        // 75 percent used, a score of 25.
        int usedPercent = (int) ((memoryInfo.totalMem - memoryInfo.availMem) * 100 / memoryInfo.totalMem);
        // The clamp keeps the score within 0 to 100 even if availMem is out of range.
        return Math.max(0, Math.min(100, 100 - usedPercent));
    }

    @Override
    public int getScoreColor(int score) {
        // Each mapping checks the higher threshold first, so 85 is good, 70 is fair and 59 is
        // poor.
        if (score >= SCORE_GOOD) {
            return ContextCompat.getColor(context, R.color.colorNormal);
        } else if (score >= SCORE_FAIR) {
            return ContextCompat.getColor(context, R.color.colorAccent);
        }
        return ContextCompat.getColor(context, R.color.colorWarning);
    }

    @Override
    public String getScoreStatus(int score) {
        if (score >= SCORE_GOOD) {
            return context.getString(R.string.home_score_good);
        } else if (score >= SCORE_FAIR) {
            return context.getString(R.string.home_score_fair);
        }
        return context.getString(R.string.home_score_poor);
    }

    @Override
    public int getScoreButtonImage(int score) {
        if (score >= SCORE_GOOD) {
            return R.drawable.score_button_good;
        } else if (score >= SCORE_FAIR) {
            return R.drawable.score_button_fair;
        }
        return R.drawable.score_button_poor;
    }

    /**
     * Installed non-system apps other than this one and the ignored ones.
     */
    private static List<ApplicationInfo> getUserApps(Context context) {
        // Read on each call, so changes to the ignored set show in the next count or list.
        Set<String> ignored = AppPrefs.getIgnoredPackages();
        List<ApplicationInfo> apps = new ArrayList<>();
        for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
            // FLAG_SYSTEM is also set on updated system apps, so they are left out too.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0
                    && !info.packageName.equals(context.getPackageName())
                    && !ignored.contains(info.packageName)) {
                apps.add(info);
            }
        }
        return apps;
    }

    /**
     * Sums file lengths recursively; null or a missing path gives 0, and directories themselves
     * add nothing.
     */
    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles gives null for an unreadable directory, whose contents then count as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
