/*
 * Runs the large-file scan screen as the view half of a presenter pair. onCreate binds the layout,
 * creates a LargeFilesPresenter with this activity, and hands it to the layout as listener and to
 * the FileAdapter as item callback. It then asks the presenter to load files, and from then on the
 * presenter drives the screen through the view methods here. The FileAdapter holds both the listed
 * files and the selection, and every size shown is summed with File.length over one of those two
 * lists. openResult ends the flow by moving to the result screen after 300 ms.
 */
package com.renvetor.miss.keeper.core.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.renvetor.miss.R;
import com.renvetor.miss.databinding.ActivityLargeFileBinding;
import com.renvetor.miss.keeper.analytics.AdAwarePage;
import com.renvetor.miss.keeper.core.adapter.FileAdapter;
import com.renvetor.miss.keeper.core.mvp.contract.LargeFilesContract;
import com.renvetor.miss.keeper.core.presenter.LargeFilesPresenter;
import com.renvetor.miss.keeper.core.utils.FileSizeUtils;
import com.renvetor.miss.keeper.core.view.animator.FileItemAnimator;

import java.io.File;
import java.util.List;

public class LargeFileActivity extends BaseActivity implements AdAwarePage, LargeFilesContract.LargeFilesView {

    private ActivityLargeFileBinding binding;
    private LargeFilesContract.FileCallback presenter;
    private FileAdapter fileAdapter;
    /**
     * Time of the last progress text accepted by updateProgress; starting at 0 lets the first call
     * through.
     */
    private long lastProgressTime = 0;
    /**
     * Static, so every instance shares it, and tasks posted to it still run after this activity is
     * gone, which is why openResult checks isDestroyed.
     */
    private static Handler uiHandler = new Handler();

    public static void start(Context context) {
        context.startActivity(new Intent(context, LargeFileActivity.class));
    }

