package com.renvetor.miss.keeper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Static facade over the app's SharedPreferences.
 * The settings switches other than auto-lock store an "off" flag: true means that reminder or row
 * is suppressed, and the settings screen shows the inverse.
 */
public class AppPrefs {

    private static final String PREFS_NAME = "app_prefs";

    /** A junk scan, a cooling or a boost within this window counts as recent. */
    private static final long RECENT_WINDOW_MILLIS = 5 * DateUtils.MINUTE_IN_MILLIS;
    /** The rate-us dialog is offered once this many result pages have been shown. */
    private static final int RATE_US_AFTER_RESULTS = 2;

    private static final String KEY_BILLING_SKU_MONTHLY = "billing_sku_monthly";
    private static final String KEY_BILLING_SKU_YEARLY = "billing_sku_yearly";
    private static final String KEY_FIRST_LAUNCH_TIME = "first_launch_time";
    private static final String KEY_LAST_JUNK_SCAN_TIME = "last_junk_scan_time";
    private static final String KEY_LAST_CPU_COOLER_TIME = "last_cpu_cooler_time";
    private static final String KEY_LAST_CPU_TEMPERATURE = "last_cpu_temperature";
    private static final String KEY_LAST_BOOSTER_TIME = "last_booster_time";
    private static final String KEY_TEMPERATURE_UNIT_CELSIUS = "temperature_unit_celsius";
    private static final String KEY_RESULT_SHOW_COUNT = "result_show_count";
    private static final String KEY_BACK_FROM_RESULT_COUNT = "back_from_result_count";
    private static final String KEY_LAST_UNINSTALL_DIALOG_SHOW_TIME = "last_uninstall_dialog_show_time";
    private static final String KEY_IGNORED_PACKAGES = "ignored_packages";
    private static final String KEY_AUTO_LOCK = "auto_lock";
    private static final String KEY_CLEAN_OFF = "clean_off";
    private static final String KEY_SMART_NOTIFICATION_OFF = "smart_notification_off";
    private static final String KEY_BOOT_PROTECTION_OFF = "boot_protection_off";
    private static final String KEY_DAILY_CAST_OFF = "daily_cast_off";
    private static final String KEY_INSTALL_NOTIFICATION_OFF = "install_notification_off";
    private static final String KEY_REMOVE_ADS_OFF = "remove_ads_off";

