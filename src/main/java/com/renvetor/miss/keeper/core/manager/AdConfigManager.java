package com.renvetor.miss.keeper.core.manager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Remote switches for the ad networks.
 */
public class AdConfigManager {

    /**
     * True when Facebook is tried first; false goes straight to DAP. Absent means false.
     */
    public static boolean isFacebookEnabled() {
        return FirebaseRemoteConfig.getInstance().getBoolean("facebook_enabled");
    }
}
