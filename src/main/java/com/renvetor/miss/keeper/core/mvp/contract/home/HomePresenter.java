package com.renvetor.miss.keeper.core.mvp.contract.home;

import android.content.Context;

import com.renvetor.miss.keeper.core.utils.AppInfo;

import java.util.List;

/**
 * Home screen data: the device score and the three card figures, the installed apps and the CPU
 * temperature, which is pushed to the view between start() and stop().
 */
public interface HomePresenter {

    void start();

    void stop();

    int getBoostedCount(Context context);

    int getAutoKillCount(Context context);

    /**
     * Junk size in MB.
     */
    float getJunkSize(Context context);

    /**
     * Installed user apps minus the ignored ones. Blocking; callers run it off the main thread.
     */
    List<AppInfo> loadInstalledApps();

    /**
     * 0 to 100, higher is better.
     */
    int getScore();

    int getScoreColor(int score);

    String getScoreStatus(int score);

    int getScoreButtonImage(int score);
}
