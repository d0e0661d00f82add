/*
 * Shows a list of city strings, one item_used_city row each, and lets callers add, remove or
 * replace entries. addTag, removeTag and removeAllTags change the list object given to the
 * constructor or setTag, so the caller holding that list sees the same changes.
 */
package com.dorredex.driver.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorredex.driver.R;

import java.util.ArrayList;

public class UsedCityAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> usedCity;

    public UsedCityAdapter(Context context, ArrayList<String> usedCity) {
        this.context = context;
        this.usedCity = usedCity;
    }

    public void addTag(String tag) {
        usedCity.add(tag);
        notifyDataSetChanged();
    }

    public void setTag(ArrayList<String> usedCity) {
        this.usedCity = usedCity;
        notifyDataSetChanged();
    }

    /**
     * Removes by index through ArrayList.remove(int); an index outside 0 to size - 1 throws
     * IndexOutOfBoundsException.
     */
    public void removeTag(int position) {
        usedCity.remove(position);
        notifyDataSetChanged();
    }

    public void removeAllTags() {
        usedCity.clear();
    }

    @Override
    public int getCount() {
        return usedCity.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the city string, so the text has to be read from the
        // list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_used_city, null);
        }
        TextView tv_used_city = convertView.findViewById(R.id.tv_used_city);
        tv_used_city.setText(usedCity.get(position));
        return convertView;
    }
}
