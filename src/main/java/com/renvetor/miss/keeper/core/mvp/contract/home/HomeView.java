/*
 * View side of the home screen; its presenter is handed in and pushes temperature readings to it.
 */
package com.renvetor.miss.keeper.core.mvp.contract.home;

import android.content.Context;

public interface HomeView {

    void setPresenter(HomePresenter presenter);

    Context getContext();

    /**
     * Degrees Celsius.
     */
    void showTemperature(int temperature);
}
