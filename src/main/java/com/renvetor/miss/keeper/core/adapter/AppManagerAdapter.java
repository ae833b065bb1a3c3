/*
 * Binds a list of BackupApp entries to item_backup_app rows, wrapping each entry in a fresh
 * BackupAppViewModel on every bind. It passes a tapped row's app to an AppManagerListener through
 * BackupAppDelegate. BackupAppHolder holds the row's views and is reused by BackupAdapter, which
 * binds the same layout with the backed-up mark hidden.
 */
package com.renvetor.miss.keeper.core.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvetor.miss.R;
import com.renvetor.miss.keeper.core.binding.BackupAppDelegate;
import com.renvetor.miss.keeper.core.binding.BackupAppViewModel;
import com.renvetor.miss.keeper.core.model.BackupApp;
import com.renvetor.miss.keeper.core.mvp.contract.AppManagerContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Installed apps, each with its check box and backed-up mark. A tap goes to the listener through
 * BackupAppDelegate. The list given to setItems is kept, not copied.
 */
public class AppManagerAdapter extends RecyclerView.Adapter<AppManagerAdapter.BackupAppHolder> {

    private final BackupAppDelegate delegate;
    private List<BackupApp> items = new ArrayList<>();
    /**
     * Only stored and returned; setSelectionMode here does not rebind rows, unlike
     * BackupAdapter's.
     */
    private boolean selectionMode;

    public AppManagerAdapter(AppManagerContract.AppManagerListener listener) {
        this.delegate = new BackupAppDelegate(listener);
    }

    /**
     * Keeps the caller's list and redraws every row; later changes to that list show only after
     * another notify.
     */
    public void setItems(List<BackupApp> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    @Override
    public BackupAppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BackupAppHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_backup_app, parent, false));
    }

    @Override
    public void onBindViewHolder(BackupAppHolder holder, int position) {
        // Built per bind, so the row reflects the BackupApp's state each time it scrolls into
        // view.
        final BackupAppViewModel model = new BackupAppViewModel(items.get(position));
        // Passing true keeps the backed-up mark for apps whose model reports isBackup.
        holder.bind(model, true);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards only while the delegate reports itself available; otherwise the tap
                // does nothing.
                if (delegate.isAvailable()) {
                    delegate.forwardApp(model.getApp());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * One row of item_backup_app, shared with BackupAdapter.
     */
    public static class BackupAppHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per holder, so bind does no view searches.
         */
        private final ImageView icon;
        private final TextView name;
        private final TextView version;
        private final TextView size;
        private final TextView backup;
        private final CheckBox check;

        public BackupAppHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.item_icon);
            name = itemView.findViewById(R.id.item_name);
            version = itemView.findViewById(R.id.item_version);
            size = itemView.findViewById(R.id.item_size);
            backup = itemView.findViewById(R.id.item_backup);
            check = itemView.findViewById(R.id.item_check);
        }

        /**
         * showBackup shows the backed-up mark, which only the app manager needs.
         */
        public void bind(BackupAppViewModel model, boolean showBackup) {
            icon.setImageDrawable(model.getIcon());
            name.setText(model.getAppName());
            version.setText(model.getVersionName());
            size.setText(model.getSizeText());
            // Shown only when both showBackup and model.isBackup() are true; a recycled row that
            // showed the mark is hidden again.
            backup.setVisibility(showBackup && model.isBackup() ? View.VISIBLE : View.GONE);
            // Set on every bind because holders are reused and would otherwise keep the previous
            // row's check.
            check.setChecked(model.isChecked());
        }
    }
}
