/*
 * List adapter that pairs each entry in names with the bitmap at the same index in thumbnails, so
 * both need the same length and order. Items and ids are just their positions. getView inflates a
 * row, fills in its name and thumbnail, and returns it.
 */
package com.belnera.vinedownloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belnera.vloaderfree.R;

import java.util.ArrayList;

public class VideoListAdapter extends BaseAdapter {

    String[] names;
    Context context;
    ArrayList thumbnails;
    /**
     * Static, so each new adapter replaces the inflater shared by all instances.
     */
    private static LayoutInflater inflater = null;

    public VideoListAdapter(Saved saved, String[] names, ArrayList thumbnails) {
        this.names = names;
        context = saved;
        this.thumbnails = thumbnails;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = new ViewHolder(this);

        // Each call inflates a new row from the layout; convertView is not reused.
        View rowView = inflater.inflate(R.layout.row, null);
        holder.fileName = rowView.findViewById(R.id.FilePath);
        holder.thumbnail = rowView.findViewById(R.id.thumbnail);

        holder.fileName.setText(names[position]);
        // thumbnails.get throws IndexOutOfBoundsException if thumbnails has fewer entries than
        // names.
        holder.thumbnail.setImageBitmap((Bitmap) thumbnails.get(position));
        return rowView;

    }
}
