/*
 * Shows the contact screen and gives each of its two buttons its own click listener, both holding
 * this activity so they can start intents or show toasts from it.
 */
package com.belnera.vinedownloader;

import android.app.Activity;
import android.os.Bundle;

import com.belnera.vloaderfree.R;

/**
 * Contact screen: an email button and a Twitter button.
 */
public class Help extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help);
        findViewById(R.id.email).setOnClickListener(new EmailClickListener(this));
        findViewById(R.id.twitter).setOnClickListener(new TwitterClickListener(this));
    }
}
