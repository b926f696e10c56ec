package com.belnera.vinedownloader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.Menu;
import android.widget.EditText;
import android.widget.Toast;

import com.belnera.vloaderfree.R;

import java.io.File;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The launcher: a Vine post link typed here is fetched and its video saved in the app folder on
 * external storage, where Saved lists it.
 */
public class MainActivity extends Activity {

    //globals
    String appFolderPath = Environment.getExternalStorageDirectory() + "/VineDownloader/";

    /**
     * The typed link; fetchPostUrl replaces it with the post page, or "" when none is read.
     */
    String postURL;
    String fileName;
    String fullName;

    EditText urlField;

    //async tasks
    FetchVineTask fetchTask;
    SaveVineTask saveTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        //create the app folder if it doesn't exist
        new File(appFolderPath).mkdirs();

        urlField = findViewById(R.id.url);
        findViewById(R.id.download).setOnClickListener(new InternetCheckListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        menu.findItem(R.id.action_saved).setIntent(new Intent(this, Saved.class));
        menu.findItem(R.id.action_help).setIntent(new Intent(this, Help.class));
        return true;
    }

    boolean isOnline() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    void fetchVine() {
        postURL = urlField.getText().toString().trim();
        fetchTask = new FetchVineTask(this);
        fetchTask.execute();
    }

    //runs in FetchVineTask's background: reads the post page
    void fetchPostUrl() {
        try {
            postURL = new Scanner(new URL(postURL).openStream(), "UTF-8").useDelimiter("\\A").next();
        } catch (Exception e) {
            e.printStackTrace();
            postURL = "";
        }
    }

    //the post's caption
    String getName(String page) {
        return meta(page, "twitter:title");
    }

    //the full address of the post's video
    String getFullName(String page) {
        return meta(page, "twitter:player:stream");
    }

    //content of the page's meta tag with this property, "" when it has none
    String meta(String page, String property) {
        Matcher tag = Pattern.compile("property=\"" + property + "\" content=\"([^\"]*)\"").matcher(page);
        return tag.find() ? Html.fromHtml(tag.group(1)).toString() : "";
    }

    void onVineFetched() {
        if (fullName.isEmpty()) {
            Toast.makeText(this, "No Vine video was found at this link.", Toast.LENGTH_LONG).show();
        } else {
            saveTask = new SaveVineTask(this);
            saveTask.execute(fullName, appFolderPath + fileName + ".mp4");
        }
    }
}
