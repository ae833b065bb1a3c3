package com.renvetor.miss.keeper.core.model;

/**
 * One cross-promotion entry from GET "ads"; a click opens {@code pkg}.
 */
public class DailyCastAds {

    public String pkg;
    public String title;
    public String des;
    public Icon icon;

    public static class Icon {
        public String url;
    }
}
