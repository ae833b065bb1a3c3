/*
 * Shows the about screen: it fills a version label from the installed package's version name and
 * turns the privacy-policy text into an underlined link that opens the policy URL in WebActivity.
 */
package com.renvetor.miss.keeper.core.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.renvetor.miss.R;
import com.renvetor.miss.keeper.AppUrls;
import com.sydetec.suandroidbase.utils.SystemUtils;

public class AboutActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean hasCustomLayout() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.toolbar_title_about);
        setContentView(R.layout.activity_about);

        setupVersion();
        setupLinks();
    }

    /**
     * Prefixes the version name with "v", so a version name of 2.0 is shown as "v2.0".
     */
    private void setupVersion() {
        StringBuilder version = new StringBuilder();
        version.append("v").append(SystemUtils.getVersionName(this));

        TextView versionView = findViewById(R.id.version_view);
        versionView.setText(version.toString());
    }

    private void setupLinks() {
        TextView privacyPolicyView = findViewById(R.id.privacy_policy_view);
        // ORs in the underline flag instead of replacing the flags, so any paint flags already set
        // on the view are kept.
        privacyPolicyView.setPaintFlags(privacyPolicyView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        privacyPolicyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Common query parameters are appended to the policy URL on each click. The page
                // opens in WebActivity with an empty third argument.
                String url = AppUrls.appendCommonParams(AppUrls.privacyPolicyUrl);
                WebActivity.start(v.getContext(), url, "");
            }
        });
    }
}
