/*
 * Robolectric tests for the Saved list screen. Before each test, the app folder on external
 * storage gets a.mp4, a non-video a.txt, and an 8x8 PNG thumbnail under .thumbnails; then Saved
 * opens and its loadTask is awaited. The helpers drive the UI: longPress picks a context-menu
 * entry for the first row, menu fires an options item, and click presses a dialog button. The
 * tests check listing, thumbnails, the first-open hint, play, rename, share, delete, delete-all,
 * remove-ads and about.
 */
package com.belnera.vinedownloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belnera.vloaderfree.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SavedTest {

    File folder = new File(Environment.getExternalStorageDirectory(), "VineDownloader");
    /**
     * A thumbnail is named after the video's file name plus .png in a hidden .thumbnails folder;
     * the delete test checks that it goes with its video.
     */
    File thumbnailFile = new File(folder, ".thumbnails/a.mp4.png");
    Saved saved;

    @Before
    public void start() throws Exception {
        thumbnailFile.getParentFile().mkdirs();
        Files.write(new File(folder, "a.mp4").toPath(), new byte[] {1});
        // a.txt must neither be listed nor deleted, which shows that only .mp4 files are handled.
        Files.write(new File(folder, "a.txt").toPath(), new byte[] {2});
        try (OutputStream png = new FileOutputStream(thumbnailFile)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        saved = start(Robolectric.buildActivity(Saved.class).setup().get());
    }

    Saved start(Saved activity) throws Exception {
        // The list is filled off the UI thread: get() waits for the load, and idle() runs its
        // UI-thread finish so rows exist before any assertion. Tests call this again after actions
        // that reload the list.
        activity.loadTask.get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    //long press on the first row, then the context menu's item at index (rename, share, delete)
    void longPress(int index) {
        ListView list = saved.getListView();
        list.showContextMenuForChild(list.getChildAt(0));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
    }

    void menu(int id) {
        saved.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, id, 0);
    }

    void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Idles so that anything the button posts, such as a reload, runs before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsEachMp4WithItsThumbnailAndShowsTheHintOnce() throws Exception {
        ListView list = saved.getListView();
        assertEquals("a.mp4", ((TextView) list.getChildAt(0).findViewById(R.id.FilePath)).getText().toString());
        ImageView thumbnail = list.getChildAt(0).findViewById(R.id.thumbnail);
        assertNotNull(((BitmapDrawable) thumbnail.getDrawable()).getBitmap());
        // The hint dialog appears on the first open.
        assertEquals("Tap once to view the video. Tap and hold for more options.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        Files.write(new File(folder, "b.mp4").toPath(), new byte[] {3});
        // A second open lists both videos, but its latest dialog is the ProgressDialog rather than
        // the hint, so the hint is not shown again.
        assertEquals(2, start(Robolectric.buildActivity(Saved.class).setup().get()).getListView().getCount());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
    }

    @Test
    public void missingFolderGivesItsDialog() {
        thumbnailFile.delete();
        // File.delete fails on a non-empty directory, so the folder is emptied first; .thumbnails
        // is already empty once the PNG is gone, so this loop removes it too.
        for (File file : folder.listFiles()) file.delete();
        folder.delete();
        // No loadTask wait here: the dialog is expected straight from setup.
        Robolectric.buildActivity(Saved.class).setup();
        assertEquals("The saved directory does not exist! Please restart Vine Downloader.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void tapPlaysTheVideoOrToastsWithoutAPlayer() {
        ListView list = saved.getListView();
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent play = shadowOf(saved).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());
        assertEquals("file://" + saved.appFolderPath + "a.mp4", play.getDataString());

        // Makes the view intent fail to resolve, which triggers the no-player toast on the next
        // tap.
        shadowOf(saved.getApplication()).checkActivities(true);
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("There are no apps installed to play this video", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void renameRenamesOnOkAndLeavesTheFileOnCancelOrATakenName() throws Exception {
        longPress(0);
        EditText name = (EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertEquals("a.mp4", name.getText().toString());
        // Padded on purpose: the expected c.mp4 shows the typed name is trimmed before renaming.
        name.setText(" c.mp4 ");
        click(AlertDialog.BUTTON_POSITIVE);
        // Renaming reloads the list, so the new loadTask is awaited.
        start(saved);
        assertArrayEquals(new String[] {"c.mp4"}, saved.adapter.names);
        // Only one thumbnail entry is left, so none remains for the old name beside the new one.
        assertEquals(1, saved.thumbnails.size());

        longPress(0);
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("d.mp4");
        // Cancel must change nothing, even with a new name typed.
        click(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(new File(folder, "c.mp4").exists());
        assertFalse(new File(folder, "d.mp4").exists());

        // b.mp4 now exists, so renaming c.mp4 to it must be refused and c.mp4 kept.
        Files.write(new File(folder, "b.mp4").toPath(), new byte[] {3});
        longPress(0);
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText("b.mp4");
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(new File(folder, "c.mp4").exists());
    }

    @Test
    public void shareOffersAChooserForTheVideo() {
        longPress(1);
        Intent chooser = shadowOf(saved).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Send to...", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("video/*", share.getType());
        assertEquals("file://" + saved.appFolderPath + "a.mp4", share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    @Test
    public void deleteRemovesTheVideoAndItsThumbnail() throws Exception {
        longPress(2);
        start(saved);
        assertFalse(new File(folder, "a.mp4").exists());
        // The PNG written in setup must go with its video.
        assertFalse(thumbnailFile.exists());
        assertEquals("Video has been deleted!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, saved.getListView().getCount());
    }

    @Test
    public void deleteAllRemovesEveryMp4() throws Exception {
        Files.write(new File(folder, "b.mp4").toPath(), new byte[] {3});
        menu(R.id.action_delete_saved);
        start(saved);
        // Counts the .mp4 files left, using the app's own filter; a.txt surviving shows only
        // videos are removed.
        assertEquals(0, folder.list(new Mp4NameFilter(null)).length);
        assertTrue(new File(folder, "a.txt").exists());
        assertEquals(0, saved.getListView().getCount());
    }

    @Test
    public void removeAdsOpensTheStorePageOnOkOnly() {
        menu(R.id.removeads);
        click(AlertDialog.BUTTON_NEGATIVE);
        // Cancel must start nothing.
        assertNull(shadowOf(saved).getNextStartedActivity());

        menu(R.id.removeads);
        click(AlertDialog.BUTTON_POSITIVE);
        Intent store = shadowOf(saved).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.belnera.vloader", store.getDataString());
    }

    @Test
    public void aboutOpensHelp() {
        menu(R.id.action_about);
        assertEquals(Help.class.getName(), shadowOf(saved).getNextStartedActivity().getComponent().getClassName());
    }
}
