/*
 * Button handler for the first-run tip on the saved screen; its onClick is empty, so pressing the
 * button only closes the dialog.
 */
package com.belnera.vinedownloader;

import android.content.DialogInterface;

class FirstRunDismissListener implements DialogInterface.OnClickListener {

    Saved saved;

    FirstRunDismissListener(Saved saved) {
        this.saved = saved;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        //does nothing
    }

}
