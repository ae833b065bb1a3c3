/*
 * Recursively scans external storage on an io thread and collects files over the size limit,
 * sorted largest first. It hands them to the view, which holds the selection. Deletion reads the
 * selection back from the view and totals it. It then deletes on an io thread and removes each
 * file from the list and the view as its delete finishes. Both jobs go into one
 * CompositeSubscription, which unsubscribe clears.
 */
package com.renvetor.miss.keeper.core.presenter;

import android.os.Environment;

import com.renvetor.miss.keeper.core.mvp.contract.LargeFilesContract;
import com.renvetor.miss.keeper.core.utils.FileSizeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Scans external storage for large files off the main thread, and deletes the selected ones.
 */
public class LargeFilesPresenter implements LargeFilesContract.FileCallback {

    /**
     * Files larger than this are listed.
     */
    public static final long LARGE_FILE_SIZE = 10 * 1024 * 1024;

    private LargeFilesContract.LargeFilesView view;
    /**
     * The last scan's results, largest first; the list shrinks as deletes finish.
     */
    private List<File> files = new ArrayList<>();
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public LargeFilesPresenter(LargeFilesContract.LargeFilesView view) {
        this.view = view;
        view.attachPresenter(this);
    }

    @Override
    public void loadLargeFiles() {
        view.startScanAnimation();
        subscriptions.add(Observable.fromCallable(new Callable<List<File>>() {
            @Override
            public List<File> call() {
                List<File> result = new ArrayList<>();
                scan(Environment.getExternalStorageDirectory(), result);
                // Sorted by size, descending, e.g. files of 12 MB, 40 MB and 15 MB are listed as
                // 40, 15, 12.
                Collections.sort(result, new Comparator<File>() {
                    @Override
                    public int compare(File a, File b) {
                        return Long.compare(b.length(), a.length());
                    }
                });
                return result;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<File>>() {
                    @Override
                    public void call(List<File> result) {
                        // A new scan replaces the previous list entirely.
                        files = result;
                        if (files.isEmpty()) {
                            view.showEmptyState();
                        } else {
                            // Every found file starts out selected before the results are shown.
                            view.selectFiles(files);
                            view.showScanResult();
                        }
                    }
                }));
    }

    /**
     * Reports each directory to the view and collects the files over LARGE_FILE_SIZE.
     */
    private void scan(File dir, List<File> result) {
        // Reported before listing, so the view can show each directory as it is entered.
        view.updateProgress(dir.getPath());
        // listFiles gives null for an unreadable directory, which ends this branch without error.
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Directories recurse; a file must be strictly larger than LARGE_FILE_SIZE, so one of
            // exactly 10,485,760 bytes is left out.
            if (child.isDirectory()) {
                scan(child, result);
            } else if (child.length() > LARGE_FILE_SIZE) {
                result.add(child);
            }
        }
    }

    @Override
    public void unsubscribe() {
        // clear unsubscribes running scans and deletes but leaves the composite usable for later
        // ones.
        subscriptions.clear();
    }

    /**
     * Selects every listed file.
     */
    @Override
    public void onSelectAllClick() {
        for (File file : files) {
            view.selectFile(file);
        }
        // The delete button is refreshed once, after all files are selected.
        view.updateDeleteButton();
    }

    /**
     * Shows the cleaned state while the selected files still exist, deletes them off the main
     * thread, taking each row away, then opens the result with the freed size.
     */
    @Override
    public void onDeleteSelectedClick() {
        final List<File> selected = view.getSelectedFiles();
        long size = 0;
        for (File file : selected) {
            // Lengths are summed before anything is deleted, since a deleted file's length reads
            // as 0.
            size += file.length();
        }
        final String freed = FileSizeUtils.formatSize(size);
        view.showCleanedState();
        subscriptions.add(Observable.from(selected)
                .map(new Func1<File, File>() {
                    @Override
                    public File call(File file) {
                        // Deletes run one file at a time, in selection order, on the io thread.
                        file.delete();
                        return file;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<File>() {
                    @Override
                    public void onNext(File file) {
                        // The file leaves both the presenter's list and the view's rows, on the
                        // main thread.
                        files.remove(file);
                        view.removeFile(file);
                    }

                    @Override
                    public void onCompleted() {
                        // Uses the total computed up front, since the files no longer exist.
                        view.openResult(freed);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }));
    }

    /**
     * The selection is read back from the view when deleting, so a tap here only has the delete
     * button refreshed.
     */
    @Override
    public void onFileClick(File file) {
        view.updateDeleteButton();
    }
}
