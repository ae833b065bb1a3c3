package com.renvetor.miss.keeper.core.lockservice;

import android.view.View;

import com.renvetor.miss.keeper.core.mvp.contract.LockScreenContract;

/**
 * Routes the lock screen clicks to the presenter: the shortcut opens home, the rings open their
 * features and the action icon opens the lock screen settings.
 */
public class LockActionListener {

    private final LockScreenContract.LockScreenPresenterContract presenter;

    public LockActionListener(LockScreenContract.LockScreenPresenterContract presenter) {
        this.presenter = presenter;
    }

    public void onShortcutClick(View view) {
        presenter.openHomeActivity(view);
    }

    public void onActionIconClick() {
        presenter.openSettings();
    }

    public void onStorageClick() {
        presenter.openJunkClean();
    }

    public void onMemoryClick() {
        presenter.openPhoneBoost();
    }

    public void onCpuClick() {
        presenter.openCpuCooler();
    }
}
