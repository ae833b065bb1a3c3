/*
 * Shows the list of saved backups as an MVP view driven by BackupPresenter. The presenter is bound
 * to the layout and the adapter and loads backups right after the list is set up. It then calls
 * back here to fill the list, show the checked count with delete controls, toggle selection mode,
 * and show loading or an empty-list toast. A per-item options dialog runs restore or delete
 * through the same checked-item path as multi-selection.
 */
package com.renvetor.miss.keeper.core.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.renvetor.miss.R;
import com.renvetor.miss.databinding.ActivityBackupBinding;
import com.renvetor.miss.keeper.analytics.AdAwarePage;
import com.renvetor.miss.keeper.core.adapter.BackupAdapter;
import com.renvetor.miss.keeper.core.model.BackupApp;
import com.renvetor.miss.keeper.core.mvp.contract.BackupContract;
import com.renvetor.miss.keeper.core.mvp.presenter.impl.BackupPresenter;
import com.renvetor.miss.keeper.core.view.BackupOptionsDialog;

import java.util.List;

public class BackupActivity extends BaseActivity implements AdAwarePage, BackupContract.BackupAppView {
    private BackupAdapter adapter;
    private ActivityBackupBinding binding;
    private BackupContract.BackupAppListener presenter;

    public static void start(Context context) {
        Intent intent = new Intent(context, BackupActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_backup);
        presenter = new BackupPresenter(this);
        binding.setListener(presenter);

        setupList();
    }

    private void setupList() {
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(manager);

        adapter = new BackupAdapter(presenter);
        binding.recyclerView.setAdapter(adapter);

        presenter.loadBackups();
    }

    /**
     * The presenter is already wired through the binding and adapter, so nothing is stored here.
     */
    @Override
    public void setListener(BackupContract.BackupAppListener listener) {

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
     * A positive count shows the action bar and delete button with a text such as count 2 and the
     * size tip. Zero hides both.
     */
    @Override
    public void showItemCount(int count, String sizeTip) {
        if (count > 0) {
            binding.actionBar.setVisibility(View.VISIBLE);
            binding.deleteButton.setVisibility(View.VISIBLE);
            String formatText = getResources().getString(R.string.backup_item_count);
            binding.itemCountText.setText(String.format(formatText, count, sizeTip));
        } else {
            binding.actionBar.setVisibility(View.GONE);
            binding.deleteButton.setVisibility(View.GONE);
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

    /**
     * Leaving selection mode hides only the delete button. The action bar follows showItemCount.
     */
    @Override
    public void setSelectionMode(boolean enabled) {
        adapter.setSelectionMode(enabled);

        if (!enabled) {
            binding.deleteButton.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isSelectionMode() {
        return adapter.isSelectionMode();
    }

    /**
     * Restore or delete for a single item reuses the presenter's checked-item methods. The item is
     * checked just for that call and unchecked again right after, so the dialog does not leave it
     * selected.
     */
    @Override
    public void showOptions(final BackupApp app) {
        BackupOptionsDialog dialog = new BackupOptionsDialog(this, app);
        dialog.setOptionListener(new BackupOptionsDialog.OptionListener() {
            @Override
            public void onRestore() {
                app.isChecked = true;
                presenter.restoreCheckedBackups();
                app.isChecked = false;
            }

            @Override
            public void onDelete() {
                app.isChecked = true;
                presenter.deleteCheckedBackups();
                app.isChecked = false;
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
        // After the first load the pull-to-refresh gesture is turned off, so the indicator cannot
        // be restarted by the user.
        binding.swipeRefreshLayout.setEnabled(false);
    }

    @Override
    public void showEmptyError() {
        Toast.makeText(this, R.string.backup_empty_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected boolean hasCustomLayout() {
        return true;
    }

    /**
     * Back leaves selection mode and clears checks first. It finishes the activity only when no
     * selection is active.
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
    public String getPageName() {
        return "BackupHistory";
    }

    @Override
    public boolean isTrackable() {
        return true;
    }
}
