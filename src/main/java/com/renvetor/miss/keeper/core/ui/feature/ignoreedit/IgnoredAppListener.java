package com.renvetor.miss.keeper.core.ui.feature.ignoreedit;

import com.renvetor.miss.keeper.core.model.IgnoredApp;

/**
 * Takes a tapped row of the ignore list or the ignore picker.
 */
public interface IgnoredAppListener {
    void onAppClick(IgnoredApp app);
}
