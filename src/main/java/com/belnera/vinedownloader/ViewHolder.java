/*
 * Holds the name and thumbnail views of one list row, along with the adapter that created it.
 */
package com.belnera.vinedownloader;

import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {

    public ViewHolder(VideoListAdapter videoListAdapter) {
        adapter = videoListAdapter;
    }

    final VideoListAdapter adapter;


    TextView fileName;
    ImageView thumbnail;
}
