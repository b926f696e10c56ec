/*
 * Click handler that calls MainActivity.fetchVine when isOnline reports a connection, and
 * otherwise shows a long toast asking the user to connect.
 */
package com.belnera.vinedownloader;

import android.view.View;
import android.widget.Toast;

class InternetCheckListener implements View.OnClickListener {

    MainActivity activity;

    InternetCheckListener(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        if (activity.isOnline()) {
            activity.fetchVine();
        } else {
            CharSequence text = "Please connect to the Internet and try again.";
            int duration = Toast.LENGTH_LONG;
            Toast toast = Toast.makeText(activity.getApplicationContext(), text, duration);
            toast.show();
        }
    }

}
