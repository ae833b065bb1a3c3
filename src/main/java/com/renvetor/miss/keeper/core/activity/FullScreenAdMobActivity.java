/*
 * Shows the native ad view kept in HomeActivity's static nativeAdView inside a full-screen
 * container. An exit button hands off to HomeActivity.launchExit. The view is detached from
 * wherever it was shown before, and released again when this screen is destroyed.
 */
package com.renvetor.miss.keeper.core.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.renvetor.miss.R;
import com.renvetor.miss.databinding.FullScreenAdMobBinding;

public class FullScreenAdMobActivity extends BaseActivity {

    private FullScreenAdMobBinding binding;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, FullScreenAdMobActivity.class));
    }

    @Override
    protected boolean hasCustomLayout() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(FullScreenAdMobActivity.this, R.layout.activity_fullscreen_admob);

        binding.exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeActivity.launchExit(FullScreenAdMobActivity.this);
            }
        });

        // The ad may not be loaded yet. In that case the container stays empty and only the exit
        // button is usable.
        if(HomeActivity.nativeAdView != null) {
            // A view can have only one parent, so addView would throw IllegalStateException
            // without this detach. Note that removeAllViews also clears any siblings in the old
            // parent.
            if(HomeActivity.nativeAdView.getParent() != null) {
                ((ViewGroup) HomeActivity.nativeAdView.getParent()).removeAllViews();
            }
            binding.adContainer.addView(HomeActivity.nativeAdView);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Detaches the shared static ad view so another screen can attach it later.
        binding.adContainer.removeAllViews();
    }

}
