/*
 * Registers one inexact repeating RTC_WAKEUP alarm per Task constant, each firing a PendingIntent
 * to AlarmService whose action is the constant's name. scheduleAll builds a fresh AlarmTask from
 * each constant only to read its start time and interval. The action string is what identifies the
 * task when the alarm fires. The PendingIntents share request code 0 but differ in action, so they
 * stay distinct, and calling scheduleAll again replaces each alarm rather than adding another.
 */
package com.renvetor.miss.keeper.core.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class AlarmTaskManager {

  public static void scheduleAll(Context context) {
    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    for (Task taskType : Task.values()) {
      AlarmTask task = taskType.newTask();
      PendingIntent taskIntent = PendingIntent.getService(context, 0,
          buildTaskIntent(context, taskType.name()), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
      alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, task.getStartTimeMillis(),
          task.getIntervalMillis(), taskIntent);
    }
  }

  private static Intent buildTaskIntent(Context context, String action) {
    Intent intent = new Intent(context, AlarmService.class);
    intent.setAction(action);
    intent.setPackage(context.getPackageName());
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    return intent;
  }

  /**
   * Each constant's name is the intent action, and newTask maps it to its AlarmTask; a new
   * scheduled job needs a new constant here.
   */
  public enum Task {
    MORNING_NOTIFICATION {
      @Override
      public AlarmTask newTask() {
        return new MorningNotificationTask();
      }
    }, NOON_NOTIFICATION {
      @Override
      public AlarmTask newTask() {
        return new NoonNotificationTask();
      }
    }, NIGHT_NOTIFICATION {
      @Override
      public AlarmTask newTask() {
        return new NightNotificationTask();
      }
    }, STICKY_NOTIFICATION {
      @Override
      public AlarmTask newTask() {
        return new StickyNotificationTask();
      }
    }, INTERSTITIAL_AD {
      @Override
      public AlarmTask newTask() {
        return new InterstitialAdAlarmTask();
      }
    };

    public abstract AlarmTask newTask();
  }
}