    @Override
    protected boolean hasCustomLayout() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_large_file);

        // The presenter must exist before setupRecycler, because the FileAdapter takes it as its
        // callback, and loadLargeFiles comes last so that calls back into this view find the
        // binding and adapter ready.
        presenter = new LargeFilesPresenter(this);
        binding.setListener(presenter);

        setupRecycler();

        presenter.loadLargeFiles();
    }

    private void setupRecycler() {
        // Points the animation view at its image assets before startScanAnimation plays it.
        binding.lottieView.setImageAssetsFolder("Image.LargeFile");

        fileAdapter = new FileAdapter(presenter);
        binding.recyclerView.setAdapter(fileAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setItemAnimator(new FileItemAnimator());
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void startScanAnimation() {
        binding.lottieView.playAnimation();
    }

    /**
     * Switches from the scanning views to the list and delete bar; the delete button starts
     * disabled, and only updateDeleteButton enables it once something is selected.
     */
    @Override
    public void showScanResult() {
        binding.hintText.setVisibility(View.GONE);
        binding.lottieView.setVisibility(View.GONE);
        binding.emptyIcon.setVisibility(View.VISIBLE);
        binding.titleContent.setVisibility(View.VISIBLE);
        binding.recyclerView.setVisibility(View.VISIBLE);
        binding.deleteLayout.setVisibility(View.VISIBLE);

        binding.deleteAllLayout.setEnabled(false);

        long totalSize = 0;
        for (File file : fileAdapter.getFiles()) {
            totalSize += file.length();
        }
        // Expects formatSize to return the number and unit separated by one space, so that a
        // result such as "12.5 MB" splits into "12.5" and "MB"; a result without a space has no
        // second element.
        String result = FileSizeUtils.formatSize(totalSize);
        binding.totalSizeText.setText(result.split(" ")[0]);
        binding.totalSizePostfixText.setText(result.split(" ")[1]);

        binding.itemCountText.setText(getResources().getString(R.string.large_file_item_count, fileAdapter.getFiles().size()));
    }

    @Override
    public void updateDeleteButton() {
        // With nothing selected the button is disabled and keeps its plain label; otherwise the
        // label carries the formatted total of the selected files.
        List<File> selected = getSelectedFiles();
        if (selected.size() == 0) {
            binding.deleteAllLayout.setEnabled(false);
            binding.deleteButtonText.setText(R.string.large_file_delete);
        } else {
            binding.deleteAllLayout.setEnabled(true);
            long totalSelected = 0;
            for (File file : selected) {
                totalSelected += file.length();
            }
            String result = FileSizeUtils.formatSize(totalSelected);
            binding.deleteButtonText.setText(getResources().getString(R.string.large_file_delete_count, result));
        }
    }

    /**
     * After removing the file from the adapter, recomputes the size of the files still selected
     * and shows it as the deleted size.
     */
    @Override
    public void removeFile(File file) {
        fileAdapter.removeFile(file);
        long totalSize = 0;
        for (File remaining : fileAdapter.getSelectedFiles()) {
            totalSize += remaining.length();
        }
        String result = FileSizeUtils.formatSize(totalSize);
        binding.deletedSizeText.setText(result);
    }

    @Override
    public void selectFile(File file) {
        fileAdapter.selectFile(file);
    }

    @Override
    public void selectFiles(List<File> files) {
        fileAdapter.setFiles(files);
    }

    @Override
    public List<File> getSelectedFiles() {
        return fileAdapter.getSelectedFiles();
    }

    @Override
    public void showCleanedState() {
        // Scrolls to the top first, so the list starts at its first row once it is replaced below.
        binding.recyclerView.scrollToPosition(0);
        //get cleaned size
        long totalSize = 0;
        for (File file : fileAdapter.getSelectedFiles()) {
            totalSize += file.length();
        }
        String result = FileSizeUtils.formatSize(totalSize);
        binding.deleteLayout.setVisibility(View.GONE);

        // INVISIBLE rather than GONE keeps the space of these texts in the layout while the
        // deleted size is shown instead.
        binding.totalSizeText.setVisibility(View.INVISIBLE);
        binding.totalSizePostfixText.setVisibility(View.INVISIBLE);
        binding.itemCountText.setVisibility(View.INVISIBLE);

        binding.deletedSizeText.setVisibility(View.VISIBLE);

        binding.deletedSizeText.setText(result);
        // Runs after the size was summed; replacing the adapter's list with the selection leaves
        // only the selected files shown.
        fileAdapter.setFiles(getSelectedFiles());
    }

    @Override
    public void updateProgress(final String progress) {
        // Calls less than 100 ms after the last accepted one are dropped and never replayed: with
        // calls at 1000, 1050 and 1120 ms, only the first and third change the hint.
        if (System.currentTimeMillis() - lastProgressTime < 100) {//debounce
            return;
        }
        lastProgressTime = System.currentTimeMillis();
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                binding.hintText.setText(progress);
            }
        });
    }

    /**
     * Unlike showScanResult, it leaves the visibility of the list and delete bar as it is and
     * writes a fixed "0" and "MB" instead of formatting a total.
     */
    @Override
    public void showEmptyState() {
        binding.hintText.setVisibility(View.GONE);
        binding.lottieView.setVisibility(View.GONE);
        binding.emptyIcon.setVisibility(View.VISIBLE);
        binding.titleContent.setVisibility(View.VISIBLE);
        binding.emptyHintText.setVisibility(View.VISIBLE);

        binding.totalSizeText.setText("0");
        binding.totalSizePostfixText.setText("MB");

        binding.itemCountText.setText(getResources().getString(R.string.large_file_item_count, 0));
    }

    @Override
    public void openResult(final String text) {
        // Waits 300 ms, then opens the result screen with the given text and closes this one,
        // unless the activity was destroyed during the wait.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isDestroyed()) {
                    ResultActivity.showLargeFile(LargeFileActivity.this, text);
                    LargeFileActivity.this.finish();
                }
            }
        }, 300);
    }

    /**
     * Left empty: the presenter is created and held in onCreate, so one passed here is ignored.
     */
    @Override
    public void attachPresenter(LargeFilesContract.FileCallback presenter) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells the presenter to unsubscribe once this view is destroyed.
        presenter.unsubscribe();
    }

    @Override
    public String getPageName() {
        // Name this page reports through AdAwarePage.
        return "large_files";
    }

    @Override
    public boolean isTrackable() {
        return true;
    }
}
