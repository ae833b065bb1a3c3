/*
 * Binds backed-up BackupApp entries to the item_backup_app layout through AppManagerAdapter's
 * BackupAppHolder. The backed-up mark is always hidden, and the check box shows only in selection
 * mode. Taps and long presses both hand the row's app to a BackupAppListener through
 * BackupAppController, and only while it reports itself available.
 */
package com.renvetor.miss.keeper.core.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvetor.miss.R;
import com.renvetor.miss.keeper.core.binding.BackupAppController;
import com.renvetor.miss.keeper.core.binding.BackupAppViewModel;
import com.renvetor.miss.keeper.core.model.BackupApp;
import com.renvetor.miss.keeper.core.mvp.contract.BackupContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Backed-up APKs. A tap goes to the listener through BackupAppController; a long press starts
 * selection mode with that row. Check boxes show only in selection mode.
 */
public class BackupAdapter extends RecyclerView.Adapter<AppManagerAdapter.BackupAppHolder> {

    private final BackupAppController controller;
    private List<BackupApp> items = new ArrayList<>();
    private boolean selectionMode;

    public BackupAdapter(BackupContract.BackupAppListener listener) {
        this.controller = new BackupAppController(listener);
    }

    public void setItems(List<BackupApp> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Redraws all rows because check box visibility is decided in onBindViewHolder.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        notifyDataSetChanged();
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    @Override
    public AppManagerAdapter.BackupAppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppManagerAdapter.BackupAppHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_backup_app, parent, false));
    }

    @Override
    public void onBindViewHolder(AppManagerAdapter.BackupAppHolder holder, int position) {
        final BackupAppViewModel model = new BackupAppViewModel(items.get(position));
        holder.bind(model, false);
        // Reads selectionMode at bind time, so every rebind follows the current flag.
        holder.itemView.findViewById(R.id.item_check).setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controller.isAvailable()) {
                    controller.forwardApp(model.getApp());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Acts only when not already in selection mode: it sets the flag and forwards the
                // app just as a tap would. The flag is set directly rather than through
                // setSelectionMode, so rows on screen keep their check box visibility until the
                // next rebind.
                if (controller.isAvailable() && !selectionMode) {
                    selectionMode = true;
                    controller.forwardApp(model.getApp());
                }
                // Returns true even when nothing was done, so the long press is consumed either
                // way.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
