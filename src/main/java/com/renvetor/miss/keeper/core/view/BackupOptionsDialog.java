/*
 * Inflates dialog_backup_app through data binding into a plain Dialog titled with the app's name.
 * It routes the layout's two buttons to an OptionListener.
 */
package com.renvetor.miss.keeper.core.view;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;

import com.renvetor.miss.R;
import com.renvetor.miss.databinding.DialogBackupAppBinding;
import com.renvetor.miss.keeper.core.model.BackupApp;

/**
 * Offers restore and delete for one backup, on dialog_backup_app: its install view restores, its
 * delete view deletes.
 */
public class BackupOptionsDialog {

    private final Context context;
    private final BackupApp app;
    /**
     * Called from both button handlers, so it must be set before either button is tapped.
     */
    private OptionListener optionListener;

    public BackupOptionsDialog(Context context, BackupApp app) {
        this.context = context;
        this.app = app;
    }

    public void setOptionListener(OptionListener optionListener) {
        this.optionListener = optionListener;
    }

    public void show() {
        // Inflated with no parent and left unattached; setContentView below puts the root into the
        // dialog's window.
        DialogBackupAppBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_backup_app, null, false);
        final Dialog dialog = new Dialog(context);
        dialog.setTitle(app.appName);
        dialog.setContentView(binding.getRoot());
        binding.installButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the callback, so the dialog is closed even if the listener
                // opens another screen or dialog.
                dialog.dismiss();
                optionListener.onRestore();
            }
        });
        binding.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                optionListener.onDelete();
            }
        });
        dialog.show();
    }

    public interface OptionListener {
        void onRestore();

        void onDelete();
    }
}
