/*
 * Drives the app manager, backup and home screens through Robolectric with made-up packages.
 * install() writes an APK of a chosen byte length and registers it in the package manager shadow.
 * backup() drops an empty archive into the backup folder and registers archive info for its path.
 * Each test builds activities, idles the main looper so posted results land, and reads rows
 * through rows(), which lays the RecyclerView out before reading its children. All helpers share
 * the application's package manager shadow, so archive info has to be registered before the backup
 * screen loads.
 */
package com.renvetor.miss.keeper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.BatteryManager;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.renvetor.miss.R;
import com.renvetor.miss.databinding.ActivityAppManagerBinding;
import com.renvetor.miss.keeper.core.activity.AppManagerActivity;
import com.renvetor.miss.keeper.core.activity.BackupActivity;
import com.renvetor.miss.keeper.core.activity.HomeActivity;
import com.renvetor.miss.keeper.core.mvp.presenter.impl.BackupPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * App manager and backups, started as a user starts them, over packages installed in Robolectric's
 * package manager. Work meant for the io thread runs in place, results arrive on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {

    /**
     * The test application: its files dir holds the written APKs, and its package manager shadow
     * holds every package and archive the helpers register.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Swaps the io scheduler for the immediate one, so work subscribed on io runs on the
        // calling thread before the call returns; only results posted to the main looper still
        // need idle().
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
    }

    @After
    public void tearDown() {
        // Restores the default schedulers so the immediate io scheduler cannot carry over into
        // other test classes.
        RxJavaHooks.reset();
        // Drops any ad fill a test set, so later tests start with none.
        NativeAd.clearTestFill();
    }

    @Test
    public void backupOfCheckedAppLandsInBackupList() throws Exception {
        // 12345 bytes is 12345 / 1024 = 12.06 KB, which the rows show with one decimal as 12.1 KB.
        File apk = install("com.example.foo", "Foo", "1.2", 12345, 0);
        install("com.example.bar", "Bar", "2.0", 100, 0);
        // A system-flagged package, which the list has to leave out.
        install("com.example.sys", "Sys", "1.0", 100, ApplicationInfo.FLAG_SYSTEM);
        AppManagerActivity manager = Robolectric.buildActivity(AppManagerActivity.class).setup().get();
        // Lets the posted load of the app list reach the adapter before rows are read.
        idle();
        List<String> names = names(manager);
        // Bar must be present and listed ahead of Foo; the printed list makes a failure readable.
        assertTrue(names.toString(), names.indexOf("Bar") >= 0 && names.indexOf("Bar") < names.indexOf("Foo"));
        assertFalse(names.contains("Sys"));
        View foo = row(manager, "Foo");
        assertEquals("1.2", text(foo, R.id.item_version));
        assertEquals("12.1 KB", text(foo, R.id.item_size));

        // A click on a row toggles its check, which opens the selection bar with the count and the
        // total size.
        foo.performClick();
        assertTrue(((CheckBox) row(manager, "Foo").findViewById(R.id.item_check)).isChecked());
        ActivityAppManagerBinding bar = binding(manager);
        assertEquals(View.VISIBLE, bar.countLayout.getVisibility());
        // One checked app of 12345 bytes gives the count 1 and the size 12.1 KB.
        assertEquals("1 items, 12.1 KB", bar.itemCount.getText().toString());
        // Fills the next native ad, so the dialog shown after the backup has an ad to place.
        NativeAd.setTestFill("Ad title", "Ad body", "Go", null, null);
        bar.backupButton.performClick();
        idle();
        // The copy is named label_version.apk inside the backup folder, here Foo_1.2.apk.
        File backup = new File(BackupPresenter.getBackupDir(), "Foo_1.2.apk");
        // The copy must match the installed APK byte for byte.
        assertArrayEquals(Files.readAllBytes(apk.toPath()), Files.readAllBytes(backup.toPath()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.saved_hint).getVisibility());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("Ad title"));
        // After layout, the hint's right edge must not pass the close button's left edge, so the
        // two never overlap.
        assertTrue(dialog.findViewById(R.id.hint).getRight() <= dialog.findViewById(R.id.btn_close).getLeft());
        // Finishing the backup leaves selection mode, and Foo's row now carries the backed-up
        // mark.
        assertEquals(View.GONE, bar.countLayout.getVisibility());
        assertEquals(View.VISIBLE, row(manager, "Foo").findViewById(R.id.item_backup).getVisibility());

        // the drawer of home opens the backup screen, which lists the copied APK
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(backup.getPath(), packageInfo("com.example.foo", "Foo", "1.2"));
        // Home is given a sticky battery state with a temperature before it is created.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 350));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((NavigationView) home.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.nav_backup, 0);
        // The drawer item starts the backup screen; building that screen from the same intent
        // follows the real hand-over.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(BackupActivity.class.getName(), next.getComponent().getClassName());
        BackupActivity backups = Robolectric.buildActivity(BackupActivity.class, next).setup().get();
        // Lets the backup list load; its rows take label and version from the archive info
        // registered above and size from the copied file.
        idle();
        View row = row(backups, "Foo");
        assertEquals("1.2", text(row, R.id.item_version));
        assertEquals("12.1 KB", text(row, R.id.item_size));
    }

    @Test
    public void uninstallAndDetailsTargetTheCheckedApp() throws Exception {
        // Sizes are small here; only which package the intents name is checked.
        install("com.example.foo", "Foo", "1.2", 10, 0);
        install("com.example.bar", "Bar", "2.0", 10, 0);
        AppManagerActivity manager = Robolectric.buildActivity(AppManagerActivity.class).setup().get();
        idle();
        ActivityAppManagerBinding bar = binding(manager);
        // With Bar as the only checked app, uninstall must send ACTION_DELETE with Bar's package
        // URI.
        row(manager, "Bar").performClick();
        bar.uninstallButton.performClick();
        Intent uninstall = shadowOf(manager).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals(Uri.parse("package:com.example.bar"), uninstall.getData());

        // the options dialog leaves the app checked, so it can be offered again
        for (int round = 0; round < 2; round++) {
            // Two rounds show that Bar stays checked after the options dialog, so the second round
            // still targets it.
            bar.moreButton.performClick();
            AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
            // Picks the item at position 2 of the options list, which has to open the system
            // details page.
            options.getListView().performItemClick(null, 2, 2);
            Intent details = shadowOf(manager).getNextStartedActivity();
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
            assertEquals(Uri.parse("package:com.example.bar"), details.getData());
        }
        // The selection bar is still open after both rounds.
        assertEquals(View.VISIBLE, bar.countLayout.getVisibility());

        // two checked apps: neither uninstall nor the options; this app itself: no options
        row(manager, "Foo").performClick();
        // With Bar and Foo both checked, the uninstall and options buttons are hidden.
        assertEquals(View.GONE, bar.uninstallButton.getVisibility());
        assertEquals(View.GONE, bar.moreButton.getVisibility());
        row(manager, "Foo").performClick();
        row(manager, "Bar").performClick();
        // Unchecking both empties the selection and closes the bar.
        assertEquals(View.GONE, bar.countLayout.getVisibility());
        // The row of the app under test, found by its own label.
        row(manager, app.getPackageManager().getApplicationLabel(app.getApplicationInfo()).toString()).performClick();
        assertEquals(View.VISIBLE, bar.uninstallButton.getVisibility());
        // The app's own row may be uninstalled but gets no options.
        assertEquals(View.GONE, bar.moreButton.getVisibility());
        // back leaves selection mode before it leaves the screen
        bar.backButton.performClick();
        assertEquals(View.GONE, bar.countLayout.getVisibility());
        // Back only closed the selection; the activity keeps running.
        assertFalse(manager.isFinishing());
    }

    @Test
    public void removedPackageLeavesTheList() throws Exception {
        install("com.example.foo", "Foo", "1.2", 10, 0);
        install("com.example.bar", "Bar", "2.0", 10, 0);
        AppManagerActivity manager = Robolectric.buildActivity(AppManagerActivity.class).setup().get();
        idle();
        // Foo is checked so that its removal can be seen to clear the selection.
        row(manager, "Foo").performClick();
        // A removal marked as replacing, as in an upgrade, has to keep Bar listed.
        packageRemoved(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.bar"))
                .putExtra(Intent.EXTRA_REPLACING, true));
        assertTrue(names(manager).contains("Bar"));
        // A plain removal drops Foo's row, and since Foo was the only checked app, the selection
        // bar closes.
        packageRemoved(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.foo")));
        assertFalse(names(manager).contains("Foo"));
        assertTrue(names(manager).contains("Bar"));
        assertEquals(View.GONE, binding(manager).countLayout.getVisibility());
    }

    @Test
    public void backupsRestoreAndDelete() throws Exception {
        // Both backups are empty files; only their registered archive info gives label and
        // version.
        File foo = backup("com.example.foo", "Foo", "1.2");
        File bar = backup("com.example.bar", "Bar", "2.0");
        // Only Foo is installed, so only Foo can show a backup mark in the manager.
        install("com.example.foo", "Foo", "1.2", 10, 0);
        AppManagerActivity manager = Robolectric.buildActivity(AppManagerActivity.class).setup().get();
        // The manager stays alive while the backup screen deletes, so its reaction to the deletion
        // can be checked.
        BackupActivity backups = Robolectric.buildActivity(BackupActivity.class).setup().get();
        idle();
        assertEquals(View.VISIBLE, row(manager, "Foo").findViewById(R.id.item_backup).getVisibility());
        assertEquals(2, rows(backups).size());

        row(backups, "Bar").performClick();
        // The row dialog's install button hands the APK to the system as a VIEW with the
        // package-archive MIME type.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_install).performClick();
        Intent restore = shadowOf(backups).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, restore.getAction());
        assertEquals(Uri.fromFile(bar), restore.getData());
        assertEquals("application/vnd.android.package-archive", restore.getType());

        row(backups, "Foo").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
        // Lets the deletion finish; Foo's file goes, one row remains, and the manager drops Foo's
        // backup mark.
        idle();
        assertFalse(foo.exists());
        assertEquals(1, rows(backups).size());
        assertEquals(View.GONE, row(manager, "Foo").findViewById(R.id.item_backup).getVisibility());

        // a long press selects; the bar's delete removes the checked ones; an empty list says so
        rows(backups).get(0).performLongClick();
        // The long press opens the action bar; its child at index 1 is the delete action.
        assertEquals(View.VISIBLE, backups.findViewById(R.id.action_bar).getVisibility());
        ((ViewGroup) backups.findViewById(R.id.action_bar)).getChildAt(1).performClick();
        assertFalse(bar.exists());
        // Deleting the last backup empties the list and shows the empty-folder toast.
        assertEquals(0, rows(backups).size());
        assertEquals(app.getString(R.string.backup_empty_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyBackupFolderShowsError() {
        // With no backups in the folder, the load posts the empty-folder toast.
        Robolectric.buildActivity(BackupActivity.class).setup();
        idle();
        assertEquals(app.getString(R.string.backup_empty_error), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Delivers the broadcast to the receivers the manifest declares for it, as Android does
     * (Robolectric's own delivery drops the filter's data scheme).
     */
    private void packageRemoved(Intent intent) throws Exception {
        // Resolves receivers from the manifest; exactly one must match the removal intent, so a
        // lost data-scheme filter fails here.
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        assertEquals(1, receivers.size());
        for (ResolveInfo info : receivers) {
            ((BroadcastReceiver) Class.forName(info.activityInfo.name).newInstance()).onReceive(app, intent);
        }
        // Lets the list update posted by the receiver run.
        idle();
    }

    private File backup(String packageName, String label, String version) throws IOException {
        // Same label_version.apk naming that a real backup writes.
        File apk = new File(BackupPresenter.getBackupDir(), label + "_" + version + ".apk");
        apk.getParentFile().mkdirs();
        // An empty file is enough, because the archive info for its path comes from the shadow.
        new FileOutputStream(apk).close();
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getPath(), packageInfo(packageName, label, version));
        return apk;
    }

    private void idle() {
        // Runs everything that is due on the main looper without moving the clock.
        ShadowLooper.idleMainLooper();
    }

    private File install(String packageName, String label, String version, int size, int flags) throws IOException {
        File apk = new File(app.getFilesDir(), packageName + ".apk");
        FileOutputStream out = new FileOutputStream(apk);
        // write(int) keeps only the low byte, so the file is exactly size bytes long whatever the
        // values.
        for (int i = 0; i < size; i++) {
            out.write(i);
        }
        out.close();
        PackageInfo info = packageInfo(packageName, label, version);
        // sourceDir points at the written file, whose length the size column reports.
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
        return apk;
    }

    private static PackageInfo packageInfo(String packageName, String label, String version) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = version;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // nonLocalizedLabel is what getApplicationLabel returns, so rows show this label.
        info.applicationInfo.nonLocalizedLabel = label;
        return info;
    }

    private static ActivityAppManagerBinding binding(Activity activity) {
        // The root of the data-bound layout is the first child of the content frame.
        return DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    private static List<View> rows(Activity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // A RecyclerView only creates child views during layout, so each call measures it and lays
        // it out at 1080 by 4000 pixels; rows below that height would be missing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<View> rows = new ArrayList<>();
        // Children in screen order, bound afresh after any data change since the previous call.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static List<String> names(Activity activity) {
        List<String> names = new ArrayList<>();
        for (View row : rows(activity)) {
            names.add(text(row, R.id.item_name));
        }
        return names;
    }

    private static View row(Activity activity, String name) {
        for (View row : rows(activity)) {
            if (name.equals(text(row, R.id.item_name))) {
                return row;
            }
        }
        // No match fails with the names that are listed.
        throw new AssertionError("no row " + name + " in " + names(activity));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Collects text depth first from every TextView under the view, so an ad title is found
        // wherever the dialog places it.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
