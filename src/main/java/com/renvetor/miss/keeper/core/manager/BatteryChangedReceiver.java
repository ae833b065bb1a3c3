package com.renvetor.miss.keeper.core.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.renvetor.miss.keeper.core.model.LockServiceModel;

/**
 * Pushes the battery level, status and temperature into the lock screen model.
 */
public class BatteryChangedReceiver extends BroadcastReceiver {

    private final LockServiceModel model;

    public BatteryChangedReceiver(LockServiceModel model) {
        this.model = model;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            model.setBatteryLevel(level * 100 / scale);
            model.setBatteryStatus(intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN));
            // EXTRA_TEMPERATURE is in tenths of a degree Celsius.
            model.setTemperature(intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10);
        }
        // BATTERY_LOW and BATTERY_OKAY carry no extras; they only refresh the other readings.
        model.notifyChange();
    }
}
