/*
 * Binds each VideoFile in the list to one row view, filling the name, duration and date fields
 * from the item's own formatting methods. ArrayAdapter holds the list and supplies getItem and
 * getCount, while getView inflates a new row only when the list view offers none to reuse.
 */
package com.ak.downloader.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ak.downloader.R;
import com.ak.downloader.model.VideoFile;

import java.util.ArrayList;

/**
 * One row per downloaded video: its name, duration and date.
 */
public class ListViewDownloadAdapter extends ArrayAdapter<VideoFile> {
    /**
     * The maximum length passed to getNameByLength for the name column; VideoFile decides how a
     * longer name is shortened.
     */
    private static final int NAME_LENGTH = 40;

    public ListViewDownloadAdapter(Context context, ArrayList<VideoFile> items) {
        super(context, R.layout.item_download, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already has the item_download layout, so inflating only when it is null
        // avoids rebuilding views on scroll; all three fields are rewritten below, so no text from
        // the row's earlier item remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_download, parent, false);
        }
        VideoFile item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getNameByLength(NAME_LENGTH));
        ((TextView) convertView.findViewById(R.id.tv_duration)).setText(item.getDurationInSeconds());
        ((TextView) convertView.findViewById(R.id.tv_date)).setText(item.getLastModifiedString());
        return convertView;
    }
}
