/*
 * Checks the large-file screen against real files created under Robolectric's external storage
 * directory. Each test creates files of given sizes with sized, then starts the screen through
 * scanned. scanned polls the main looper until the io thread's scan has posted back and the title
 * content is visible. Rows are then read from the RecyclerView after layout gives it a fixed size.
 * The cases cover the cutoff and largest-first order, selection and deletion leading to the result
 * screen, and the empty state.
 */
package com.renvetor.miss.keeper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renvetor.miss.R;
import com.renvetor.miss.databinding.ActivityLargeFileBinding;
import com.renvetor.miss.keeper.core.activity.LargeFileActivity;
import com.renvetor.miss.keeper.core.activity.ResultActivity;
import com.renvetor.miss.keeper.core.model.ResultControlModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.concurrent.TimeUnit;

/**
 * Large files: the scan of external storage lists the files over 10 MB (largest first) with their
 * total and count; the delete-all icon and row taps pick files; delete removes exactly those and
 * opens the result with their size; an empty storage shows "0 MB".
 */
@RunWith(RobolectricTestRunner.class)
public class LargeFilesTest {

    /**
     * 1,048,576 bytes, the unit for the sizes and for the "MB" figures the screen prints.
     */
    private static final long MB = 1024 * 1024;

    @Test
    public void scanListsFilesOverThresholdLargestFirst() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        sized(new File(root, "Movies/film.mp4"), 30 * MB);
        sized(new File(root, "Download/deep/backup.zip"), 12 * MB);
        sized(new File(root, "song.mp3"), 20 * MB);
        // exact.bin sits exactly at 10 MB and is left out along with small.jpg, so the cutoff is
        // strictly greater than 10 MB.
        sized(new File(root, "exact.bin"), 10 * MB);
        sized(new File(root, "small.jpg"), 5 * MB);

        LargeFileActivity activity = scanned();
        RecyclerView list = layout(activity);
        // Three rows remain, sorted by size: 30, 20, 12 MB, totalling 62.0 MB.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("film.mp4", rowName(list, 0));
        assertEquals("song.mp3", rowName(list, 1));
        assertEquals("backup.zip", rowName(list, 2));
        assertEquals("30.0 MB", ((TextView) list.getChildAt(0).findViewById(R.id.item_size)).getText().toString());
        assertEquals("62.0", text(activity, R.id.total_size));
        assertEquals("MB", text(activity, R.id.total_size_postfix));
        assertEquals("3 files", text(activity, R.id.item_count));
        assertEquals(View.GONE, activity.findViewById(R.id.empty_hint).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.delete_layout).getVisibility());
        // The scan reported where it was, from the io thread, through the handler.
        assertTrue(text(activity, R.id.hint).startsWith(root.getPath()));
    }

    @Test
    public void deleteRemovesSelectedFilesAndOpensResult() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        File film = sized(new File(root, "Movies/film.mp4"), 30 * MB);
        File song = sized(new File(root, "song.mp3"), 20 * MB);
        File kept = sized(new File(root, "backup.zip"), 12 * MB);
        File small = sized(new File(root, "small.jpg"), MB);

        LargeFileActivity activity = scanned();
        RecyclerView list = layout(activity);
        // The binding is looked up from the title content view so the test can click the
        // select-all icon and delete button it holds.
        ActivityLargeFileBinding binding = DataBindingUtil.findBinding(activity.findViewById(R.id.title_content));
        View deleteButton = binding.deleteAllLayout;
        // Nothing is selected yet, so the delete button starts disabled.
        assertFalse(deleteButton.isEnabled());

        binding.selectAllIcon.performClick(); // selects every file
        assertEquals(3, activity.getSelectedFiles().size());
        assertEquals("Delete 62.0 MB", text(activity, R.id.btn_delete));
        // Laying the list out again rebinds the rows so their check boxes reflect the selection.
        layout(activity);
        assertTrue(((CheckBox) list.getChildAt(2).findViewById(R.id.item_check)).isChecked());

        // Unselecting the 12 MB backup.zip leaves 30 + 20 = 50.0 MB on the button and in the
        // result.
        list.getChildAt(2).performClick(); // tap backup.zip again: unselected
        assertFalse(((CheckBox) list.getChildAt(2).findViewById(R.id.item_check)).isChecked());
        assertEquals("Delete 50.0 MB", text(activity, R.id.btn_delete));
        assertTrue(deleteButton.isEnabled());

        deleteButton.performClick();
        // Deletion finishes off the main thread, so the loop idles up to 300 times until both
        // files are gone and the list is empty.
        for (int i = 0; i < 300 && (film.exists() || song.exists() || list.getAdapter().getItemCount() > 0); i++) {
            idle();
        }
        assertFalse(film.exists());
        assertFalse(song.exists());
        assertTrue(kept.exists());
        assertTrue(small.exists());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.delete_layout).getVisibility());

        // 300 ms of main-looper time lets the delayed start of the result screen run.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), next.getComponent().getClassName());
        ResultControlModel result = (ResultControlModel) next.getSerializableExtra("result");
        assertEquals("50.0 MB freed", result.getDes());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyStorageShowsEmptyState() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        // The only file is 2 MB, under the cutoff, so the scan finds nothing and the totals read
        // "0" and "0 files".
        sized(new File(root, "small.jpg"), 2 * MB);

        LargeFileActivity activity = scanned();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_hint).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.title_content).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lottie_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.delete_layout).getVisibility());
        assertEquals("0", text(activity, R.id.total_size));
        assertEquals("MB", text(activity, R.id.total_size_postfix));
        assertEquals("0 files", text(activity, R.id.item_count));
    }

    /** Starts the screen and waits (bounded) for the io scan to land on the main thread. */
    private static LargeFileActivity scanned() throws Exception {
        ActivityController<LargeFileActivity> controller = Robolectric.buildActivity(LargeFileActivity.class).setup();
        LargeFileActivity activity = controller.get();
        // Each pass waits about 10 ms, so the scan gets roughly 3 s of real time before the test
        // fails.
        for (int i = 0; i < 300; i++) {
            idle();
            // The title content turns visible once the scan result lands, which is the signal that
            // the list and totals are filled.
            if (activity.findViewById(R.id.title_content).getVisibility() == View.VISIBLE) {
                return activity;
            }
        }
        fail("scan did not finish");
        // Never reached, since fail throws; it satisfies the compiler's return check.
        return null;
    }

    private static void idle() throws InterruptedException {
        // Runs what is queued, sleeps so the io thread can post more, then runs that too.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView layout(LargeFileActivity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // Without a measured size the RecyclerView creates no children, so getChildAt would return
        // null; 1080 × 1920 fits every row used here.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String rowName(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.item_name)).getText().toString();
    }

    private static String text(LargeFileActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static File sized(File file, long length) throws Exception {
        file.getParentFile().mkdirs();
        RandomAccessFile raf = new RandomAccessFile(file, "rw");
        // setLength gives the file its full length without writing data, so tens of MB cost no
        // write time; parent folders are made first for nested paths.
        raf.setLength(length);
        raf.close();
        return file;
    }
}
