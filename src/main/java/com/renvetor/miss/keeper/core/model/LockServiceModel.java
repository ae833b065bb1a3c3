package com.renvetor.miss.keeper.core.model;

import android.app.ActivityManager;
import android.content.Context;
import android.databinding.BaseObservable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.content.ContextCompat;

import com.renvetor.miss.R;
import com.renvetor.miss.keeper.AppPrefs;
import com.renvetor.miss.keeper.core.utils.TemperatureConverter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Readings shown on the lock screen. Time, date, memory and storage are read on every get; the
 * battery values come from BatteryChangedReceiver, which calls notifyChange after setting them.
 */
public class LockServiceModel extends BaseObservable {

    private final Context context;

    /**
     * Null until the first battery broadcast arrives.
     */
    private Integer batteryLevel;
    private Integer temperature;
    private int batteryStatus = BatteryManager.BATTERY_STATUS_UNKNOWN;

    public LockServiceModel(Context context) {
        this.context = context;
    }

    public void setBatteryLevel(int percent) {
        this.batteryLevel = percent;
    }

    public void setBatteryStatus(int status) {
        this.batteryStatus = status;
    }

    /**
     * Whole degrees Celsius.
     */
    public void setTemperature(int celsius) {
        this.temperature = celsius;
    }

    public String getCurrentTime() {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
    }

    public String getCurrentDate() {
        return new SimpleDateFormat("EEE, MMM d", Locale.getDefault()).format(new Date());
    }

    /**
     * Battery temperature as a number in the chosen unit, for CircleRoundView.setTitleText.
     */
    public String getCpu() {
        if (temperature == null) {
            return null;
        }
        return String.valueOf(AppPrefs.isTemperatureUnitCelsius() ? temperature : TemperatureConverter.convert(temperature, TemperatureConverter.CELSIUS_TO_FAHRENHEIT));
    }

    /**
     * Percent of internal storage in use, as a whole number.
     */
    public String getStorage() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        return percent(statFs.getTotalBytes() - statFs.getAvailableBytes(), statFs.getTotalBytes());
    }

    /**
     * Percent of RAM in use, as a whole number.
     */
    public String getMemory() {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return percent(memoryInfo.totalMem - memoryInfo.availMem, memoryInfo.totalMem);
    }

    public String getBattery() {
        return batteryLevel == null ? null : batteryLevel + "%";
    }

    /**
     * LockScreenActivity compares these literal texts to show the charging icon and dots, so they
     * are not translated. Any other state shows nothing.
     */
    public String getBatteryStatus() {
        switch (batteryStatus) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                return "Charging";
            case BatteryManager.BATTERY_STATUS_FULL:
                return "Charge completed";
            default:
                return "";
        }
    }

    public Drawable getBackground() {
        return new ColorDrawable(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    // A zero total gives NaN, which the int cast turns into 0.
    private static String percent(long used, long total) {
        return String.valueOf((int) (used * 100F / total));
    }
}
