/*
 * Background task that gets the post URL through MainActivity, then builds a cleaned file name and
 * a full name from it on the UI thread. A non-cancelable spinner shows from onPreExecute until
 * onPostExecute, which ends by calling onVineFetched.
 */
package com.belnera.vinedownloader;

import android.app.ProgressDialog;
import android.os.AsyncTask;

class FetchVineTask extends AsyncTask<String, Void, String> {

    MainActivity activity;

    FetchVineTask(MainActivity activity) {
        this.activity = activity;
        progressDialog = new ProgressDialog(activity);
    }

    final ProgressDialog progressDialog;

    @Override
    protected String doInBackground(String... params) {
        //get post url
        activity.fetchPostUrl();
        // onPostExecute ignores this return value and reads activity.postURL directly.
        return (activity.postURL);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        //fetching to progress dialog
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Fetching Vine...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        //set max length of video name
        int length = 30;
        // The name is cut to at most 30 characters before cleanup, then '/' becomes '-', quotes
        // drop, '#' and ',' become spaces and edges are trimmed; for example, "a/b#c, d" becomes
        // "a-b c  d".
        if (activity.getName(activity.postURL).length() < 30)
            length = activity.getName(activity.postURL).length();
        activity.fileName = //fix name, replace special chars
                activity.getName(activity.postURL).substring(0, length).replaceAll("/", "-").replaceAll("'", "").replaceAll("#", " ").replaceAll(",", " ").trim();
        //get full name
        activity.fullName =
                activity.getFullName(activity.postURL);
        // The spinner is dismissed before onVineFetched, so the next step runs with it gone.
        progressDialog.dismiss();
        activity.onVineFetched();
    }

}
