package com.renvetor.miss.keeper.core.mvp.contract;

import android.content.Context;

import java.io.File;
import java.util.List;

/**
 * Large files screen: the view, and the presenter that also takes the delete and row clicks.
 */
public interface LargeFilesContract {

    interface LargeFilesView {
        Context getContext();

        /**
         * Starts the scan animation.
         */
        void startScanAnimation();

        void showScanResult();

        void updateDeleteButton();

        void removeFile(File file);

        void selectFile(File file);

        void selectFiles(List<File> files);

        List<File> getSelectedFiles();

        void showCleanedState();

        /**
         * May be called off the main thread.
         */
        void updateProgress(String progress);

        void showEmptyState();

        void openResult(String text);

        void attachPresenter(FileCallback presenter);
    }

    interface FileCallback {
        void loadLargeFiles();

        void unsubscribe();

        void onSelectAllClick();

        void onDeleteSelectedClick();

        void onFileClick(File file);
    }
}
