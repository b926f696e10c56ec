package com.belnera.vinedownloader;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Rebuilds the saved list. Names and thumbnails are read off the UI thread, and the adapter is set
 * on it.
 */
class LoadVideosTask extends AsyncTask<String, Void, String> {

    Saved saved;

    LoadVideosTask(Saved saved) {
        this.saved = saved;
        progressDialog = new ProgressDialog(saved);
    }

    final ProgressDialog progressDialog;

    @Override
    protected String doInBackground(String... params) {
        // Create instance of ArrayList so my list of files can be saved
        saved.videoNames = new ArrayList();
        saved.thumbnails = new ArrayList();

        //define path to video directory
        String sdCard = Environment.getExternalStorageDirectory().toString();
        saved.videoDir = new File(sdCard + saved.appFolderName);

        // Both calls list the same folder with the same .mp4 rule. Names come from one and
        // thumbnails from the other, so rows pair by index only if both return files in the same
        // order.
        File[] videos = saved.videoDir.listFiles(new Mp4FileFilter(this));
        String[] videoFiles = saved.vineDir.list(new Mp4NameFilter(this));
        // Sorted alike, so names are alphabetical and still pair with their thumbnails.
        Arrays.sort(videos);
        Arrays.sort(videoFiles);

        //putting files in the list
        for (int x = 0; x < videos.length; x++) saved.videoNames.add(videos[x].getName());



        //loading the arraylist with thumbnail bitmaps (caching dir faster)
        for (int i = 0; i < videoFiles.length; i++) {

            // The cache name adds ".png" to the full video name, e.g. "clip.mp4" becomes
            // ".thumbnails/clip.mp4.png". Saved deletes the same name.
            File thumbnailPath = new File(saved.appFolderPath + "/.thumbnails/" + videoFiles[i] + ".png");
            String filePath = thumbnailPath.toString();

            if (thumbnailPath.exists()) {
                Bitmap thumbnail = BitmapFactory.decodeFile(filePath);
                saved.thumbnails.add(thumbnail);
            } else {
                // On a cache miss, a MICRO_KIND thumbnail is made from the video and written as
                // PNG, so later loads only decode the file.
                saved.thumbnail = ThumbnailUtils.createVideoThumbnail(saved.appFolderPath + videoFiles[i], MediaStore.Images.Thumbnails.MICRO_KIND);

                //saving to a file
                try {
                    OutputStream fOut = new FileOutputStream(thumbnailPath);
                    saved.thumbnail.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                    fOut.flush();
                    fOut.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                saved.thumbnails.add(saved.thumbnail);
            }
        }
        // end loading ArrayList

        //short delay before the list is shown
        try {
            // Keeps the spinner up for at least half a second.
            Thread.sleep(500);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        //list view loading to progress dialog
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Retrieving Saved Vines...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        //creating array of names from list
        String[] videoNames = (String[]) saved.videoNames.toArray(new String[saved.videoNames.size()]);

        //creating custom adapter
        saved.adapter = new VideoListAdapter(saved, videoNames, saved.thumbnails);

        //populate list view
        saved.setListAdapter(saved.adapter);

        //auto sort names alphabetically
        Collections.sort(saved.videoNames);
        saved.adapter.notifyDataSetChanged();

        progressDialog.dismiss();
    }


}
