/*
 * Button handler for a MainActivity dialog; its onClick is empty, so pressing the button only
 * closes the dialog.
 */
package com.belnera.vinedownloader;

import android.content.DialogInterface;

class MainDismissListener implements DialogInterface.OnClickListener {

    MainActivity activity;

    MainDismissListener(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        //does nothing
    }

}
