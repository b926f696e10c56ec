/*
 * Cancel handler for the remove-ads dialog; its onClick is empty, so the button only closes the
 * dialog.
 */
package com.belnera.vinedownloader;

import android.content.DialogInterface;

class RemoveAdsCancelListener implements DialogInterface.OnClickListener {

    Saved saved;

    RemoveAdsCancelListener(Saved saved) {
        this.saved = saved;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {

    }

}
