package com.renvetor.miss.keeper.analytics;

/**
 * A page that reports its views to analytics.
 */
public interface AdAwarePage {

    String getPageName();

    boolean isTrackable();
}
