/*
 * Shows a list of strings in an AdapterView, one item_string_list row each, holding the string at
 * that position. setItems swaps the list and redraws. The list must be non-null, because getCount
 * and getView read it directly.
 */
package com.dorredex.driver.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorredex.driver.R;

import java.util.ArrayList;

public class StringListAdapter extends BaseAdapter {

    private ArrayList<String> items;
    private Context context;

    public StringListAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(ArrayList<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Returns the index itself boxed as an Integer, so getItem(2) gives 2, not items.get(2).
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled view is offered; the text is set on every call, so reuse
        // never shows a stale string.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_string_list, null);
        }

        TextView textView = convertView.findViewById(R.id.text);

        textView.setText(items.get(position));

        return convertView;
    }
}
