/*
 * Resets the back-from-result counter in AppPrefs once a day at 01:10.
 */
package com.renvetor.miss.keeper.core.alarm;

import android.app.AlarmManager;

import com.renvetor.miss.keeper.AppPrefs;

import java.util.Calendar;

public class InterstitialAdAlarmTask implements AlarmTask {
    @Override
    public long getStartTimeMillis() {
        Calendar calendar = Calendar.getInstance();
        // From 01:00 on, the day rolls forward: at 00:50 the alarm first fires today at 01:10, but
        // at 01:05 it fires tomorrow at 01:10.
        if (calendar.get(Calendar.HOUR_OF_DAY) >= 1) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        calendar.set(Calendar.HOUR_OF_DAY, 1);
        calendar.set(Calendar.MINUTE, 10);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    @Override
    public long getIntervalMillis() {
        return AlarmManager.INTERVAL_DAY;
    }

    @Override
    public void execute() {
        AppPrefs.resetBackFromResultCount();
    }
}
