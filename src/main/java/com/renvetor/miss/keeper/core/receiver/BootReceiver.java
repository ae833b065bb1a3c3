package com.renvetor.miss.keeper.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvetor.miss.keeper.core.alarm.AlarmTaskManager;

/**
 * Alarms do not survive a reboot, so they are set again after boot.
 */
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            AlarmTaskManager.scheduleAll(context);
        }
    }
}
