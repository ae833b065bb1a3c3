package com.renvetor.miss.keeper.core.fragment;

import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvetor.miss.R;
import com.renvetor.miss.databinding.WebFragmentBinding;
import com.renvetor.miss.keeper.core.activity.WebActivity;

/**
 * Loads the "param_url" argument into a WebView and reports the load progress to WebActivity.
 */
public class WebFragment extends Fragment {

    private WebFragmentBinding binding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_web, container, false);
        // Links open inside the WebView; each new page starts the bar from 0.
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (getActivity() != null) {
                    ((WebActivity) getActivity()).updateProgress(0);
                }
            }
        });
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (getActivity() != null) {
                    ((WebActivity) getActivity()).showProgress(newProgress);
                }
            }
        });
        binding.webView.loadUrl(getArguments().getString("param_url"));
        return binding.getRoot();
    }

    /**
     * Goes back in the web history; false when there is none, so the activity handles back.
     */
    public boolean handleBack(boolean fromKeyEvent) {
        if (binding != null && binding.webView.canGoBack()) {
            binding.webView.goBack();
            return true;
        }
        return false;
    }
}
