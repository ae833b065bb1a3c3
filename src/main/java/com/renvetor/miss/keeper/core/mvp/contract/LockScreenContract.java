package com.renvetor.miss.keeper.core.mvp.contract;

import android.content.Context;
import android.view.View;

import com.renvetor.miss.keeper.core.model.TaboolaViewModel;

/**
 * Lock screen view and presenter.
 */
public interface LockScreenContract {

    interface LockScreenView {
        void setPresenter(LockScreenPresenterContract presenter);

        Context getContext();

        /**
         * Null means no recommendation: the view falls back to the native ad.
         */
        void showTaboolaView(TaboolaViewModel viewModel);
    }

    interface LockScreenPresenterContract {
        void onStart();

        /**
         * The view may be null (an ad click).
         */
        void openHomeActivity(View view);

        void openJunkClean();

        void openPhoneBoost();

        void openCpuCooler();

        void openSettings();
    }
}
