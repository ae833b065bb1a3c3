/*
 * Lists the packages stored by AppPrefs as ignored, grouped into user apps and system apps, each
 * group under an IgnoreTitle header and sorted by name, and lets a tap take a package out of the
 * store. loadItems rebuilds the whole list from AppPrefs on each resume and after each removal. It
 * turns every package into an IgnoredApp through IgnoreSelectActivity.toIgnoredApp and skips any
 * that is no longer installed. IgnoreListAdapter shows the mixed header and app list and sends
 * taps back through onAppClick.
 */
package com.renvetor.miss.keeper.core.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.renvetor.miss.R;
import com.renvetor.miss.databinding.ActivityIgnoreListBinding;
import com.renvetor.miss.keeper.AppPrefs;
import com.renvetor.miss.keeper.core.adapter.IgnoreListAdapter;
import com.renvetor.miss.keeper.core.model.IgnoreTitle;
import com.renvetor.miss.keeper.core.model.IgnoredApp;
import com.renvetor.miss.keeper.core.ui.feature.ignoreedit.IgnoredAppListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The apps boosting leaves alone, user apps and system apps under their own headers. A tap takes
 * an app off the list; the toolbar's add item opens IgnoreSelectActivity.
 */
public class IgnoreListActivity extends BaseActivity implements IgnoredAppListener {

    /**
     * Item id of the toolbar add item, matched in onOptionsItemSelected.
     */
    private static final int MENU_ADD = 1;

    private ActivityIgnoreListBinding binding;
    private IgnoreListAdapter adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, IgnoreListActivity.class));
    }

    @Override
    protected boolean hasCustomLayout() {
        return false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final View rootView = getLayoutInflater().inflate(R.layout.activity_ignore_list, null, false);
        binding = DataBindingUtil.bind(rootView);
        setContentView(rootView);
        setTitle(R.string.settings_ignore_list);

        // Pull-to-refresh is turned off; the list only reloads in onResume and after a removal.
        binding.swipeRefreshLayout.setEnabled(false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new IgnoreListAdapter(this);
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * Reloads on every return, so apps added in IgnoreSelectActivity show up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        adapter.setItems(loadItems());
    }

    /**
     * Runs on the main thread and asks the package manager about every ignored package. Example:
     * ignored packages a (user), b (system) and c (uninstalled) give [user header with count 1, a,
     * system header with count 1, b]; c is dropped by the NameNotFoundException catch.
     */
    private List<Object> loadItems() {
        PackageManager pm = getPackageManager();
        List<IgnoredApp> userApps = new ArrayList<>();
        List<IgnoredApp> systemApps = new ArrayList<>();
        for (String packageName : AppPrefs.getIgnoredPackages()) {
            try {
                IgnoredApp app = IgnoreSelectActivity.toIgnoredApp(pm, pm.getApplicationInfo(packageName, 0));
                (app.isSystemApp ? systemApps : userApps).add(app);
            } catch (PackageManager.NameNotFoundException e) {
                // uninstalled since it was added
            }
        }
        List<Object> items = new ArrayList<>();
        addGroup(items, R.string.ignore_title_user, userApps);
        addGroup(items, R.string.ignore_title_system, systemApps);
        return items;
    }

    /**
     * An empty group appends nothing, so it gets no header either; otherwise the header's appCount
     * equals the number of rows that follow it.
     */
    private void addGroup(List<Object> items, int titleRes, List<IgnoredApp> apps) {
        if (apps.isEmpty()) {
            return;
        }
        // Sorts the caller's list in place, case-insensitively by app name.
        Collections.sort(apps, IgnoreSelectActivity.BY_NAME);
        IgnoreTitle title = new IgnoreTitle();
        title.title = getString(titleRes);
        title.appCount = apps.size();
        items.add(title);
        items.addAll(apps);
    }

    /**
     * Removes the package from the store and rebuilds the list, so the row disappears and its
     * header count drops, or the header goes when it was the group's last app.
     */
    @Override
    public void onAppClick(IgnoredApp app) {
        AppPrefs.removeIgnoredPackage(app.packageName);
        adapter.setItems(loadItems());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_ADD, Menu.NONE, R.string.ignore_add).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_ADD) {
            IgnoreSelectActivity.start(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
