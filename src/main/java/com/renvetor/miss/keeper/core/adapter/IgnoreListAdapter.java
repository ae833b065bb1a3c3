/*
 * Shows a mixed list of IgnoreTitle headers and IgnoredApp rows, choosing each position's view
 * type by the item's class. Headers show a title and a count from IgnoreTitleViewModel. App rows
 * bind through IgnoredAppHolder, which IgnoreSelectAdapter also uses, and forward taps through
 * IgnoredAppDelegate to an IgnoredAppListener. The item list is kept as given, and each setItems
 * redraws everything.
 */
package com.renvetor.miss.keeper.core.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvetor.miss.R;
import com.renvetor.miss.keeper.core.binding.IgnoreTitleViewModel;
import com.renvetor.miss.keeper.core.binding.IgnoredAppDelegate;
import com.renvetor.miss.keeper.core.binding.IgnoredAppViewModel;
import com.renvetor.miss.keeper.core.model.IgnoreTitle;
import com.renvetor.miss.keeper.core.model.IgnoredApp;
import com.renvetor.miss.keeper.core.ui.feature.ignoreedit.IgnoredAppListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The ignore list: IgnoreTitle headers, each followed by its IgnoredApp rows. A tap on an app row
 * goes to the listener through IgnoredAppDelegate.
 */
public class IgnoreListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_APP = 1;

    private final IgnoredAppDelegate delegate;
    /**
     * Must hold only IgnoreTitle and IgnoredApp objects; any other type is treated as an app row
     * and is cast to IgnoredApp in onBindViewHolder.
     */
    private List<Object> items = new ArrayList<>();

    public IgnoreListAdapter(IgnoredAppListener listener) {
        this.delegate = new IgnoredAppDelegate(listener);
    }

    public void setItems(List<Object> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Every non-header item counts as an app row: [header, a, b, header, c] gives types 0, 1,
        // 1, 0, 1.
        return items.get(position) instanceof IgnoreTitle ? TYPE_TITLE : TYPE_APP;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_TITLE) {
            return new TitleHolder(inflater.inflate(R.layout.item_ignore_title, parent, false));
        }
        return new IgnoredAppHolder(inflater.inflate(R.layout.item_ignored_app, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class, which matches the view type chosen for the same
        // position.
        if (holder instanceof TitleHolder) {
            IgnoreTitleViewModel model = new IgnoreTitleViewModel((IgnoreTitle) items.get(position));
            ((TitleHolder) holder).title.setText(model.getTitle());
            ((TitleHolder) holder).count.setText(model.getItemCountText());
            return;
        }
        final IgnoredAppViewModel model = new IgnoredAppViewModel((IgnoredApp) items.get(position));
        ((IgnoredAppHolder) holder).bind(model);
        // Header rows get no click listener, so only app rows reach the delegate.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delegate.forwardApp(model.getApp());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Header row showing a group's title and its app count.
     */
    static class TitleHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView count;

        TitleHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_title);
            count = itemView.findViewById(R.id.item_count);
        }
    }

    /**
     * One row of item_ignored_app, shared with IgnoreSelectAdapter.
     */
    static class IgnoredAppHolder extends RecyclerView.ViewHolder {
        private final ImageView icon;
        private final TextView name;
        private final TextView system;

        IgnoredAppHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.item_icon);
            name = itemView.findViewById(R.id.item_name);
            system = itemView.findViewById(R.id.item_system);
        }

        void bind(IgnoredAppViewModel model) {
            icon.setImageDrawable(model.getIcon());
            name.setText(model.getAppName());
            // Set on every bind, so a reused row does not keep the previous app's system mark.
            system.setVisibility(model.isSystemApp() ? View.VISIBLE : View.GONE);
        }
    }
}
