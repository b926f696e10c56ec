/*
 * Button handler for the missing-folder alert; its onClick is empty, so the button only closes the
 * alert.
 */
package com.belnera.vinedownloader;

import android.content.DialogInterface;

class RestartDismissListener implements DialogInterface.OnClickListener {

    Saved saved;

    RestartDismissListener(Saved saved) {
        this.saved = saved;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
    }

}
