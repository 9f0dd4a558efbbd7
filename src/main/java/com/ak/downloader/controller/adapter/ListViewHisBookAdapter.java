/*
 * Binds each URLItem to an item_history row, showing its title and its URL. Rows are reused as in
 * the download list: a view is inflated only when none is offered, and both text fields are
 * rewritten on every call.
 */
package com.ak.downloader.controller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ak.downloader.R;
import com.ak.downloader.model.URLItem;

import java.util.ArrayList;

/**
 * Shows the given list itself, not a copy, so a caller that changes it and calls
 * notifyDataSetChanged sees the change.
 */
public class ListViewHisBookAdapter extends ArrayAdapter<URLItem> {
    public ListViewHisBookAdapter(Context context, ArrayList<URLItem> items) {
        super(context, R.layout.item_history, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // attachToRoot is false because the ListView adds the row itself, while passing parent
        // still lets the layout's own parameters apply.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_history, parent, false);
        }
        // getItem reads straight from the list given to the constructor, so position must be below
        // that list's current size.
        URLItem item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_url)).setText(item.getUrl());
        return convertView;
    }
}
