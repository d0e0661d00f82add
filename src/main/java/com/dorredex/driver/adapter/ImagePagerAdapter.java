/*
 * Shows one ViewPager page per drawable resource id in images, each inflated from
 * item_car_condition and filled through Glide. instantiateItem builds a new page, adds it to the
 * container and returns that view as the page key. isViewFromObject matches on that identity, and
 * destroyItem removes the same view. fitStart picks the scale type of each new page.
 */
package com.dorredex.driver.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dorredex.driver.R;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {
    private Context context;
    private List<Integer> images;

    private boolean fitStart;

    public ImagePagerAdapter(Context context, List<Integer> images) {
        super();
        this.context = context;
        this.images = images;
        fitStart = false;
    }

    /**
     * Both the memory cache and the disk cache are off, so every page creation decodes the
     * resource again; the launcher icon shows until it is ready.
     */
    private void loadImage(int resId, ImageView imageView) {
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.ic_launcher);

        Glide.with(context).load(resId)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .apply(options)
                .into(imageView);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated anew on each call, because pages are not recycled and destroyItem drops them
        // when the pager lets them go.
        View v = View.inflate(context, R.layout.item_car_condition, null);
        ImageView imageView = v.findViewById(R.id.image);

        if (fitStart) {
            imageView.setScaleType(ImageView.ScaleType.FIT_START);
        } else {
            imageView.setScaleType(ImageView.ScaleType.CENTER);
        }

        loadImage(images.get(position), imageView);

        container.addView(v);
        // The page view is also the key object, which is what isViewFromObject compares against.
        return v;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
