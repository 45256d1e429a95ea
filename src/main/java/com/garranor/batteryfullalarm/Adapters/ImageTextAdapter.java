/*
 * Feeds a dashboard list or grid with rows that pair the label and the drawable at the same index,
 * with the row count taken from the labels.
 */
package com.garranor.batteryfullalarm.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garranor.batteryfullalarm.Activity.Activity_Dashboard;
import com.garranor.batteryfullalarm.R;

import java.util.ArrayList;

public class ImageTextAdapter extends BaseAdapter {
    ArrayList<Integer> imageIds = new ArrayList<>();
    LayoutInflater inflater;
    ArrayList<String> labels = new ArrayList<>();

    public ImageTextAdapter(Activity_Dashboard mainActivity, ArrayList<String> labels, ArrayList<Integer> imageIds) {
        this.labels = labels;
        this.imageIds = imageIds;
        this.inflater = (LayoutInflater) mainActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return this.labels.size();
    }

    /**
     * No item objects or ids are provided; only the position matters to callers.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    /**
     * Inflates a fresh row on every call instead of reusing convertView.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View row_view = this.inflater.inflate(R.layout.adapter_cell, null);
        ImageView pic = row_view.findViewById(R.id.imgView);
        ((TextView) row_view.findViewById(R.id.texView)).setText(this.labels.get(position));
        // If imageIds has fewer entries than labels, the lookup throws, the exception is
        // swallowed, and the row shows only its label.
        try {
            pic.setImageResource(this.imageIds.get(position));
        } catch (Exception e) {
        }
        return row_view;
    }
}
