/*
 * Builds a list dialog titled with the app's name and forwards the chosen row to an
 * OptionListener. The order of the options array decides which callback a tap reaches.
 */
package com.renvetor.miss.keeper.core.view;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.renvetor.miss.R;
import com.renvetor.miss.keeper.core.model.BackupApp;

/**
 * Offers backup, uninstall and app details for one installed app.
 */
public class AppOptionsDialog {

    private final Context context;
    private final BackupApp app;
    /**
     * Must be set before any row is tapped, since every tap calls it.
     */
    private OptionListener optionListener;

    public AppOptionsDialog(Context context, BackupApp app) {
        this.context = context;
        this.app = app;
    }

    public void setOptionListener(OptionListener optionListener) {
        this.optionListener = optionListener;
    }

    public void show() {
        String[] options = {
                context.getString(R.string.app_options_backup),
                context.getString(R.string.app_options_uninstall),
                context.getString(R.string.app_options_details)
        };
        // AlertDialog closes itself after an item click, so no dismiss is needed.
        new AlertDialog.Builder(context)
                .setTitle(app.appName)
                .setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index into options: 0 is backup, 1 is uninstall and any
                        // other index is details. Reordering the array needs the same change here.
                        if (which == 0) {
                            optionListener.onBackup();
                        } else if (which == 1) {
                            optionListener.onUninstall();
                        } else {
                            optionListener.onDetails();
                        }
                    }
                })
                .show();
    }

    public interface OptionListener {
        void onBackup();

        void onUninstall();

        void onDetails();
    }
}
