/*
 * Cancel handler for the rename dialog; its onClick is empty, so the button closes the dialog
 * without renaming.
 */
package com.belnera.vinedownloader;

import android.content.DialogInterface;

class RenameCancelListener implements DialogInterface.OnClickListener {

    Saved saved;

    RenameCancelListener(Saved saved) {
        this.saved = saved;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {

    }

}
