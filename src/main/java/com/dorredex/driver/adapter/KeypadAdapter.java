/*
 * Feeds a fixed 12-cell number pad to an AdapterView, labelling each cell and reporting taps
 * through KeypadClickListener.
 */
package com.dorredex.driver.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorredex.driver.R;

public class KeypadAdapter extends BaseAdapter {
    public KeypadClickListener itemClickListener;
    private Context context;

    public KeypadAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Always twelve cells, matching the position map in getView.
        return 12;
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = View.inflate(context, R.layout.keypad_item, null);
        }

        TextView keyTextView = convertView.findViewById(R.id.tv_number);
        //0-8: 数字1-9, 9: 空白, 10: 数字0, 11: 删除
        if(position < 9) {
            keyTextView.setText((position + 1) + "");
        }else if(position == 9) {
            keyTextView.setText("");
        }else if(position == 10) {
            keyTextView.setText("0");
        }else if(position == 11) {
            keyTextView.setText("←");
        }

        // The listener gets the cell position, not the digit, so callers must map it back: tapping
        // 0 reports 10, delete reports 11, and even the blank cell reports 9. It must be set
        // before any tap, because it is called without a null check.
        keyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemClick(view, position);
            }
        });
        return convertView;
    }

    public interface KeypadClickListener{
        void onItemClick(View view,int position);
    }

    public void setOnItemClickListener(KeypadClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
