/*
 * Shows the installed apps whose packages are not yet in AppPrefs' ignore set, user and system
 * apps alike, and adds a tapped app to that set. The list is built on an io thread in onCreate and
 * handed to IgnoreSelectAdapter on the main thread. Taps come back through onAppClick, which
 * stores the package, posts IgnoreAppAddEvent on RxBus and removes the row. The static BY_NAME and
 * toIgnoredApp are also used by IgnoreListActivity, so both screens build and order rows the same
 * way.
 */
package com.renvetor.miss.keeper.core.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.hwangjr.rxbus.RxBus;
import com.renvetor.miss.R;
import com.renvetor.miss.databinding.ActivityIgnoreSelectBinding;
import com.renvetor.miss.keeper.AppPrefs;
import com.renvetor.miss.keeper.core.adapter.IgnoreSelectAdapter;
import com.renvetor.miss.keeper.core.model.IgnoredApp;
import com.renvetor.miss.keeper.core.model.event.IgnoreAppAddEvent;
import com.renvetor.miss.keeper.core.ui.feature.ignoreedit.IgnoredAppListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Installed apps that are not ignored yet. A tap adds the app to the ignore list, posts
 * IgnoreAppAddEvent and takes its row away.
 */
public class IgnoreSelectActivity extends BaseActivity implements IgnoredAppListener {

    /**
     * Case-insensitive order by label, so "alpha" sorts before "Beta" although 'B' comes before
     * 'a' in plain String order.
     */
    static final Comparator<IgnoredApp> BY_NAME = new Comparator<IgnoredApp>() {
        @Override
        public int compare(IgnoredApp a, IgnoredApp b) {
            return a.appName.compareToIgnoreCase(b.appName);
        }
    };

    private ActivityIgnoreSelectBinding binding;
    private IgnoreSelectAdapter adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, IgnoreSelectActivity.class));
    }

    /**
     * Copies the package name, label and icon from the ApplicationInfo. The label and icon are
     * loaded through the package manager, and onCreate does this off the main thread. isSystemApp
     * is true when the FLAG_SYSTEM bit is set in flags.
     */
    static IgnoredApp toIgnoredApp(PackageManager pm, ApplicationInfo info) {
        IgnoredApp app = new IgnoredApp();
        app.packageName = info.packageName;
        app.appName = info.loadLabel(pm).toString();
        app.isSystemApp = (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        app.icon = info.loadIcon(pm);
        return app;
    }

    @Override
    protected boolean hasCustomLayout() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final View rootView = getLayoutInflater().inflate(R.layout.activity_ignore_select, null, false);
        binding = DataBindingUtil.bind(rootView);
        setContentView(rootView);
        setTitle(R.string.ignore_select_title);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new IgnoreSelectAdapter(this);
        binding.recyclerView.setAdapter(adapter);

        // The spinner shows while the background load runs; the subscriber turns it off and
        // disables the layout so a pull cannot start it again.
        binding.swipeRefreshLayout.setRefreshing(true);
        final PackageManager pm = getPackageManager();
        Observable.fromCallable(new Callable<List<IgnoredApp>>() {
            @Override
            public List<IgnoredApp> call() {
                // The ignore set is read once; packages added later from this screen are taken off
                // the adapter directly instead of reloading.
                Set<String> ignored = AppPrefs.getIgnoredPackages();
                List<IgnoredApp> apps = new ArrayList<>();
                for (ApplicationInfo info : pm.getInstalledApplications(0)) {
                    if (!ignored.contains(info.packageName)) {
                        apps.add(toIgnoredApp(pm, info));
                    }
                }
                Collections.sort(apps, BY_NAME);
                return apps;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<IgnoredApp>>() {
                    @Override
                    public void call(List<IgnoredApp> apps) {
                        binding.swipeRefreshLayout.setRefreshing(false);
                        binding.swipeRefreshLayout.setEnabled(false);
                        adapter.setItems(apps);
                    }
                });
    }

    @Override
    public void onAppClick(IgnoredApp app) {
        // Order: store the package first, then post the event carrying the app, then drop the row
        // from the adapter.
        AppPrefs.addIgnoredPackage(app.packageName);
        RxBus.get().post(new IgnoreAppAddEvent(app));
        adapter.removeApp(app);
    }
}
