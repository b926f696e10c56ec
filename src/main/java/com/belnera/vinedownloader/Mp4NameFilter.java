/*
 * Filename filter that accepts names ending in ".mp4", case-sensitively; it checks neither the
 * directory argument nor the stored task.
 */
package com.belnera.vinedownloader;

import java.io.File;
import java.io.FilenameFilter;

class Mp4NameFilter implements FilenameFilter {

    LoadVideosTask task;

    Mp4NameFilter(LoadVideosTask task) {
        this.task = task;
    }

    @Override
    public boolean accept(File dir, String name) {
        return (name.endsWith(".mp4"));
    }
}
