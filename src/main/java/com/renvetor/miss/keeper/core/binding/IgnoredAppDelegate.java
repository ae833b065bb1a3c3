/*
 * Passes a clicked IgnoredApp from a bound row to the IgnoredAppListener given at construction,
 * and keeps no other state.
 */
package com.renvetor.miss.keeper.core.binding;

import com.renvetor.miss.keeper.core.model.IgnoredApp;
import com.renvetor.miss.keeper.core.ui.feature.ignoreedit.IgnoredAppListener;

public class IgnoredAppDelegate {

    IgnoredAppListener listener;

    public IgnoredAppDelegate(IgnoredAppListener provider) {
        this.listener = provider;
    }

    public void forwardApp(IgnoredApp app) {
        listener.onAppClick(app);
    }
}
