/*
 * Daily reminder, first fired between 12:30 and 13:00, that shows a CPU-cooling notification
 * unless smart notifications are turned off.
 */
package com.renvetor.miss.keeper.core.alarm;

import android.app.AlarmManager;

import com.renvetor.miss.keeper.AppPrefs;
import com.renvetor.miss.keeper.CleanerMasterApplication;
import com.renvetor.miss.keeper.core.notification.CleanerNotification;

import java.util.Calendar;
import java.util.Random;

public class NoonNotificationTask implements AlarmTask {

  @Override
  public long getStartTimeMillis() {
    Calendar calendar = Calendar.getInstance();
    // At 11:00 the target is today at 12:30; at 12:00 or later it is tomorrow, so between 12:00
    // and 12:30 today's slot is skipped.
    if (calendar.get(Calendar.HOUR_OF_DAY) >= 12) {
      calendar.add(Calendar.DAY_OF_YEAR, 1);
    }
    calendar.set(Calendar.HOUR_OF_DAY, 12);
    calendar.set(Calendar.MINUTE, 30);
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MILLISECOND, 0);
    // Adds a random 0 to just under 30 minutes, e.g. 12:30 plus 1 200 000 ms gives 12:50.
    return calendar.getTimeInMillis() + new Random().nextInt(1000 * 60 * 30);
  }

  @Override
  public long getIntervalMillis() {
    return AlarmManager.INTERVAL_DAY;
  }

  @Override
  public void execute() {
    // Nothing is shown while smart notifications are off.
    if (!AppPrefs.isSmartNotificationOff()) {
      CleanerNotification notification = new CleanerNotification(
          CleanerMasterApplication.getAppContext(),
          CleanerNotification.NOTIFICATION_TYPE.CPU_COOL);
      notification.show();
    }
  }
}
