package com.belnera.vinedownloader;

import java.io.File;
import java.io.FilenameFilter;

// creates the .mp4 filter for the video names
class Mp4FileFilter implements FilenameFilter {

    LoadVideosTask task;

    Mp4FileFilter(LoadVideosTask task) {
        this.task = task;
    }

    @Override
    public boolean accept(File dir, String name) {
        // Case-sensitive, so ".MP4" files are not listed.
        return (name.endsWith(".mp4"));
    }
}
