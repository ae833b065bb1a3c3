package com.renvetor.miss.keeper.core.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.renvetor.miss.R;
import com.renvetor.miss.databinding.RefreshAdBinding;
import com.renvetor.miss.keeper.AppPrefs;
import com.renvetor.miss.keeper.core.ad.AdManager;

/**
 * The home-right ad on its own screen. AdManager drives the loading, ad and refresh views; the
 * refresh button asks for a new ad.
 */
public class RefreshAdActivity extends BaseActivity {

    private RefreshAdBinding binding;

    public static void start(Context context) {
        context.startActivity(new Intent(context, RefreshAdActivity.class));
    }

    @Override
    protected boolean hasCustomLayout() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nothing to show once ads are removed.
        if (AppPrefs.hasAnyBillingSku()) {
            finish();
            return;
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_refresh_ad);

        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadAd();
            }
        });
        loadAd();
    }

    /**
     * Back to the loading state, with the ad shrunk so it scales in when the next one arrives.
     */
    private void loadAd() {
        binding.refreshButton.setVisibility(View.GONE);
        binding.adLayout.setVisibility(View.GONE);
        binding.adLayout.setScaleX(0f);
        binding.adLayout.setScaleY(0f);
        binding.loadingLayout.setVisibility(View.VISIBLE);
        binding.loadingView.smoothToShow();
        binding.loadingText.setText(R.string.ad_loading);
        AdManager.requestFbAd(binding, "ad_place_home_right");
    }
}
