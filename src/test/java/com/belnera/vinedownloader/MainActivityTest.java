/*
 * Runs MainActivity end to end in Robolectric against VineServer on a loopback port, serving a
 * temporary folder that holds one post, abc, with video bytes and a caption. download types a
 * link, clicks the download button and waits for each task that was started. After each wait it
 * idles the main looper so the UI-thread callbacks run. The tests cover a good save, being
 * offline, a post with no video, and the options menu.
 */
package com.belnera.vinedownloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Window;
import android.widget.EditText;

import com.belnera.vloaderfree.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import vine.VineServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public TemporaryFolder site = new TemporaryFolder();

    HttpServer server;
    MainActivity activity;
    /**
     * Only compared byte for byte after the save, so the saved file must be an exact copy.
     */
    final byte[] video = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'};

    @Before
    public void start() throws Exception {
        Files.write(new File(site.getRoot(), "abc.mp4").toPath(), video);
        Files.write(new File(site.getRoot(), "abc.txt").toPath(),
                "Kids' day #1, at the park/beach".getBytes(StandardCharsets.UTF_8));
        // Port 0 lets the system pick a free port, which download reads back from
        // server.getAddress().
        server = VineServer.start(site.getRoot(), 0);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    void download(String id) throws Exception {
        String host = server.getAddress().getHostString() + ":" + server.getAddress().getPort();
        ((EditText) activity.findViewById(R.id.url)).setText("http://" + host + "/v/" + id);
        activity.findViewById(R.id.download).performClick();
        // fetchTask stays null when the offline check stops the click, and saveTask stays null
        // when no video is found, so in those paths the waits are skipped.
        if (activity.fetchTask != null) {
            // get() blocks until the background work ends, then idle() runs onPostExecute. That
            // may start saveTask, so the save check must come after this one.
            activity.fetchTask.get();
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (activity.saveTask != null) {
            activity.saveTask.get();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void downloadSavesTheVideoUnderItsCleanedCaption() throws Exception {
        download("abc");

        // The caption 'Kids' day #1, at the park/beach' is expected with the apostrophe gone, '#'
        // and ',' as spaces, '/' as '-', and cut to 29 characters.
        File saved = new File(activity.appFolderPath, "Kids day  1  at the park-beac.mp4");
        assertArrayEquals(video, Files.readAllBytes(saved.toPath()));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("The Vine has been saved as Kids day  1  at the park-beac.mp4.",
                shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void offlineShowsTheToastAndFetchesNothing() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes isOnline false, so the click only toasts.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        download("abc");

        assertEquals("Please connect to the Internet and try again.", ShadowToast.getTextOfLatestToast());
        assertNull(activity.fetchTask);
        // onCreate makes the app folder, so list() gives an empty array here rather than null.
        assertEquals(0, new File(activity.appFolderPath).list().length);
    }

    @Test
    public void linkWithoutVideoEndsInAMessageAndSavesNothing() throws Exception {
        // VineServer answers /v/missing with 404, so reading the page fails, postURL becomes empty
        // and no video address is found.
        download("missing");

        assertEquals("No Vine video was found at this link.", ShadowToast.getTextOfLatestToast());
        assertNull(activity.saveTask);
        assertEquals(0, new File(activity.appFolderPath).list().length);
    }

    @Test
    public void optionsMenuOpensSavedAndHelp() {
        // Fires the menu item as if tapped; the item carries the intent set in
        // onCreateOptionsMenu.
        activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.action_saved, 0);
        assertEquals(Saved.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.action_help, 0);
        assertEquals(Help.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
