/*
 * Settings screen with one switch for the automatic lock screen. The switch starts from the stored
 * AppPrefs value. Each toggle saves the new value, refreshes StickyNotificationService when
 * switched on, and logs a turn_on or turn_off event.
 */
package com.renvetor.miss.keeper.core.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;

import com.renvetor.miss.R;
import com.renvetor.miss.keeper.AppPrefs;
import com.renvetor.miss.keeper.core.service.StickyNotificationService;
import com.sydetec.suandroidbase.statics.StatsLogger;

public class LockScreenSettingsActivity extends BaseActivity {

    private static final String TAG = LockScreenSettingsActivity.class.getSimpleName();

    public static void start(Context context) {
        Intent intent = new Intent(context, LockScreenSettingsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean hasCustomLayout() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.toolbar_title_settings);
        setContentView(R.layout.activity_lock_screen_settings);
        setupLockSwitch();
    }

    private void setupLockSwitch() {
        SwitchCompat lockSwitch = findViewById(R.id.switch_notification);
        // Set before the listener is attached, so loading the stored value neither saves it again
        // nor logs an event.
        lockSwitch.setChecked(AppPrefs.isAutoLockEnabled());
        lockSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Switching off only stores the flag; no service call is made from here.
                AppPrefs.setAutoLockEnabled(isChecked);
                // The service's screen-off receiver shows the lock screen while the setting is on.
                if (isChecked) StickyNotificationService.refresh(LockScreenSettingsActivity.this);
                StatsLogger.logEvent("smart_locker", isChecked ? "turn_on" : "turn_off", null);
            }
        });
    }
}
