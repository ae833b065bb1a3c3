/*
 * Immutable card data: four strings fixed at construction and read back through getters.
 */
package com.renvetor.miss.keeper.core.model;

/**
 * One recommendation card on the lock screen; a click opens {@link #getUrl()}.
 */
public class TaboolaViewModel {

    private final String title;
    private final String coverUrl;
    private final String branding;
    private final String url;

    /**
     * No argument is checked, so any getter may return null.
     */
    public TaboolaViewModel(String title, String coverUrl, String branding, String url) {
        this.title = title;
        this.coverUrl = coverUrl;
        this.branding = branding;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getBranding() {
        return branding;
    }

    public String getUrl() {
        return url;
    }
}
