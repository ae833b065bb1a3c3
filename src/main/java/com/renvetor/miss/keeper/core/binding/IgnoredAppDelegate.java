package com.renvetor.miss.keeper.core.binding;

import com.renvetor.miss.keeper.core.model.IgnoredApp;
import com.renvetor.miss.keeper.core.ui.feature.ignorelist.IgnoredAppCallback;

/**
 * Passes a clicked ignored app to the callback given at construction.
 */
public class IgnoredAppDelegate {

    IgnoredAppCallback listener;

    public IgnoredAppDelegate(IgnoredAppCallback provider) {
        this.listener = provider;
    }

    public void forwardApp(IgnoredApp app) {
        listener.onAppClick(app);
    }
}
