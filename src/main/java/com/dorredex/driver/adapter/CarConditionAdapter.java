/*
 * Fills an AdapterView with one cell per car-condition photo, showing the photo title and loading
 * the image from its URL with Glide. The list reference is held directly, so updateData swaps it
 * and calls notifyDataSetChanged to redraw.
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

public class CarConditionAdapter extends BaseAdapter {
    public List<CarConditionBean.ListBean> carConditions;
    Context context;

    public CarConditionAdapter(Context context, List<CarConditionBean.ListBean> carConditions) {
        this.carConditions = carConditions;
        this.context = context;
    }

    public void updateData(List<CarConditionBean.ListBean> carConditions) {
        this.carConditions = carConditions;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return carConditions.size();
    }

    @Override
    public Object getItem(int position) {
        return carConditions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids do not stay with an item across updateData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when the list hands one back; no holder is cached, so both views are
        // looked up again on every call.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.layout_item_car_condition, null);
        }
        TextView titleView = convertView.findViewById(R.id.tv_title);
        ImageView conditionView = convertView.findViewById(R.id.iv_item_car_condition);

        titleView.setText(CommonUtil.toStringOrEmpty(carConditions.get(position).getPhotoTitle()));

        // The placeholder shows until the image loads, so a recycled cell does not keep showing
        // the previous row's photo in the meantime.
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.ic_order_photo_default);
        Glide.with(context).load(carConditions.get(position).getPhotoUrl()).apply(options).into(conditionView);

        return convertView;
    }
}
