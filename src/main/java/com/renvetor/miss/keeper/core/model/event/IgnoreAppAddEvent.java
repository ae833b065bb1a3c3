package com.renvetor.miss.keeper.core.model.event;

import com.renvetor.miss.keeper.core.model.IgnoredApp;

/**
 * Posted when an app is added to the ignore list.
 */
public class IgnoreAppAddEvent {

    private final IgnoredApp ignoredApp;

    public IgnoreAppAddEvent(IgnoredApp ignoredApp) {
        this.ignoredApp = ignoredApp;
    }

    public IgnoredApp getIgnoredApp() {
        return ignoredApp;
    }
}
