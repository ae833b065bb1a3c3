/*
 * Lists installed apps and lets the user act on them, as an MVP view driven by
 * AppManagerPresenter. The presenter is bound to the layout and handed to the adapter, so row
 * clicks and buttons go to it, and it calls back into the view methods here to show items, counts,
 * selection mode and loading. The activity registers on RxBus while it lives and forwards
 * backup-removed and package-removed events to the presenter. An ad is loaded only when no billing
 * SKU has been bought.
 */
package com.renvetor.miss.keeper.core.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.renvetor.miss.R;
import com.renvetor.miss.databinding.ActivityAppManagerBinding;
import com.renvetor.miss.keeper.AppPrefs;
import com.renvetor.miss.keeper.analytics.AdAwarePage;
import com.renvetor.miss.keeper.core.ad.AdConfig;
import com.renvetor.miss.keeper.core.adapter.AppManagerAdapter;
import com.renvetor.miss.keeper.core.model.BackupApp;
import com.renvetor.miss.keeper.core.model.event.BackupRemoveEvent;
import com.renvetor.miss.keeper.core.model.event.PackageRemoveEvent;
import com.renvetor.miss.keeper.core.mvp.contract.AppManagerContract;
import com.renvetor.miss.keeper.core.mvp.presenter.impl.AppManagerPresenter;
import com.renvetor.miss.keeper.core.view.AppOptionsDialog;

import java.util.List;

public class AppManagerActivity extends BaseActivity implements AdAwarePage, AppManagerContract.AppManagerView {
    private ActivityAppManagerBinding binding;
    private AppManagerAdapter adapter;
    private AppManagerContract.AppManagerListener presenter;

    public static void start(Context context) {
        Intent intent = new Intent(context, AppManagerActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean hasCustomLayout() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_app_manager);
        // The presenter is created before setupList because the adapter and the RxBus handlers
        // both call into it.
        presenter = new AppManagerPresenter(this);
        binding.setListener(presenter);

        setupList();
    }

    private void setupList() {
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(manager);

        adapter = new AppManagerAdapter(presenter);
        binding.recyclerView.setAdapter(adapter);

        // Loading starts before the bus registration, so events posted in between are not seen by
        // this activity.
        presenter.loadApps();

        RxBus.get().register(this);

        // Any purchased SKU hides the ad container. Otherwise an ad is requested with the
        // app-manager key.
        if (AppPrefs.hasAnyBillingSku()) {
            binding.adContainer.setVisibility(View.GONE);
        } else {
            binding.adContainer.loadAd(AdConfig.getAppManagerKey(), null, 137594);
        }
    }

    /**
     * The presenter is wired through the binding and adapter in onCreate, so this callback has
     * nothing to do.
     */
    @Override
    public void setListener(AppManagerContract.AppManagerListener listener) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showApps(List<BackupApp> items) {
        adapter.setItems(items);
    }

    /**
     * With exactly one checked app, the more button is shown unless that app is this package
     * itself. With several checked, both the more and uninstall buttons are hidden. A count of
     * zero hides the whole count bar. The format string takes the count and the size tip, in that
     * order.
     */
    @Override
    public void showItemCount(int count, String sizeTip) {
        if (count > 0) {
            if (count == 1) {
                // this app itself cannot be handled like the others
                if (presenter.getCheckedApps().get(0).packageName.equals(getPackageName())) {
                    binding.moreButton.setVisibility(View.GONE);
                } else {
                    binding.moreButton.setVisibility(View.VISIBLE);
                }
            } else {
                binding.moreButton.setVisibility(View.GONE);
            }
            binding.countLayout.setVisibility(View.VISIBLE);
            binding.uninstallButton.setVisibility(count > 1 ? View.GONE : View.VISIBLE);
            String formatText = getResources().getString(R.string.backup_item_count);
            binding.itemCount.setText(String.format(formatText, count, sizeTip));
        } else {
            binding.countLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshList() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemRemoved(int position) {
        adapter.notifyItemRemoved(position);
    }

    @Override
    public void onItemChanged(int position) {
        adapter.notifyItemChanged(position);
    }

    @Override
    public void setSelectionMode(boolean enabled) {
        adapter.setSelectionMode(enabled);

        if (!enabled) {
            binding.countLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isSelectionMode() {
        return adapter.isSelectionMode();
    }

    @Override
    public void showOptions(final BackupApp app) {
        AppOptionsDialog dialog = new AppOptionsDialog(this, app);
        dialog.setOptionListener(new AppOptionsDialog.OptionListener() {
            @Override
            public void onBackup() {
                // The dialog acts on one app by marking it checked and then calling the
                // presenter's operation on checked apps.
                app.isChecked = true;
                presenter.backupCheckedApps();
            }

            @Override
            public void onUninstall() {
                app.isChecked = true;
                presenter.uninstallCheckedApps();
            }

            @Override
            public void onDetails() {
                app.isChecked = true;
                presenter.showCheckedAppDetails();
            }
        });
        dialog.show();
    }

    @Override
    public void showLoading() {
        binding.swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        binding.swipeRefreshLayout.setRefreshing(false);
        // Disabling the refresh layout after the first load stops a pull gesture from starting
        // another refresh indicator.
        binding.swipeRefreshLayout.setEnabled(false);
    }

    /**
     * Back first leaves selection mode and clears the checked items. Only a second back, outside
     * selection mode, finishes the activity.
     */
    @Override
    protected void navigateBack(boolean fromKeyEvent) {
        if (adapter.isSelectionMode()) {
            setSelectionMode(false);
            presenter.clearSelection();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in setupList, so the destroyed activity stops receiving bus
        // events.
        RxBus.get().unregister(this);
    }

    /**
     * RxBus calls this when a BackupRemoveEvent is posted, and the removed backup is passed to the
     * presenter.
     */
    @Subscribe
    public void onBackupRemove(BackupRemoveEvent event) {
        presenter.onBackupRemoved(event.getBackupApp());
    }

    @Subscribe
    public void onPackageRemove(PackageRemoveEvent event) {
        presenter.onPackageRemoved(event.getPackageName());
    }

    @Override
    public String getPageName() {
        return "AppManager";
    }

    @Override
    public boolean isTrackable() {
        return true;
    }
}
