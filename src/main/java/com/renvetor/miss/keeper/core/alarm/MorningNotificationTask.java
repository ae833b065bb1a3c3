/*
 * Daily reminder, first fired between 10:30 and 11:00, that shows either a junk-clean or a
 * phone-boost notification depending on a coin flip and the user's settings.
 */
package com.renvetor.miss.keeper.core.alarm;

import android.app.AlarmManager;

import com.renvetor.miss.keeper.AppPrefs;
import com.renvetor.miss.keeper.CleanerMasterApplication;
import com.renvetor.miss.keeper.core.notification.CleanerNotification;

import java.util.Calendar;
import java.util.Random;

public class MorningNotificationTask implements AlarmTask {
    @Override
    public long getStartTimeMillis() {
        Calendar calendar = Calendar.getInstance();
        // At 09:00 the target is today at 10:30; at 10:00 or later it is tomorrow, so between
        // 10:00 and 10:30 today's slot is skipped.
        if (calendar.get(Calendar.HOUR_OF_DAY) >= 10) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        calendar.set(Calendar.HOUR_OF_DAY, 10);
        calendar.set(Calendar.MINUTE, 30);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // nextInt(1 800 000) adds 0 to just under 30 minutes; e.g. an offset of 600 000 ms gives
        // 10:40.
        return calendar.getTimeInMillis() + new Random().nextInt(1000 * 60 * 30);
    }

    @Override
    public long getIntervalMillis() {
        return AlarmManager.INTERVAL_DAY;
    }

    @Override
    public void execute() {
        // Even odds of junk clean or boost. If the chosen reminder is off, nothing is shown and the
        // other type is not tried.
        int i = new Random().nextInt(2);
        if (i == 0) {
            if (!AppPrefs.isCleanOff()) {
                CleanerNotification notification = new CleanerNotification(CleanerMasterApplication.getAppContext(), CleanerNotification.NOTIFICATION_TYPE.JUNK_CLEAN);
                notification.show();
            }
        } else {
            // The boost reminder is gated by the smart-notification setting, not by a
            // boost-specific one.
            if (!AppPrefs.isSmartNotificationOff()) {
                CleanerNotification notification = new CleanerNotification(CleanerMasterApplication.getAppContext(), CleanerNotification.NOTIFICATION_TYPE.PHONE_BOOST);
                notification.show();
            }
        }
    }
}
