package com.renvetor.miss.keeper;

import android.content.Context;
import android.net.Uri;

import com.sydetec.suandroidbase.utils.SystemUtils;

import java.util.Locale;

/**
 * Server addresses. The two base URLs are settings (System properties "miss.api.url" and
 * "miss.taboola.url"), so runs and tests can point them at a stand-in server.
 */
public class AppUrls {

    public static String privacyPolicyUrl = "https://www.renvetor.com/privacy.html";

    public static String apiBaseUrl = System.getProperty("miss.api.url", "https://api.renvetor.com/");

    public static String taboolaBaseUrl = System.getProperty("miss.taboola.url", "https://api.taboola.com/1.2/json/YOUR_PUBLISHER_ID/");

    /**
     * Appends the app version and the device language as query parameters.
     */
    public static String appendCommonParams(String url) {
        Context context = CleanerMasterApplication.getAppContext();
        return Uri.parse(url).buildUpon()
                .appendQueryParameter("version", SystemUtils.getVersionName(context))
                .appendQueryParameter("lang", Locale.getDefault().getLanguage())
                .build()
                .toString();
    }
}
