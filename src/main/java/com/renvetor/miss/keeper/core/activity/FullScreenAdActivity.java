/*
 * Shows a full-screen ad for the ad place passed in the intent. It requests a Facebook ad when
 * AdConfigManager enables Facebook, otherwise a Dap ad. In exit mode the close button reads as an
 * exit label and only that button reports RESULT_OK to the caller. In normal mode every finish
 * reports RESULT_OK.
 */
package com.renvetor.miss.keeper.core.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.renvetor.miss.R;
import com.renvetor.miss.databinding.FullScreenAdBinding;
import com.renvetor.miss.keeper.core.ad.AdManager;
import com.renvetor.miss.keeper.core.manager.AdConfigManager;

public class FullScreenAdActivity extends BaseActivity {

    private FullScreenAdBinding binding;
    /**
     * Read from the intent and defaults to false. It decides both the button label and which path
     * sets the result.
     */
    private boolean isExit;
    private String adPlace;

    /**
     * Only an exit launch from a BaseActivity starts for a result, with request code
     * HomeActivity.REQUEST_EXIT_AD. Other callers never receive a result.
     */
    public static void launch(Context context, String adPlace, boolean isExit) {
        Intent intent = new Intent(context, FullScreenAdActivity.class);
        intent.putExtra("adPlace", adPlace);
        intent.putExtra("isExit", isExit);
        if(isExit && context instanceof BaseActivity) {
            ((BaseActivity) context).startActivityForResult(intent, HomeActivity.REQUEST_EXIT_AD);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    protected boolean hasCustomLayout() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_fullscreen_ad);

        adPlace = getIntent().getStringExtra("adPlace");
        isExit = getIntent().getBooleanExtra("isExit", false);

        // Both requests render into the same binding, so the layout must hold views for either
        // network.
        if(AdConfigManager.isFacebookEnabled()) {
            AdManager.requestFbAd(binding, adPlace);
        } else {
            AdManager.requestDapAd(binding, adPlace);
        }

        if (isExit) {
            binding.closeButton.setText(R.string.ad_exit);
        }

        binding.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In exit mode, back navigation reaches finish without setting a result. The
                // caller then gets the default RESULT_CANCELED, so only this button confirms the
                // exit.
                if (isExit) {
                    setResult(RESULT_OK);
                }
                finish();
            }
        });
    }


    @Override
    protected void navigateBack(boolean fromKeyEvent) {
        // Finishes first, then lets the base class run its own back handling.
        finish();
        super.navigateBack(fromKeyEvent);
    }

    @Override
    public void finish() {
        // Outside exit mode, any way of leaving counts as a completed view.
        if(!isExit) {
            setResult(RESULT_OK);
        }
        super.finish();
    }
}
