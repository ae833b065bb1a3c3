/*
 * Hosts the settings screen, with a SettingsPresenter driving a data-bound layout. onCreate
 * inflates and binds the layout, creates the presenter with this activity as its view and gives
 * the presenter to the binding. The presenter then reaches back through getContext and
 * showSummary, and showSummary writes into the unit text.
 */
package com.renvetor.miss.keeper.core.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.renvetor.miss.R;
import com.renvetor.miss.databinding.SettingsBinding;
import com.renvetor.miss.keeper.analytics.AdAwarePage;
import com.renvetor.miss.keeper.core.ui.contract.SettingsContract;
import com.renvetor.miss.keeper.core.presenter.SettingsPresenter;

public class SettingsActivity extends BaseActivity
        implements SettingsContract.SettingsView, AdAwarePage {

    private SettingsBinding binding;
    private SettingsContract.Presenter presenter;

    public static void startSettings(Context context) {
        Intent intent = new Intent(context, SettingsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean hasCustomLayout() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated without a parent and bound before setContentView, so the binding
        // and the content view share one root.
        final View rootView = getLayoutInflater().inflate(R.layout.activity_settings, null, false);
        binding = DataBindingUtil.bind(rootView);
        setContentView(rootView);

        presenter = new SettingsPresenter(this);
        binding.setPresenter(presenter);

        setTitle(R.string.settings_title);
    }

    @Override
    public void setPresenter(SettingsContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showSummary(String summary) {
        binding.unitText.setText(summary);
    }

    @Override
    public String getPageName() {
        return "settings";
    }

    @Override
    public boolean isTrackable() {
        return true;
    }
}
