/*
 * Handles the positive button of a dialog shown by Saved: it keeps that activity so the click can
 * start a view intent for the ad-free app's store page.
 */
package com.belnera.vinedownloader;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class RemoveAdsOkListener implements DialogInterface.OnClickListener {

    Saved saved;

    RemoveAdsOkListener(Saved saved) {
        this.saved = saved;
    }

    /**
     * Opens the store page of the ad-free app.
     */
    @Override
    public void onClick(DialogInterface dialog, int id) {
        saved.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.belnera.vloader")));
    }

}
