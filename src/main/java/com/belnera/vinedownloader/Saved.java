/*
 * ListActivity that lists the .mp4 videos in the app's external-storage folder with thumbnails,
 * which LoadVideosTask loads into videoNames, thumbnails and adapter. Tapping a row plays the
 * file. The context menu renames, shares or deletes a file, and rename and delete both end in a
 * fresh LoadVideosTask. The screen also shows an interstitial ad on resume, a one-time tip, a
 * remove-ads dialog and a bulk delete of the .mp4 files under the folder. List positions index
 * adapter.names, so rows, names and thumbnails must stay in the same order.
 */
package com.belnera.vinedownloader;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.belnera.vloaderfree.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Saved extends ListActivity {

    //globals
    String appFolderName = "/VineDownloader/";
    /**
     * This relies on appFolderName being declared above it, because field initializers run in
     * order. The path ends in a slash, so file names are appended directly, as in
     * <root>/VineDownloader/ + clip.mp4.
     */
    String appFolderPath = Environment.getExternalStorageDirectory() + appFolderName;

    /**
     * Raw list of file names that LoadVideosTask fills; the adapter shows a String array copied
     * from it.
     */
    List videoNames;
    File videoDir;
    /**
     * Set from the long-pressed row before the rename dialog opens; RenameListener reads it as the
     * file to rename.
     */
    String selectedName;
    String storageRoot = Environment.getExternalStorageDirectory().toString();

    /**
     * Created and loaded in onCreate and shown from onResume once isLoaded is true.
     */
    InterstitialAd interstitial;

    Bitmap thumbnail;

    //async tasks
    LoadVideosTask loadTask;

    //custom adapter
    VideoListAdapter adapter;

    //paths
    File vineDir = new File(appFolderPath);
    /**
     * Same path as vineDir: both point at the app folder.
     */
    File savedDir = new File(Environment.getExternalStorageDirectory() + appFolderName);
    /**
     * Cache of PNG thumbnails, each named after its video with ".png" added; onCreate creates the
     * folder if it is missing.
     */
    File thumbnailDir = new File(savedDir + "/.thumbnails");

    ArrayList thumbnails = new ArrayList();

    /**
     * interstitial must already be assigned, as onCreate does before calling this.
     */
    private void loadInterstitial() {
        AdRequest interstitialRequest = new AdRequest.Builder().build();
        interstitial.loadAd(interstitialRequest);
    }

    /**
     * Shows the usage tip once. The dialogShown_save flag in the private "VineDownloader"
     * preferences is written right after the dialog is shown, so later calls skip it.
     */
    public void showFirstRunDialog() {

        SharedPreferences prefs = getSharedPreferences("VineDownloader", MODE_PRIVATE);
        if (prefs.getBoolean("dialogShown_save", false)) {
            // Do nothing
        } else {
            // Show dialog

            //setup listener objects
            DialogInterface.OnClickListener dismiss = new FirstRunDismissListener(this);

            //setup dialog
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("Saved Videos");
            String message = "Tap once to view the video. Tap and hold for more options.";
            alert.setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton("OK, got it!", dismiss);

            //show dialog
            AlertDialog firstRun = alert.create();
            firstRun.show();

            //preserves "displayed" flag state
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("dialogShown_save", true);
            // commit writes synchronously, so the flag is stored before this method returns.
            editor.commit();
        }

    }

    //delete video from device
    void deleteVideos(File file) {
        // Walks directories recursively and deletes only files whose path ends in "mp4", so cached
        // PNGs stay. Each matching file starts its own LoadVideosTask, so three videos launch
        // three reloads.
        if (file.isDirectory())
            for (File child : file.listFiles())
                deleteVideos(child);
        else if (file.getAbsolutePath().endsWith("mp4")) {
            // A failed delete is only logged, and the reload below still runs.
            if (!file.delete())
                Logger.getLogger(MainActivity.class.getName()).log(Level.SEVERE, null, new FileNotFoundException("Failed to delete: " + file));
            loadTask = new LoadVideosTask(this);
            loadTask.execute();
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        //get selected video
        AdapterView.AdapterContextMenuInfo info =
                (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        // info.position is the row's index into adapter.names, which follows the order of the
        // displayed rows.
        switch (item.getItemId()) {
            //rename videos
            case R.id.rename:
                AlertDialog.Builder alert = new AlertDialog.Builder(this);

                //global file name variable
                selectedName = adapter.names[info.position];

                //setup dialog
                alert.setTitle("Rename");
                // The field starts with the current name, extension included, so the user edits it
                // instead of retyping it.
                final EditText nameField = new EditText(this);
                nameField.setText(selectedName);
                alert.setView(nameField);
                DialogInterface.OnClickListener rename = new RenameListener(this, nameField);

                //listener for cancel button
                DialogInterface.OnClickListener cancel = new RenameCancelListener(this);

                alert.setPositiveButton("OK", rename).setNegativeButton("Cancel", cancel).show();
                return true;

            //share video
            case R.id.share:
                String file = adapter.names[info.position];
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                // The stream URI is a file URI, built from the folder path and the listed name.
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(appFolderPath + file)));
                share.setType("video/*");
                startActivity(Intent.createChooser(share, getResources().getText(R.string.send_to)));
                return true;
            case R.id.delete:

                try {
                    // storageRoot + appFolderName gives the same folder as appFolderPath, as in
                    // <root>/VineDownloader/clip.mp4. The PNG path matches the cache name
                    // LoadVideosTask writes.
                    String selectedVideoPath = storageRoot + appFolderName + adapter.names[info.position];
                    String filePath = thumbnailDir.toString() + "/" + adapter.names[info.position] + ".png";
                    File selectedVideo = new File(selectedVideoPath);
                    File videoCache = new File(filePath);
                    // Throwing here jumps to the catch, which shows the error toast and skips the
                    // reload.
                    if (!selectedVideo.delete())
                        throw new FileNotFoundException("Failed to delete: " + selectedVideo);

                    //delete the cached thumbnail
                    if (videoCache.exists()) {
                        // A missing thumbnail is only printed; the success toast still shows.
                        videoCache.delete();
                    } else System.out.println("Error Deleting Cache File");
                    Toast.makeText(getApplicationContext(), "Video has been deleted!", Toast.LENGTH_LONG).show();

                    //reset and reload interface
                    thumbnails.clear();
                    // The reload rebuilds videoNames, thumbnails and adapter from what is left in
                    // the folder.
                    loadTask = new LoadVideosTask(this);
                    loadTask.execute();
                } catch (Exception e) {
                    // Any exception, including a failed video delete, is logged under
                    // MainActivity's logger name and reported with a toast.
                    Logger.getLogger(MainActivity.class.getName()).log(Level.SEVERE, null, e);
                    Toast.makeText(getApplicationContext(), "Error deleting video", Toast.LENGTH_LONG).show();
                }

                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //check for old activity
        if (!isTaskRoot()) {
            // If this activity is not its task's root and came from the launcher's MAIN intent, it
            // finishes and returns early, skipping the ad and list setup; other intents continue
            // normally.
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intentAction != null && intentAction.equals(Intent.ACTION_MAIN)) {
                Log.w("Vine Downloader", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
                finish();
                return;
            }
        }

        // The ad must exist before onResume, which calls isLoaded on it.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        loadInterstitial();

        //setup list view
        ListView lv = getListView();
        // Registering the list makes a long press on a row open the popup context menu.
        registerForContextMenu(lv);
        lv.setFastScrollEnabled(true);

        //load videos
        if (savedDir.exists() && savedDir.isDirectory()) {
            // Videos load only when the folder exists; otherwise an alert asks for a restart and
            // the list stays empty.
            loadTask = new LoadVideosTask(this);
            loadTask.execute();
        } else { //if directory doesn't exist, display error
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(true);
            builder.setTitle("Saved Vines");
            builder.setMessage("The saved directory does not exist! Please restart Vine Downloader.");
            builder.setPositiveButton("OK", new RestartDismissListener(this));
            AlertDialog alert = builder.create();
            alert.show();
        }

        //create .thumbnails cache dir if it doesn't exist
        if (!thumbnailDir.exists()) {
            // mkdir creates only this last level, so it fails when savedDir itself is missing.
            File thumbnailCacheDir = new File(savedDir + "/.thumbnails/");
            thumbnailCacheDir.mkdir();
        }

        //show first run dialog
        showFirstRunDialog();
    }

    //creates context menu from xml
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.popup, menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.saved, menu);
        MenuItem help = menu.findItem(R.id.action_about);
        Intent helpIntent = new Intent(this, Help.class);
        // With this intent attached, the framework starts Help when onOptionsItemSelected passes
        // the item on to super.
        help.setIntent(helpIntent);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        // position indexes adapter.names, and the file is found by appending that name to
        // appFolderPath.
        String filePath = adapter.names[position];

        try {

            //play video
            Intent play = new Intent(Intent.ACTION_VIEW);
            play.setDataAndType(Uri.fromFile(new File(appFolderPath + filePath)), "video/*");
            startActivity(play);
        } catch (ActivityNotFoundException noActivity) {
            Toast.makeText(this, "There are no apps installed to play this video", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {
            case R.id.removeads:
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setTitle("Remove Ads");
                String message = "'vLoader for Android' is the ad-free version of this app. You will need to download it from the Play Store, and then you can uninstall 'vLoader Free'. Your downloaded videos will remain intact.";
                alert.setMessage(message);

                // RemoveAdsOkListener handles OK, while Cancel only closes the dialog.
                alert.setPositiveButton("OK", new RemoveAdsOkListener(this));
                alert.setNegativeButton("Cancel", new RemoveAdsCancelListener(this));
                alert.show();
                return true;

            case R.id.action_delete_saved:
                // Runs as soon as the item is chosen and recurses into subfolders of savedDir.
                deleteVideos(savedDir);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    //overriding activity lifecycle methods
    @Override
    public void onResume() {
        super.onResume();

        // Checked on every resume, so a loaded ad is shown each time the screen returns to the
        // foreground.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }
}
