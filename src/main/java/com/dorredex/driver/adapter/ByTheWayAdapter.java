/*
 * Shows orders as RecyclerView rows, each with a vehicle type label, start and end city, and a
 * pickup time window. Rows are read straight from the bean's data list, so updateData swaps the
 * whole bean and redraws every row. Each row has two click paths: tapping the row calls the
 * registered ByTheWayItemClickListener with the row position, while tapping the action icon posts
 * an EventBus MessageEvent carrying the order id, which is handled by whatever subscribes to that
 * event.
 */
package com.dorredex.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorredex.driver.R;
import com.dorredex.driver.bean.ByTheWayBean;
import com.dorredex.driver.util.DateUtil;
import com.dorredex.driver.util.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class ByTheWayAdapter extends RecyclerView.Adapter<ByTheWayAdapter.ByTheWayViewHolder> {
    public ByTheWayBean byTheWayBean;

    /**
     * Indexed by platformtruckType; index 0 is an empty label, so valid types are 0 to 4, and any
     * other value throws when indexed in onBindViewHolder.
     */
    private String[] vehicleTypeNames = {"", "斜板车", "落地板", "5吨板", "厢式车"};

    public ByTheWayAdapter(Context context, ByTheWayBean byTheWayBean) {
        this.byTheWayBean = byTheWayBean;
    }

    /**
     * Replaces the bean reference instead of merging, then notifyDataSetChanged rebinds all rows;
     * the new bean's getData must not be null because getItemCount reads its size.
     */
    public void updateData(ByTheWayBean byTheWayBean) {
        this.byTheWayBean = byTheWayBean;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return byTheWayBean.getData().size();
    }

    public interface ByTheWayItemClickListener {
        void onItemClick(View view, int position);
    }

    public ByTheWayItemClickListener itemClickListener;

    public void setOnItemClickListener(ByTheWayItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @NonNull
    @Override
    public ByTheWayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns 0 for every position, so this branch is the one taken for every
        // row.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_by_the_way_item, parent, false);
            return new ByTheWayViewHolder(view);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(ByTheWayViewHolder holder, int position) {
        ByTheWayBean.DataBean byTheWay = byTheWayBean.getData().get(position);
        holder.vehicleTypeView.setText(vehicleTypeNames[byTheWay.getPlatformtruckType()]);
        holder.startCityView.setText(byTheWay.getStartCityId());
        holder.endCityView.setText(byTheWay.getEndCityId());
        // Both timestamps go through formatMonthDayHour and are joined by the literal "到", giving
        // one "start到end" string.
        String time = DateUtil.formatMonthDayHour(byTheWay.getConsignorTimestamp()) + "到" + DateUtil.formatMonthDayHour(byTheWay.getConsignorEndTimestamp());
        holder.timeRangeView.setText(time);

        // Copied into a final local so the anonymous listener captures this row's id; holders are
        // recycled, so each bind replaces the listener with one for the new id.
        final int id = byTheWay.getId();
        holder.actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //通过EventBus发送带订单id的事件
                EventBus.getDefault().post(new MessageEvent(29705, id));
            }
        });
    }


    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public class ByTheWayViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView vehicleTypeView;
        private TextView timeRangeView;
        private TextView startCityView;
        private TextView endCityView;
        private ImageView actionView;

        public ByTheWayViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            vehicleTypeView = itemView.findViewById(R.id.tv_vehicle_type);
            timeRangeView = itemView.findViewById(R.id.tv_time_range);
            startCityView = itemView.findViewById(R.id.tv_start);
            endCityView = itemView.findViewById(R.id.tv_end);
            actionView = itemView.findViewById(R.id.iv_action);
        }

        @Override
        public void onClick(View view) {
            // The null check lets the list work without a listener; getPosition gives the holder's
            // position at the moment of the click.
            if(itemClickListener != null) {
                itemClickListener.onItemClick(view, getPosition());
            }
        }
    }
}
