/*
 * Feeds a RecyclerView with one item_rated_order row per order in a MyOrderBean. Binding fills the
 * truck mode, time, remark line, mileage, addresses and income as the other order lists do. It
 * then shows the rating block with the driver score as stars and hides the status text. It also
 * wires the action button to post a MessageEvent with code 29712 and the order id on the default
 * EventBus. setOrders replaces the data and addOrders appends in place, both redrawing every row,
 * and row taps go to the RatedOrderItemClickListener.
 */
package com.dorredex.driver.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorredex.driver.R;
import com.dorredex.driver.bean.MyOrderBean;
import com.dorredex.driver.util.CommonUtil;
import com.dorredex.driver.util.DateUtil;
import com.dorredex.driver.util.MessageEvent;
import com.dorredex.driver.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class RatedOrderAdapter extends RecyclerView.Adapter<RatedOrderAdapter.RatedOrderViewHolder> {
    /**
     * Must hold a non-null data list whenever the RecyclerView asks for a count or a binding.
     */
    public MyOrderBean orders;

    /**
     * Indexed by truck mode; only modes 0 to 3 have a label here.
     */
    private String[] truckModeLabels = {"直发", "顺路", "预约直发", "返程车"};
    private String timeFormat = "MM月dd日HH:mm出发";
    /**
     * Indexed directly by platform truck type 0 to 4, with 0 giving the empty string.
     */
    private String[] platformTypeNames = {"", "斜板车", "落地板", "5吨板", "厢式车"};
    /**
     * Looked up on each tap through the outer instance rather than copied into holders.
     */
    public RatedOrderItemClickListener itemClickListener;

    public class RatedOrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView modeText;
        private TextView timeText;
        private TextView pickupAddressText;
        private TextView receiverAddressText;
        private TextView mileageText;
        private TextView remarkText;
        private TextView incomeText;
        private TextView statusText;
        /**
         * Container for the rating bar; it is shown on every bind.
         */
        private LinearLayout ratingLayout;
        private RatingBar ratingBar;
        private TextView orderNoText;
        /**
         * Its click listener is replaced on every bind so it always refers to the current order.
         */
        private ImageView actionButton;


        public RatedOrderViewHolder(View itemView) {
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
            ratingLayout = itemView.findViewById(R.id.layout_rating);
            ratingBar = itemView.findViewById(R.id.rating_bar);
            actionButton = itemView.findViewById(R.id.action_button);
            orderNoText = itemView.findViewById(R.id.text_order_no);
        }

        @Override
        public void onClick(View v) {
            // Hands the row view and its position to the listener, or ignores the tap when none is
            // set.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, getPosition());
            }
        }
    }

    /**
     * Mutates the list already held rather than copying it, then redraws every row.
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
     * The context parameter is unused; inflation uses the parent's context.
     */
    public RatedOrderAdapter(Context context, MyOrderBean orders) {
        this.orders = orders;
    }

    @Override
    public int getItemCount() {
        return orders.getData().size();
    }

    public void setOnItemClickListener(RatedOrderItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Always 0, so onCreateViewHolder always inflates item_rated_order.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @NonNull
    @Override
    public RatedOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_rated_order, parent, false);

            return new RatedOrderViewHolder(itemView);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RatedOrderViewHolder holder, final int position) {
        // final so the action button's listener below captures the bean bound to this row.
        final MyOrderBean.DataBean bean = orders.getData().get(position);

        int mode = bean.getTruckMode();
        // A mode such as 4 throws here and is caught, leaving the fallback label and, below, the
        // blue background.
        try {
            holder.modeText.setText(truckModeLabels[mode]);
        } catch (Exception e) {
            holder.modeText.setText("未知");
            e.printStackTrace();
        }
        // Modes 1 and 3 share green. Any other mode gets the layout's blue, not the recycled row's.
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

        // Empty series name and empty remark are skipped, so type 1 with neither shows only the
        // type 1 name.
        String truckType = platformTypeNames[bean.getPlatformtruckType()];
        String seriesName = CommonUtil.toStringOrEmpty(bean.getSeriesName());
        String remark = CommonUtil.toStringOrEmpty(bean.getConsignorRemark());
        if (!seriesName.isEmpty()) truckType = truckType + " " + seriesName;
        if (!remark.isEmpty()) truckType = truckType + " " + remark;

        holder.orderNoText.setText(bean.getOrderNo());
        // Mileage is multiplied by 1000 and truncated, so 3.5 becomes 3500 before
        // CommonUtil.formatDistance.
        holder.mileageText.setText(CommonUtil.formatDistance((int)(bean.getMileage() * 1000.0)));
        holder.remarkText.setText(truckType);
        holder.pickupAddressText.setText(bean.getConsignorAddress());
        holder.receiverAddressText.setText(bean.getReceiverAddress());
        holder.incomeText.setText(CommonUtil.formatFen(bean.getDriverIncomde()));

        holder.ratingLayout.setVisibility(View.VISIBLE);
        // An empty score shows zero stars rather than keeping a recycled row's rating.
        if (StringUtils.isEmpty(bean.getDriverScore())) {
            holder.ratingBar.setRating(0f);
        } else {
            holder.ratingBar.setRating(bean.getDriverScore());
        }
        // Status and action button visibility are set on every bind, so recycled rows match this
        // layout state.
        holder.statusText.setVisibility(View.GONE);
        holder.actionButton.setVisibility(View.VISIBLE);
        // Rebuilt on each bind, so the posted id is always that of the order shown now.
        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int orderId = bean.getId();
                // Posts code 29712 with the order id and leaves the adapter's data untouched.
                EventBus.getDefault().post(new MessageEvent(29712, orderId));
            }
        });
    }

    /**
     * Gets the tapped row view and its index in orders.getData().
     */
    public interface RatedOrderItemClickListener {
        void onItemClick(View v, int position);
    }
}
