package com.belnera.vinedownloader;

import android.content.DialogInterface;
import android.widget.EditText;

import java.io.File;

class RenameListener implements DialogInterface.OnClickListener {

    EditText nameField;
    Saved saved;

    RenameListener(Saved saved, EditText nameField) {
        this.saved = saved;
        this.nameField = nameField;
    }

    /**
     * Renames inside vineDir using the selectedName set by the long press. The typed text is
     * trimmed and used as given, including any extension. A name that is already taken is left
     * alone, so no other file is replaced. renameTo's result is not checked, and the list reloads
     * either way.
     */
    @Override
    public void onClick(DialogInterface dialog, int id) {
        //new name
        String name = nameField.getText().toString().trim();
        File oldFile = new File(saved.vineDir, saved.selectedName);
        File newFile = new File(saved.vineDir, name);
        //rename selected item
        if (!newFile.exists())
            oldFile.renameTo(newFile);
        //reload listview
        saved.loadTask = new LoadVideosTask(saved);
        saved.loadTask.execute();
    }

}
