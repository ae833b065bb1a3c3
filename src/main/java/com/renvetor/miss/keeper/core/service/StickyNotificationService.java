/*
 * Runs as a started service that keeps one notification and listens for screen-off. Callers use
 * refresh, or an on...Result method that first stores a text in the shared static lastResult. Both
 * paths lead to onStartCommand, which rebuilds the whole notification and posts it under one fixed
 * ID. The screen-off receiver lives from onCreate to onDestroy.
 */
package com.renvetor.miss.keeper.core.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.renvetor.miss.R;
import com.renvetor.miss.keeper.AppPrefs;
import com.renvetor.miss.keeper.core.activity.CleanJunkActivity;
import com.renvetor.miss.keeper.core.activity.CpuCoolerActivity;
import com.renvetor.miss.keeper.core.activity.HomeActivity;
import com.renvetor.miss.keeper.core.activity.LockScreenActivity;
import com.renvetor.miss.keeper.core.activity.PhoneBoostActivity;
import com.renvetor.miss.keeper.core.notification.CleanerNotification;

/**
 * Keeps the ongoing notification with the quick actions (clean, boost, cool down; a tap opens
 * home) and, while running, shows the lock screen when the screen turns off and the lock screen
 * setting is on. Each start re-posts the notification with the last result text.
 */
public class StickyNotificationService extends Service {

    private static final String CHANNEL_ID = "sticky";
    /**
     * Fixed ID, so each notify replaces the same notification instead of adding another.
     */
    private static final int NOTIFICATION_ID = 101;

    /**
     * Text of the last finished feature; null shows the default hint.
     */
    private static String lastResult;

    /**
     * SCREEN_OFF is only delivered to receivers registered at run time.
     */
    private final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The flag is read on each screen-off, so changing the setting needs no restart of the
            // service.
            if (AppPrefs.isAutoLockEnabled()) {
                LockScreenActivity.start(context);
            }
        }
    };

    /**
     * Starting a service that is already running only calls onStartCommand again, so this just
     * re-posts the notification; onCreate runs on the first start only.
     */
    public static void refresh(Context context) {
        context.startService(new Intent(context, StickyNotificationService.class));
    }

    public static void onHomeResult(Context context) {
        showResult(context, R.string.sticky_home_result);
    }

    public static void onCleanResult(Context context) {
        showResult(context, R.string.sticky_clean_result);
    }

    public static void onBoostResult(Context context) {
        showResult(context, R.string.sticky_boost_result);
    }

    public static void onCoolerResult(Context context) {
        showResult(context, R.string.sticky_cooler_result);
    }

    /**
     * Stores the resolved string rather than the resource ID. The text lasts until the next result
     * or until the process dies, after which the static is null again and the hint shows.
     */
    private static void showResult(Context context, int text) {
        lastResult = context.getString(text);
        refresh(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered for the life of the service; onDestroy removes the same instance.
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. Creating one that already exists does not fail, so this
        // can run on every start before notify.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.notification_channel_sticky), NotificationManager.IMPORTANCE_LOW));
        }
        Intent coolerIntent = new Intent(this, CpuCoolerActivity.class);
        // The last stored CPU temperature is read on each re-post, and FLAG_UPDATE_CURRENT in
        // activityIntent puts the new extra into the existing PendingIntent.
        coolerIntent.putExtra("temperature", AppPrefs.getLastCpuTemperature());
        // Request codes 0 to 3 give each target its own PendingIntent; setOngoing keeps the user
        // from swiping the notification away.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(getApplicationInfo().icon)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(lastResult != null ? lastResult : getString(R.string.sticky_notification_hint))
                .setContentIntent(activityIntent(new Intent(this, HomeActivity.class), 0))
                .addAction(0, getString(R.string.sticky_action_clean), activityIntent(new Intent(this, CleanJunkActivity.class), 1))
                .addAction(0, getString(R.string.sticky_action_boost), activityIntent(new Intent(this, PhoneBoostActivity.class), 2))
                .addAction(0, getString(R.string.sticky_action_cooler), activityIntent(coolerIntent, 3))
                .setOngoing(true);
        manager.notify(NOTIFICATION_ID, builder.build());
        // Restarted after the process dies, so the screen-off receiver comes back.
        return START_STICKY;
    }

    /**
     * Wraps an activity intent in a PendingIntent marked as coming from the notification.
     */
    private PendingIntent activityIntent(Intent intent, int requestCode) {
        // A service has no activity task to join, so starting an activity from it needs a new
        // task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(CleanerNotification.EXTRA_FROM_NOTIFICATION, true);
        return PendingIntent.getActivity(this, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(screenOffReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns no binder; the service is used only through startService.
        return null;
    }
}
