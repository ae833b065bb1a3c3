/*
 * Builds and posts a reminder notification, choosing the target screen and texts from the type
 * given at construction. On Android O and later it first makes sure the reminder channel exists,
 * since notifications there must name a channel. Each call to show reposts under the shared id,
 * and the tap intent carries the flag that marks the screen as opened from a notification.
 */
package com.renvetor.miss.keeper.core.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.renvetor.miss.R;
import com.renvetor.miss.keeper.AppPrefs;
import com.renvetor.miss.keeper.core.activity.CleanJunkActivity;
import com.renvetor.miss.keeper.core.activity.CpuCoolerActivity;
import com.renvetor.miss.keeper.core.activity.PhoneBoostActivity;

/**
 * Daily reminder for one feature; a tap opens that feature. Every reminder uses one id, so a new
 * one replaces the last.
 */
public class CleanerNotification {

    /** Marks a screen opened from a notification; BaseActivity then posts NotificationClickEvent. */
    public static final String EXTRA_FROM_NOTIFICATION = "from_notification";
    /**
     * Id of the reminder channel on O and later; the builder names it on every version.
     */
    private static final String CHANNEL_ID = "reminder";
    private static final int NOTIFICATION_ID = 100;

    private final Context context;
    private final NOTIFICATION_TYPE type;

    public CleanerNotification(Context context, NOTIFICATION_TYPE type) {
        this.context = context;
        this.type = type;
    }

    public void show() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Recreating an existing channel keeps its user settings, so this can run on every show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notification_channel_reminder), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent intent;
        int title;
        int message;
        switch (type) {
            case JUNK_CLEAN:
                intent = new Intent(context, CleanJunkActivity.class);
                title = R.string.notification_junk_clean_title;
                message = R.string.notification_junk_clean_message;
                break;
            case PHONE_BOOST:
                intent = new Intent(context, PhoneBoostActivity.class);
                title = R.string.notification_phone_boost_title;
                message = R.string.notification_phone_boost_message;
                break;
            // CPU_COOL and any other type end here; only this target also gets the last stored CPU
            // temperature as the "temperature" extra.
            default:
                intent = new Intent(context, CpuCoolerActivity.class);
                intent.putExtra("temperature", AppPrefs.getLastCpuTemperature());
                title = R.string.notification_cpu_cool_title;
                message = R.string.notification_cpu_cool_message;
                break;
        }
        // Lets the activity start from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_FROM_NOTIFICATION, true);
        // The request code is the type's ordinal, so each type has its own pending intent, and
        // FLAG_UPDATE_CURRENT replaces the extras of an earlier one of the same type, e.g. a newer
        // temperature.
        PendingIntent contentIntent = PendingIntent.getActivity(context, type.ordinal(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The small icon is the app's own icon, and auto-cancel dismisses the notification once it
        // is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(context.getString(title))
                .setContentText(context.getString(message))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    /**
     * Selects the target screen and texts in show; only JUNK_CLEAN and PHONE_BOOST have their own
     * case.
     */
    public enum NOTIFICATION_TYPE {
        JUNK_CLEAN, PHONE_BOOST, CPU_COOL
    }
}
