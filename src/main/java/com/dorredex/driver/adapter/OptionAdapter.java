/*
 * Shows a single-choice list of strings in which at most one index is highlighted in orange with a
 * check icon, and all other rows are grey. Callers move the highlight with setSelectedIndex, which
 * redraws the list.
 */
package com.dorredex.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorredex.driver.R;

import java.util.List;

public class OptionAdapter extends BaseAdapter {
    /**
     * Starts at 0, so the first option is highlighted before any call; an index outside the list
     * highlights nothing.
     */
    private int selectedIndex = 0;
    private Context context;
    private List<String> options;

    public OptionAdapter(Context context, List<String> options) {
        this.context = context;
        this.options = options;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position, so callers read the chosen text from their own list by
        // index.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tv_option, null);
        }
        TextView titleTextView = convertView.findViewById(R.id.tv_option);
        ImageView checkView = convertView.findViewById(R.id.iv_option);
        titleTextView.setText(options.get(position));
        // Both branches set the colour and the icon visibility, so a recycled row never keeps the
        // highlight of the row it showed before.
        if (selectedIndex == position) {
            titleTextView.setTextColor(context.getResources().getColor(R.color.color_orange));
            checkView.setVisibility(View.VISIBLE);
        } else {
            titleTextView.setTextColor(context.getResources().getColor(R.color.text_grey));
            checkView.setVisibility(View.GONE);
        }
        return convertView;
    }
}
