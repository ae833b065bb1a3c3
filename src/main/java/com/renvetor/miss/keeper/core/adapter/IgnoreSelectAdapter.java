/*
 * Lists IgnoredApp entries in item_ignored_app rows using IgnoreListAdapter.IgnoredAppHolder, and
 * forwards a tapped row's app to an IgnoredAppListener through IgnoredAppController. removeApp
 * drops a single entry with a row-removal notify instead of redrawing the whole list.
 */
package com.renvetor.miss.keeper.core.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvetor.miss.R;
import com.renvetor.miss.keeper.core.binding.IgnoredAppController;
import com.renvetor.miss.keeper.core.binding.IgnoredAppViewModel;
import com.renvetor.miss.keeper.core.model.IgnoredApp;
import com.renvetor.miss.keeper.core.ui.feature.ignoreedit.IgnoredAppListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Apps that may be added to the ignore list. A tap goes to the listener through
 * IgnoredAppController.
 */
public class IgnoreSelectAdapter extends RecyclerView.Adapter<IgnoreListAdapter.IgnoredAppHolder> {

    private final IgnoredAppController controller;
    private List<IgnoredApp> items = new ArrayList<>();

    public IgnoreSelectAdapter(IgnoredAppListener listener) {
        this.controller = new IgnoredAppController(listener);
    }

    /**
     * Keeps the caller's list, so removeApp changes that same list.
     */
    public void setItems(List<IgnoredApp> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * The app passed from a row click is the same object held in items, so indexOf finds it; later
     * rows shift up by one.
     */
    public void removeApp(IgnoredApp app) {
        int position = items.indexOf(app);
        items.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public IgnoreListAdapter.IgnoredAppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IgnoreListAdapter.IgnoredAppHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ignored_app, parent, false));
    }

    @Override
    public void onBindViewHolder(IgnoreListAdapter.IgnoredAppHolder holder, int position) {
        // A fresh model per bind, read from the current position after any earlier removals.
        final IgnoredAppViewModel model = new IgnoredAppViewModel(items.get(position));
        holder.bind(model);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                controller.forwardApp(model.getApp());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
