/*
 * Base for fragments: on each resume it reports a page and a view to Analytics when getPageName is
 * non-empty and isTrackable returns true, and on destroy it unsubscribes the CompositeSubscription
 * shared with subclasses.
 */
package com.renvetor.miss.keeper.core.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.renvetor.miss.keeper.analytics.AdAwarePage;
import com.renvetor.miss.keeper.analytics.Analytics;

import rx.subscriptions.CompositeSubscription;

public abstract class BaseFragment extends Fragment implements AdAwarePage {

    protected CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(getPageName()) && isTrackable()) {
            Analytics.trackPage(getView(), getPageName());
        }
        if (!TextUtils.isEmpty(getPageName()) && isTrackable()) {
            Analytics.trackView(getView());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this call, a CompositeSubscription unsubscribes anything later added to it at
        // once, so subclasses cannot use it past onDestroy.
        subscriptions.unsubscribe();
    }

}
