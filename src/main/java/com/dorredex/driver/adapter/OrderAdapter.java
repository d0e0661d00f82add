/*
 * Feeds a RecyclerView with one row per order in a MyOrderBean, inflating item_received_order for
 * each. setOrders swaps the bean and addOrders extends its data list in place, and both redraw
 * every row. onBindViewHolder maps each order's truck mode, platform type, pickup time or time
 * range, mileage and income into the row's text views. The status text is the order's source, and
 * the row has no action button. Row taps go to the OrderItemClickListener with the row's position.
 */
package com.dorredex.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorredex.driver.R;
import com.dorredex.driver.bean.MyOrderBean;
import com.dorredex.driver.util.CommonUtil;
import com.dorredex.driver.util.DateUtil;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderViewHolder> {
    /**
     * Read directly by getItemCount and onBindViewHolder, so it must be non-null with a non-null
     * data list.
     */
    public MyOrderBean orders;

    /**
     * Covers modes 0 to 3; any other mode takes the catch in onBindViewHolder.
     */
    private String[] truckModeLabels = {"直发", "顺路", "预约直发", "返程车"};
    private String timeFormat = "MM月dd日HH:mm出发";
    /**
     * Indexed directly by platform truck type; entry 0 is the empty string.
     */
    private String[] platformTypeNames = {"", "斜板车", "落地板", "5吨板", "厢式车"};
    /**
     * Holders read this through the outer instance at tap time, so replacing it affects rows that
     * already exist.
     */
    public OrderItemClickListener itemClickListener;

    public class OrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView modeText;
        private TextView timeText;
        private TextView pickupAddressText;
        private TextView receiverAddressText;
        private TextView mileageText;
        private TextView remarkText;
        private TextView incomeText;
        private TextView statusText;
        private TextView orderNoText;

        public OrderViewHolder(View itemView) {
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
        }

        /**
         * Forwards the row view and its position; a tap with no listener does nothing.
         */
        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, getPosition());
            }
        }
    }

    /**
     * Appends in place to the current data list, which must accept additions, and then redraws
     * every row.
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
     * The context is not stored; onCreateViewHolder inflates from the parent's context.
     */
    public OrderAdapter(Context context, MyOrderBean orders) {
        this.orders = orders;
    }

    @Override
    public int getItemCount() {
        return orders.getData().size();
    }

    public void setOnItemClickListener(OrderItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The single view type means onCreateViewHolder always takes its inflating branch.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @NonNull
    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_received_order, parent, false);

            return new OrderViewHolder(itemView);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, final int position) {
        final MyOrderBean.DataBean bean = orders.getData().get(position);

        int mode = bean.getTruckMode();
        // A mode outside 0 to 3 throws ArrayIndexOutOfBoundsException here, which is caught so the
        // row gets the fallback label and the blue background.
        try {
            holder.modeText.setText(truckModeLabels[mode]);
        } catch (Exception e) {
            holder.modeText.setText("未知");
            e.printStackTrace();
        }
        // Modes 1 and 3 share the green background. Other modes get the layout's blue, not the one
        // a recycled row kept from its previous binding.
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

        // A set end time means the pickup is shown as a time range
        if (bean.getConsignorEndTimestamp() <= 0) {
            // An end time of zero or below counts as unset, so only the start is shown, using
            // timeFormat.
            holder.timeText.setText(DateUtil.formatTime(bean.getConsignorTimestamp(), timeFormat));
        } else {
            // Both timestamps go to DateUtil.formatRoute, which builds the range text.
            String time = DateUtil.formatRoute(bean.getConsignorTimestamp(),
                    bean.getConsignorEndTimestamp());
            holder.timeText.setText(time);
        }

        holder.orderNoText.setText(bean.getOrderNo());
        // Unlike the fixed status in the other order lists, this shows the order's own source
        // string.
        holder.statusText.setText(bean.getdSource());

        // Type name, series name and remark are joined with single spaces, and empty parts are
        // skipped; type 3 with series "B" and remark "C" gives the type 3 name, then " B C".
        String truckType = platformTypeNames[bean.getPlatformtruckType()];
        String seriesName = CommonUtil.toStringOrEmpty(bean.getSeriesName());
        String remark = CommonUtil.toStringOrEmpty(bean.getConsignorRemark());
        if (!seriesName.isEmpty()) truckType = truckType + " " + seriesName;
        if (!remark.isEmpty()) truckType = truckType + " " + remark;

        // Mileage times 1000 is truncated to int before formatting, so 0.9999 becomes 999.
        holder.mileageText.setText(CommonUtil.formatDistance((int)(bean.getMileage() * 1000.0)));
        holder.remarkText.setText(truckType);
        holder.pickupAddressText.setText(bean.getConsignorAddress());
        holder.receiverAddressText.setText(bean.getReceiverAddress());
        holder.incomeText.setText(CommonUtil.formatFen(bean.getDriverIncomde()));

    }

    public interface OrderItemClickListener {
        void onItemClick(View v, int position);
    }
}
