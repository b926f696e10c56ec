/*
 * Copies a remote video into a local file on a worker thread. onPreExecute puts up a modal
 * spinner, doInBackground streams the bytes and reports success or failure, and onPostExecute,
 * back on the UI thread, removes the spinner and shows the result dialog naming activity.fileName.
 */
package com.belnera.vinedownloader;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Saves the video at params[0] as the file params[1] off the UI thread behind a spinner, then
 * tells the user in a dialog.
 */
class SaveVineTask extends AsyncTask<String, Void, Boolean> {

    MainActivity activity;

    SaveVineTask(MainActivity activity) {
        this.activity = activity;
        // One dialog is built per task, so the spinner that onPreExecute shows is the same one
        // that onPostExecute dismisses.
        progressDialog = new ProgressDialog(activity);
    }

    final ProgressDialog progressDialog;

    @Override
    protected Boolean doInBackground(String... params) {
        try {
            InputStream in = new URL(params[0]).openStream();
            OutputStream out = new FileOutputStream(params[1]);
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at end of stream, writing only the count
            // read so a short last chunk adds no stale buffer bytes.
            for (int read; (read = in.read(buffer)) > 0; ) out.write(buffer, 0, read);
            out.close();
            in.close();
            return true;
        } catch (Exception e) {
            // Any failure, such as a bad address, an unreachable host or an unwritable path,
            // becomes false, so the user gets the failure message instead of the task crashing.
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Saving Vine...");
        progressDialog.setIndeterminate(true);
        // The back key cannot close the spinner while the copy runs; only onPostExecute removes
        // it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected void onPostExecute(Boolean saved) {
        super.onPostExecute(saved);
        progressDialog.dismiss();
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setTitle("Vine Downloader");
        // fileName is read at completion, so it must still hold the name used to build the target
        // path.
        alert.setMessage(saved ? "The Vine has been saved as " + activity.fileName + ".mp4." : "The Vine could not be saved.");
        alert.setPositiveButton("OK", new MainDismissListener(activity)).show();
    }

}
