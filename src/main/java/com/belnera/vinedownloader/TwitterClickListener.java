/*
 * Help-screen click handler that opens one app's profile screen by explicit class name, and falls
 * back to a long toast with the handle when the launch throws.
 */
package com.belnera.vinedownloader;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class TwitterClickListener implements View.OnClickListener {

    Help help;

    TwitterClickListener(Help help) {
        this.help = help;
    }

    @Override
    public void onClick(View v) {
        Intent prof = new Intent();
        prof.setClassName("com.twitter.android", "com.twitter.android.ProfileActivity");
        prof.putExtra("screen_name", "example_user");
        // Catching every Exception covers the app being absent (ActivityNotFoundException) as well
        // as any other launch failure.
        try {
            help.startActivity(prof);
        } catch (Exception e) {
            Toast.makeText(help.getApplicationContext(), "Username: example_user", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }
}