    private static SharedPreferences prefs() {
        return CleanerMasterApplication.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static boolean isRecent(String key) {
        return System.currentTimeMillis() - prefs().getLong(key, 0) < RECENT_WINDOW_MILLIS;
    }

    private static void putNow(String key) {
        prefs().edit().putLong(key, System.currentTimeMillis()).apply();
    }

    private static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    // Billing

    /** True once any remove-ads subscription has been bought. */
    public static boolean hasAnyBillingSku() {
        return prefs().getBoolean(KEY_BILLING_SKU_MONTHLY, false) || prefs().getBoolean(KEY_BILLING_SKU_YEARLY, false);
    }

    public static void setBillingSkuMonthly(boolean bought) {
        putBoolean(KEY_BILLING_SKU_MONTHLY, bought);
    }

    public static void setBillingSkuYearly(boolean bought) {
        putBoolean(KEY_BILLING_SKU_YEARLY, bought);
    }

    // Ads

    /**
     * Stage by days since the first call: the first day, then up to the seventh day, then after.
     */
    public static String getAdPlaceStage() {
        SharedPreferences prefs = prefs();
        long firstLaunch = prefs.getLong(KEY_FIRST_LAUNCH_TIME, 0);
        if (firstLaunch == 0) {
            firstLaunch = System.currentTimeMillis();
            prefs.edit().putLong(KEY_FIRST_LAUNCH_TIME, firstLaunch).apply();
        }
        long days = (System.currentTimeMillis() - firstLaunch) / DateUtils.DAY_IN_MILLIS;
        if (days < 1) {
            return "ad_place_stage_one_day";
        } else if (days < 7) {
            return "ad_place_stage_two_days";
        }
        return "ad_place_stage_seven_days";
    }

    // Junk

    public static boolean isJunkScanRecent() {
        return isRecent(KEY_LAST_JUNK_SCAN_TIME);
    }

    public static void setLastJunkScanTime() {
        putNow(KEY_LAST_JUNK_SCAN_TIME);
    }

    // Cooler

    public static boolean isCpuCoolerRecent() {
        return isRecent(KEY_LAST_CPU_COOLER_TIME);
    }

    public static void setLastCpuCoolerTime() {
        putNow(KEY_LAST_CPU_COOLER_TIME);
    }

    /** Last CPU temperature as integer Celsius text; "40" before the first reading. */
    public static String getLastCpuTemperature() {
        return prefs().getString(KEY_LAST_CPU_TEMPERATURE, "40");
    }

    public static void setLastCpuTemperature(String temperature) {
        prefs().edit().putString(KEY_LAST_CPU_TEMPERATURE, temperature).apply();
    }

    // Units

    public static boolean isTemperatureUnitCelsius() {
        return prefs().getBoolean(KEY_TEMPERATURE_UNIT_CELSIUS, true);
    }

    public static void setTemperatureUnitCelsius(boolean celsius) {
        putBoolean(KEY_TEMPERATURE_UNIT_CELSIUS, celsius);
    }

    // Boost

    public static boolean isBoostedAlready() {
        return isRecent(KEY_LAST_BOOSTER_TIME);
    }

    public static void setLastBoosterTime() {
        putNow(KEY_LAST_BOOSTER_TIME);
    }

    // Rate-us and interstitial counters

    public static boolean shouldShowRateUs() {
        return prefs().getInt(KEY_RESULT_SHOW_COUNT, 0) >= RATE_US_AFTER_RESULTS;
    }

    public static void incrementResultShowCount() {
        prefs().edit().putInt(KEY_RESULT_SHOW_COUNT, prefs().getInt(KEY_RESULT_SHOW_COUNT, 0) + 1).apply();
    }

    public static void resetBackFromResultCount() {
        prefs().edit().putInt(KEY_BACK_FROM_RESULT_COUNT, 0).apply();
    }

    public static void setLastUninstallDialogShowTime() {
        putNow(KEY_LAST_UNINSTALL_DIALOG_SHOW_TIME);
    }

    // Result rows

    public static boolean shouldShowDailyCastAds() {
        return !isDailyCastOff();
    }

    public static boolean shouldShowRemoveAds() {
        return !isRemoveAdsOff();
    }

    // Settings switches; all but auto-lock store the "off" flag

    public static boolean isAutoLockEnabled() {
        return prefs().getBoolean(KEY_AUTO_LOCK, false);
    }

    public static void setAutoLockEnabled(boolean enabled) {
        putBoolean(KEY_AUTO_LOCK, enabled);
    }

    public static boolean isInstallNotificationOff() {
        return prefs().getBoolean(KEY_INSTALL_NOTIFICATION_OFF, false);
    }

    public static void setInstallNotificationOff(boolean value) {
        putBoolean(KEY_INSTALL_NOTIFICATION_OFF, value);
    }

    public static boolean isDailyCastOff() {
        return prefs().getBoolean(KEY_DAILY_CAST_OFF, false);
    }

    public static void setDailyCastOff(boolean value) {
        putBoolean(KEY_DAILY_CAST_OFF, value);
    }

    public static boolean isCleanOff() {
        return prefs().getBoolean(KEY_CLEAN_OFF, false);
    }

    public static void setCleanOff(boolean value) {
        putBoolean(KEY_CLEAN_OFF, value);
    }

    public static boolean isRemoveAdsOff() {
        return prefs().getBoolean(KEY_REMOVE_ADS_OFF, false);
    }

    public static void setRemoveAdsOff(boolean value) {
        putBoolean(KEY_REMOVE_ADS_OFF, value);
    }

    public static boolean isBootProtectionOff() {
        return prefs().getBoolean(KEY_BOOT_PROTECTION_OFF, false);
    }

    public static void setBootProtectionOff(boolean value) {
        putBoolean(KEY_BOOT_PROTECTION_OFF, value);
    }

    public static boolean isSmartNotificationOff() {
        return prefs().getBoolean(KEY_SMART_NOTIFICATION_OFF, false);
    }

    public static void setSmartNotificationOff(boolean value) {
        putBoolean(KEY_SMART_NOTIFICATION_OFF, value);
    }

    // Ignore list

    public static Set<String> getIgnoredPackages() {
        return new HashSet<>(prefs().getStringSet(KEY_IGNORED_PACKAGES, new HashSet<String>()));
    }

    public static void addIgnoredPackage(String packageName) {
        Set<String> packages = getIgnoredPackages();
        packages.add(packageName);
        prefs().edit().putStringSet(KEY_IGNORED_PACKAGES, packages).apply();
    }

    public static void removeIgnoredPackage(String packageName) {
        Set<String> packages = getIgnoredPackages();
        packages.remove(packageName);
        prefs().edit().putStringSet(KEY_IGNORED_PACKAGES, packages).apply();
    }
}
