package com.sydetec.suandroidbase.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Package helpers.
 */
public class PackageUtils {

    /**
     * Opens the app if it is installed, otherwise its page in the store.
     */
    public static void open(Context context, String pkg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
