/*
 * Click handler for the Help screen that opens an email composer with a fixed recipient and
 * subject, or shows a short toast if it cannot.
 */
package com.belnera.vinedownloader;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

class EmailClickListener implements View.OnClickListener {

    Help help;

    EmailClickListener(Help help) {
        this.help = help;
    }


    @Override
    public void onClick(View v) {
        // SENDTO with a mailto URI offers only apps that handle email addresses, not every share
        // target.
        Intent email = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "support@mail.example", null));
        email.putExtra(Intent.EXTRA_SUBJECT, "Vine Downloader");
        // Starting the chooser throws ActivityNotFoundException when no app can take the intent;
        // catching it turns the click into a toast instead of a crash.
        try {
            help.startActivity(Intent.createChooser(email, "Send email..."));
        } catch (ActivityNotFoundException noEmail) {
            Toast.makeText(help, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

}
