/*
 * Shows a list of File entries in item_file rows and tracks the selected ones in a separate list,
 * so the selection lives in the adapter rather than in the view models. A row tap toggles that
 * selection, sets the check box and then passes the file to a FileCallback through FileDelegate.
 * selectFile and removeFile change the lists from outside and notify only the affected row.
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
import com.renvetor.miss.keeper.core.binding.FileDelegate;
import com.renvetor.miss.keeper.core.binding.FileViewModel;
import com.renvetor.miss.keeper.core.mvp.contract.LargeFilesContract;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Large files with their selection. A tap toggles the file's selection, then goes to the callback
 * through FileDelegate. selectFile selects a listed file; removeFile takes it off the list.
 */
public class FileAdapter extends RecyclerView.Adapter<FileAdapter.FileHolder> {

    private final FileDelegate delegate;
    private List<File> files = new ArrayList<>();
    /**
     * Matched with File.equals, which compares paths; setFiles leaves this list alone, so
     * selections survive a new file list.
     */
    private List<File> selectedFiles = new ArrayList<>();

    public FileAdapter(LargeFilesContract.FileCallback callback) {
        this.delegate = new FileDelegate(callback);
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<File> getFiles() {
        return files;
    }

    /**
     * A copy, so callers may hand it back to setFiles.
     */
    public List<File> getSelectedFiles() {
        return new ArrayList<>(selectedFiles);
    }

    public void setFiles(List<File> files) {
        // Copied, so removeFile does not change the caller's list.
        this.files = new ArrayList<>(files);
        notifyDataSetChanged();
    }

    /**
     * Does nothing for a file already selected, so selecting twice leaves a single entry.
     */
    public void selectFile(File file) {
        if (!selectedFiles.contains(file)) {
            selectedFiles.add(file);
            notifyItemChanged(files.indexOf(file));
        }
    }

    /**
     * Also clears the file's selection, so a removed file is no longer reported by
     * getSelectedFiles.
     */
    public void removeFile(File file) {
        int position = files.indexOf(file);
        files.remove(position);
        selectedFiles.remove(file);
        notifyItemRemoved(position);
    }

    @Override
    public FileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FileHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_file, parent, false));
    }

    @Override
    public void onBindViewHolder(final FileHolder holder, int position) {
        final File file = files.get(position);
        final FileViewModel model = new FileViewModel(file);
        // The model's selected state is read from selectedFiles on each bind, since holders are
        // reused.
        model.setSelected(selectedFiles.contains(file));
        holder.icon.setImageResource(model.getIconResId());
        holder.name.setText(model.getName());
        holder.date.setText(model.getModifiedDate());
        holder.size.setText(model.getSizeText());
        holder.check.setChecked(model.isSelected());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the selection and sets this row's check box directly instead of
                // rebinding, then forwards the file, so the callback sees the selection already
                // updated.
                if (selectedFiles.contains(file)) {
                    selectedFiles.remove(file);
                } else {
                    selectedFiles.add(file);
                }
                holder.check.setChecked(selectedFiles.contains(file));
                delegate.forwardFile(file);
            }
        });
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    static class FileHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView date;
        final TextView size;
        final CheckBox check;

        FileHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.item_icon);
            name = itemView.findViewById(R.id.item_name);
            date = itemView.findViewById(R.id.item_date);
            size = itemView.findViewById(R.id.item_size);
            check = itemView.findViewById(R.id.item_check);
        }
    }
}
