/*
 * Supplies an AdapterView with photo cells built from a list of CarConditionBean.ListBean, plus
 * one upload cell placed before every photo. Position 0 always shows the upload title and a fixed
 * placeholder image. Position n shows the title and the URL of photos.get(n - 1), loaded through
 * Glide. setPhotos swaps the list and redraws.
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

public class CarConditionAdapter2 extends BaseAdapter {

    /**
     * Must be non-null, because getCount and getView read it directly.
     */
    List<CarConditionBean.ListBean> photos;
    Context context;

    public CarConditionAdapter2(Context context, List<CarConditionBean.ListBean> photos) {
        this.photos = photos;
        this.context = context;
    }

    public void setPhotos(List<CarConditionBean.ListBean> photos) {
        this.photos = photos;
        notifyDataSetChanged();
    }

    // One extra cell for the upload entry at position 0
    @Override
    public int getCount() {
        // Example: three photos give four cells, positions 0 to 3; an empty list still gives the
        // single upload cell.
        return photos.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is rebound in full below, because both branches set the title and the
        // image.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_upload_image_2, null);
        }

        TextView titleText = convertView.findViewById(R.id.image_title);
        ImageView imageView = convertView.findViewById(R.id.image);
        // Position 0 sets the title and the layout's upload image, in place of any photo a recycled
        // cell still shows.
        if (position == 0) {
            titleText.setText("上传照片");
            // Clearing first cancels any Glide load still running into this view, so a photo from
            // the cell's earlier position cannot replace the placeholder after it is set.
            Glide.with(context).clear(imageView);
            imageView.setImageResource(R.mipmap.icon_uploadthe_placeholder);
        } else {
            // Shifts by one to skip the upload cell, so position 2 reads photos.get(1).
            titleText.setText(CommonUtil.toStringOrEmpty(photos.get(position - 1).getPhotoTitle()));
            // The launcher icon shows while the URL loads; into() on this recycled view also drops
            // the earlier request aimed at it.
            RequestOptions options = new RequestOptions().placeholder(R.mipmap.ic_launcher);

            Glide.with(context).load(photos.get(position - 1).getPhotoUrl())
                    .apply(options)
                    .into(imageView);
        }

        return convertView;
    }
}
