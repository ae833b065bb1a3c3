/*
 * Reads ad placement keys as strings from Firebase Remote Config and loads a bundled text asset.
 * Each getter asks the shared FirebaseRemoteConfig instance for one fixed key at call time.
 * readDapAdAsset copies the asset into memory in 4096-byte chunks and returns it as a string, even
 * when an IOException stops the copy early.
 */
package com.renvetor.miss.keeper.core.ad;

import android.content.Context;
import android.util.Log;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;

public class AdConfig {
    public static String getUninstallAdKey() {
        return FirebaseRemoteConfig.getInstance().getString("fb_ad_uninstall");
    }

    /**
     * The result-screen keys read here are the same keys AdManager.getRemoteAdKey picks for the
     * one-day stage of each result placement.
     */
    public static String getBoosterResultKey() {
        return FirebaseRemoteConfig.getInstance().getString("fb_booster_result");
    }

    public static String getPhoneBoostResultKey() {
        return FirebaseRemoteConfig.getInstance().getString("fb_phone_boost_result");
    }

    public static String getCpuCoolerResultKey() {
        return FirebaseRemoteConfig.getInstance().getString("fb_cpu_cooler_result");
    }

    public static String getJunkCleanResultKey() {
        return FirebaseRemoteConfig.getInstance().getString("fb_junk_clean_result");
    }

    /**
     * Launcher shortcut placement (boost and clean shortcuts share the DU unit 137290).
     */
    public static String getNativeAdPlace() {
        // Only the boost shortcut key is read here; AdManager.getRemoteAdKey reads the cleaner
        // shortcut key separately.
        return FirebaseRemoteConfig.getInstance().getString("fb_ad_launcher_shortcut_boost");
    }

    public static String getAppManagerKey() {
        return FirebaseRemoteConfig.getInstance().getString("fb_ad_app_manager");
    }

    public static String readDapAdAsset(Context context) {
        BufferedInputStream bis = null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            bis = new BufferedInputStream(context.getAssets().open("dapAd.txt"));
            byte[] buffer = new byte[4096];
            int c;
            // read returns -1 at end of stream, which ends the loop.
            while ((c = bis.read(buffer)) > 0) {
                baos.write(buffer, 0, c);
            }
        } catch (IOException e) {
            Log.e("", "IOException :" + e.getMessage());
        } finally {
            //关闭流
            closeQuietly(bis);
        }
        // If opening the asset fails, baos is still empty and an empty string comes back rather
        // than null; the bytes are decoded with the platform default charset.
        return baos.toString();
    }

    /**
     * Swallows close failures so the finally block cannot turn a successful read into an
     * exception. Null is accepted because bis is still null when opening the asset throws.
     */
    private static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ioe) {
            // ignore
        }
    }
}
