/*
 * Feeds an AdapterView with car-condition photos, putting a fixed upload cell ahead of the photos,
 * so positions run one past the list. Every cell uses item_order_photo_view. The upload cell shows
 * a bundled icon, and each photo cell loads its URL through Glide with the same icon as a
 * placeholder. setBean swaps in a new list and redraws the cells.
 */
package com.dorredex.driver.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorredex.driver.R;
import com.dorredex.driver.bean.CarConditionBean;
import com.dorredex.driver.util.CommonUtil;

import java.util.List;

public class OrderPhotoAdapter extends BaseAdapter {
    /**
     * Must not be null, since getCount and getView read it directly; the entry at index i is shown
     * at position i + 1.
     */
    List<CarConditionBean.ListBean> bean;
    Context context;

    public OrderPhotoAdapter(Context context, List<CarConditionBean.ListBean> bean) {
        this.bean = bean;
        this.context = context;
    }

    public void setBean(List<CarConditionBean.ListBean> bean) {
        this.bean = bean;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Adds one cell for the upload entry: three photos give a count of 4, and position 3 shows
        // bean.get(2).
        return bean.size() + 1;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_order_photo_view, null);
        }
        TextView tv_title = convertView.findViewById(R.id.tv_title);
        ImageView iv_image = convertView.findViewById(R.id.iv_image);
        // Position 0 is the upload entry, with the layout's image in place of any photo a recycled
        // cell still shows; photos start at position 1.
        if (position == 0) {
            tv_title.setText("上传照片");
            // Cancels any Glide load still pending on a recycled photo cell, which could otherwise
            // finish later and cover the icon.
            Glide.with(context).clear(iv_image);
            iv_image.setImageResource(R.mipmap.icon_defualt_car_bitmap);
        } else {
            tv_title.setText(CommonUtil.toStringOrEmpty(bean.get(position - 1).getPhotoTitle()));
            RequestOptions options = new RequestOptions()
                    .placeholder(R.mipmap.icon_defualt_car_bitmap);
            Glide.with(context).load(bean.get(position - 1).getPhotoUrl()).apply(options).into(iv_image);
        }
        return convertView;
    }
}
