/*
 * Pairs the settings view with its presenter: the presenter registers itself through setPresenter
 * and reaches the platform only through the view's getContext.
 */
package com.renvetor.miss.keeper.core.ui.contract;

import android.content.Context;

/**
 * Settings screen: the presenter takes every row click and switch change.
 */
public interface SettingsContract {

    interface Presenter {
        void onUnitClick();

        void onIgnoreListClick();

        void onLockScreenSettingsClick();

        void onAboutClick();

        /**
         * Each changed callback receives the switch's new checked state.
         */
        void onAutoLockChanged(boolean checked);

        void onSmartNotificationChanged(boolean checked);

        void onCleanChanged(boolean checked);

        void onBootProtectionChanged(boolean checked);

        void onDailyCastChanged(boolean checked);

        void onInstallNotificationChanged(boolean checked);

        void onRemoveAdsChanged(boolean checked);
    }

    interface SettingsView {
        void setPresenter(Presenter presenter);

        Context getContext();

        /**
         * Called by onUnitClick with the label of the newly chosen unit.
         */
        void showSummary(String summary);
    }
}
