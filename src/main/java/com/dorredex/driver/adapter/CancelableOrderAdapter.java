/*
 * Feeds a RecyclerView with one row per order in a MyOrderBean, inflating item_received_order for
 * every row. The adapter keeps the bean it was given: setOrders swaps it, and addOrders appends
 * the next batch to the current data list in place, and both redraw every row. onBindViewHolder
 * maps each order's truck mode and platform type through fixed label arrays and formats its time,
 * mileage and income into the row's text views. It also sets a fixed status text and wires the
 * row's image button to post a MessageEvent with code 29711 and the order id on the default
 * EventBus. Taps on the row itself go to the CancelableOrderItemClickListener with the row's
 * position.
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
import com.dorredex.driver.bean.MyOrderBean;
import com.dorredex.driver.util.CommonUtil;
import com.dorredex.driver.util.DateUtil;
import com.dorredex.driver.util.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class CancelableOrderAdapter extends RecyclerView.Adapter<CancelableOrderAdapter.CancelableOrderViewHolder> {
    /**
     * Read directly by getItemCount and onBindViewHolder, so it and its data list must be non-null
     * before the adapter is attached; addOrders grows this same list in place.
     */
    public MyOrderBean orders;

    /**
     * Indexed by truck mode 0 to 3; any other mode throws inside the try in onBindViewHolder and
     * the row shows the fallback label instead.
     */
    private String[] truckModeLabels = {"直发", "顺路", "预约直发", "返程车"};
    private String timeFormat = "MM月dd日HH:mm出发";
    /**
     * Indexed directly by platform truck type 0 to 4. Type 0 gives the empty string, so its remark
     * line starts with the joining space when a series name or remark follows.
     */
    private String[] platformTypeNames = {"", "斜板车", "落地板", "5吨板", "厢式车"};
    /**
     * Read through the outer instance by every holder, so a listener set after rows exist still
     * gets their taps.
     */
    public CancelableOrderItemClickListener itemClickListener;

    public class CancelableOrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView modeText;
        private TextView timeText;
        private TextView pickupAddressText;
        private TextView receiverAddressText;
        private TextView mileageText;
        private TextView remarkText;
        private TextView incomeText;
        private TextView statusText;
        private TextView orderNoText;
        /**
         * Its click listener is replaced on each bind, in onBindViewHolder.
         */
        private ImageView cancelButton;


        public CancelableOrderViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            modeText = itemView.findViewById(R.id.text_mode);
            timeText = itemView.findViewById(R.id.text_time);
            pickupAddressText = itemView.findViewById(R.id.text_pick_up_address);
            receiverAddressText = itemView.findViewById(R.id.text_receiver_address);
            mileageText = itemView.findViewById(R.id.text_mileage);
            remarkText = itemView.findViewById(R.id.text_remark);
            incomeText = itemView.findViewById(R.id.text_income);
            statusText = itemView.findViewById(R.id.text_status);
            orderNoText = itemView.findViewById(R.id.text_order_no);
            cancelButton = itemView.findViewById(R.id.action_button);
        }

        /**
         * Passes the tapped row view and its position to the listener; with no listener set the
         * tap is ignored.
         */
        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, getPosition());
            }
        }
    }

    /**
     * Appends moreOrders' data to the current list and redraws every row; the current list must
     * accept additions and moreOrders must carry a non-null data list.
     */
    public void addOrders(MyOrderBean moreOrders) {
        orders.getData().addAll(moreOrders.getData());
        notifyDataSetChanged();
    }

    public void setOrders(MyOrderBean orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    /**
     * The context argument is not kept; layouts are inflated from the parent's context in
     * onCreateViewHolder.
     */
    public CancelableOrderAdapter(Context context, MyOrderBean orders) {
        this.orders = orders;
    }

    @Override
    public int getItemCount() {
        return orders.getData().size();
    }

    public void setOnItemClickListener(CancelableOrderItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Every row reports type 0, so onCreateViewHolder always takes its inflating branch.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @NonNull
    @Override
    public CancelableOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_received_order, parent, false);

            return new CancelableOrderViewHolder(itemView);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(CancelableOrderViewHolder holder, final int position) {
        // final so the cancel listener created below captures this row's bean.
        final MyOrderBean.DataBean bean = orders.getData().get(position);

        int mode = bean.getTruckMode();
        // Example: mode 2 shows the third label, while mode 7 throws
        // ArrayIndexOutOfBoundsException, which is caught so the bind finishes with the fallback
        // label and the blue background.
        try {
            holder.modeText.setText(truckModeLabels[mode]);
        } catch (Exception e) {
            holder.modeText.setText("未知");
            e.printStackTrace();
        }
        // Modes 1 and 3 share green. Other modes get the layout's blue, not the recycled row's
        // previous background.
        if (mode == 0) {
            holder.modeText.setBackgroundResource(R.drawable.shape_item_mode_bg_blue);
        } else if (mode == 1) {
            holder.modeText.setBackgroundResource(R.drawable.shape_item_mode_bg_green);
        } else if (mode == 2) {
            holder.modeText.setBackgroundResource(R.drawable.shape_item_mode_bg_orange);
        } else if (mode == 3) {
            holder.modeText.setBackgroundResource(R.drawable.shape_item_mode_bg_green);
        } else {
            holder.modeText.setBackgroundResource(R.drawable.shape_item_mode_bg_blue);
        }

        holder.timeText.setText(DateUtil.formatTime(bean.getConsignorTimestamp(), timeFormat));

        // Joins type name, series name and consignor remark with single spaces, skipping empty
        // parts; a type 2 order with series "A" and no remark shows the type 2 name followed by "
        // A".
        String truckType = platformTypeNames[bean.getPlatformtruckType()];
        String seriesName = CommonUtil.toStringOrEmpty(bean.getSeriesName());
        String remark = CommonUtil.toStringOrEmpty(bean.getConsignorRemark());
        if (!seriesName.isEmpty()) truckType = truckType + " " + seriesName;
        if (!remark.isEmpty()) truckType = truckType + " " + remark;

        holder.orderNoText.setText(bean.getOrderNo());
        // Mileage is scaled by 1000 and truncated to int before formatting, so 12.3456 becomes
        // 12345.
        holder.mileageText.setText(CommonUtil.formatDistance((int)(bean.getMileage() * 1000.0)));
        holder.remarkText.setText(truckType);
        holder.pickupAddressText.setText(bean.getConsignorAddress());
        holder.receiverAddressText.setText(bean.getReceiverAddress());
        holder.incomeText.setText(CommonUtil.formatFen(bean.getDriverIncomde()));
        holder.statusText.setText("已取消");

        // Set on every bind so a recycled row always shows the button.
        holder.cancelButton.setVisibility(View.VISIBLE);
        // A fresh listener per bind replaces the one from the row's previous order, so the event
        // always carries the id of the bean bound now.
        holder.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int orderId = bean.getId();
                // Only posts the event; the adapter's list and rows stay unchanged until setOrders
                // or addOrders is called.
                EventBus.getDefault().post(new MessageEvent(29711, orderId));
            }
        });
    }

    /**
     * Receives the tapped row view and its position in orders.getData().
     */
    public interface CancelableOrderItemClickListener {
        void onItemClick(View v, int position);
    }
}
